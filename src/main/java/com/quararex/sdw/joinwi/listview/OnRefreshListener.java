/*
 * Callback that the pull-to-refresh list calls when the user releases a pull.
 */
package com.quararex.sdw.joinwi.listview;

public interface OnRefreshListener
{
	public void onRefresh();
}
