package com.quararex.sdw.joinwi.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.HomeUrlRecord;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void newDatabaseHoldsItsSeededRows() {
		List<HomeUrlRecord> bookmarks = new BookmarkDao(context).getAll();
		assertEquals(5, bookmarks.size());
		assertEquals("http://info.3g.qq.com", bookmarks.get(0).getUrl());
		assertEquals(34, new ProvinceCache(context).getAll().size());
		assertEquals(ScriptHelper.scriptPath(9),
				new WhiteListDao(context).findBySsidAndProvince("CMCC", "default").getSdCardPath());
		assertEquals(true, new KeyValueCache(context).findByKey("moreContact").getValue2().startsWith("|官网: http://app.example"));
	}

	@Test
	public void wifiHistoryRowIsReadBackThroughTheProvider() {
		WifiHistoryCache cache = new WifiHistoryCache(context);
		LocalHistory history = new LocalHistory();
		history.setMac("00:11:22:33:44:55");
		history.setSsid("Cafe");
		history.setType(ConnectType.LocalHistory);
		cache.save(history);
		cache.updatePassword("00:11:22:33:44:55", "secret12");

		LocalHistory read = cache.findByMac("00:11:22:33:44:55");
		assertEquals("Cafe", read.getSsid());
		assertEquals("secret12", read.getPassword());
		assertFalse(read.isPwdInfoValid());
		assertNull(cache.findByMac("66:77:88:99:aa:bb"));
	}
}
