package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.IntegerHolder;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.cache.ConnectReportDao;
import com.quararex.sdw.joinwi.cache.ScriptResultDao;
import com.quararex.sdw.joinwi.dao.AbstractDao;
import com.quararex.sdw.joinwi.dao2.FailResetDao;
import com.quararex.sdw.joinwi.http.Uploader;
import com.quararex.sdw.joinwi.task.ConnectionReportTask;
import com.quararex.sdw.joinwi.task.FailResetPasswordTask;
import com.quararex.sdw.joinwi.task.ReportScriptResultsTask;
import com.quararex.sdw.joinwi.task.ScriptErrorUploader;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Runs once a connection reaches the internet, on the caller's thread: sends what the report
 * tables hold (connect results, script results, failed password resets, the saved log files) and
 * deletes the rows the server took. Rows that fail stay for the next run.
 */
public final class TaskScheduler {
	private static final String TAG = TaskScheduler.class.getSimpleName();

	private final Context context;

	public TaskScheduler(Context context) {
		this.context = context;
	}

	public final void run() {
		LogUtils.info(TAG, "run() start");
		reportConnections();
		reportScriptResults();
		reportFailedResets();
		uploadLogs();
		LogUtils.info(TAG, "run() end");
	}

	private void reportConnections() {
		final ConnectReportDao dao = new ConnectReportDao(context);
		final List list = dao.findAll();
		if (list == null)
			return;
		new ConnectionReportTask(context, list) {
			@Override
			protected void onReportSuccess() {
				deleteRows(dao, list);
			}
		}.report();
	}

	private void reportScriptResults() {
		final ScriptResultDao dao = new ScriptResultDao(context);
		final List list = dao.findAll();
		if (list == null)
			return;
		// onRejected is called when the server answers Status 0, which accepts the list.
		new ReportScriptResultsTask(context, list) {
			@Override
			protected void onRejected() {
				deleteRows(dao, list);
			}
		}.report();
	}

	private void reportFailedResets() {
		final FailResetDao dao = new FailResetDao(context);
		final List list = dao.findAll();
		if (list == null)
			return;
		new FailResetPasswordTask(context, list) {
			@Override
			protected void onResetSucceeded() {
				deleteRows(dao, list);
			}
		}.submitFailList();
	}

	/**
	 * Rows of type 1 are script error logs (written by the portal scripts' logger); the others go
	 * to the general upload.
	 */
	private void uploadLogs() {
		CompressDao dao = new CompressDao(context);
		List list = dao.findAll();
		if (list == null)
			return;
		for (Iterator it = list.iterator(); it.hasNext();) {
			XAccessPoint2 ap = (XAccessPoint2) it.next();
			boolean sent;
			if (ap.getType() == 1) {
				sent = ScriptErrorUploader.uploadScriptErrorLog(context, ap);
			} else {
				sent = Uploader.upload(context, ap);
			}
			LogUtils.info(TAG, "upload " + ap.getSsid() + " type=" + ap.getType() + " sent=" + sent);
			if (sent)
				dao.deleteById(ap.getValue().intValue());
		}
	}

	private static void deleteRows(AbstractDao dao, List list) {
		for (Iterator it = list.iterator(); it.hasNext();) {
			dao.deleteById(((IntegerHolder) it.next()).getValue().intValue());
		}
	}
}
