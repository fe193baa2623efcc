package com.quararex.sdw.joinwi.map;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * Reports the map engine's network and key errors to the user.
 */
final class MapGeneralListener implements MKGeneralListener {

	private static final String TAG = MapGeneralListener.class.getSimpleName();

	final Context context;

	MapGeneralListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onGetNetworkState(int error) {
		LogUtils.error(TAG, "onGetNetworkState--->" + error);
		Toast.makeText(context, "网络出错，地图无法加载", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onGetPermissionState(int error) {
		LogUtils.error(TAG, "onGetPermissionState--->" + error);
		Toast.makeText(context, "地图授权失败", Toast.LENGTH_SHORT).show();
	}
}
