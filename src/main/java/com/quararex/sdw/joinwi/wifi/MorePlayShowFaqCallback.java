/*
 * Receives the FAQ fetch result: stores its FaqList string on the screen, shows a failure toast
 * when that string is empty and the screen is still open, then calls loadPlays either way.
 */
package com.quararex.sdw.joinwi.wifi;

import android.text.TextUtils;
import android.widget.Toast;

import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.Map;

/**
 * 常见问题回调类
 * 
 *
 */
final class MorePlayShowFaqCallback extends MapCallback {
	final MorePlayShow show;

	/**
	 * 构造方法
	 * 
	 * @param show
	 */
	MorePlayShowFaqCallback(final MorePlayShow show) {
		this.show = show;
	}

	@Override
	public final void onResult(final Map callBackParam) {
		show.jsonData = (String) callBackParam.get("FaqList");
		if (TextUtils.isEmpty(show.jsonData) && !show.isFinishing()) {
			Toast.makeText(show, "获取数据失败", Toast.LENGTH_SHORT).show();
		}
		show.loadPlays();
	}
}
