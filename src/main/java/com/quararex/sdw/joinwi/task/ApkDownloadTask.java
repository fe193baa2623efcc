/*
 * Downloads a file from a URL, saves it under the external storage directory in a "/download/"
 * folder, and shows the progress in a horizontal dialog; once progress reaches 100 it opens the
 * saved file with the package-archive MIME type. onPreExecute shows the dialog on the UI thread,
 * doInBackground passes the execute arguments to runDownload and then downloadFile, and
 * downloadFile copies the stream to disk while calling publishProgress, which drives
 * onProgressUpdate. Early failures close the dialog and send a numeric code to the handler. The
 * context passed in must be an Activity because onPreExecute casts it.
 */
package com.quararex.sdw.joinwi.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 应用程序内部更新
 * 
 */
public final class ApkDownloadTask extends AsyncTask {

	/**
	 * Read before each read call in the copy loop; being static, one value is shared by every
	 * instance of this task.
	 */
	private static boolean cancelled = false;

	/**
	 * 上下文
	 */
	Context context = null;

	private String fileName;

	private String saveDir;

	private int downloadedSize;

	private int totalSize;

	String apkName;

	/**
	 * 进度条
	 */
	private ProgressDialog progressDialog = null;

	private String downloadSubDir = "/download/";


	/**
	 * Receives code 1 when external storage is not mounted, 2 when free space is too small and 3
	 * when the content length is unknown or no stream is returned.
	 */
	private Handler handler = new UpdateMessageHandler(this);

	public ApkDownloadTask(Context context) {
		this.context = context;
	}

	/**
	 * params[0] is the URL and params[1] the apk name; null comes back when params is null or when
	 * any exception escapes, such as a ClassCastException for non-String arguments or fewer than
	 * two elements.
	 */
	private Integer runDownload(Object... params) {
		String urlStr = null;
		try {
			if (params != null) {
				urlStr = (String) params[0];
				apkName = (String) params[1];
				return downloadFile(urlStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/* 下载文件 */
	private int downloadFile(String urlStr) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		int percent = 0;
		try {
			// 取最后一个斜杠后的文件名
			fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
			URL url = new URL(urlStr);
			URLConnection connection = url.openConnection();
			connection.connect();
			inputStream = connection.getInputStream();
			//得到文件的大小
			totalSize = connection.getContentLength();
			// getContentLength is -1 when the server sends no length, and a positive totalSize is
			// also what keeps the percent division below from dividing by zero.
			if (totalSize <= 0) {
				dismissDialog();
				handler.sendEmptyMessage(3);
				return 0;
			}
			if (inputStream == null) {
				dismissDialog();
				handler.sendEmptyMessage(3);
				return 0;
			}

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				// 检查SDCARD是否有足够的存储空间
				File pathFile = Environment.getExternalStorageDirectory();
				StatFs statFs = new StatFs(pathFile.getPath());
				long blockSize = statFs.getBlockSize();
				long blockCount = statFs.getAvailableBlocks();
				// Free bytes are available blocks times block size, e.g. 1,000 blocks of 4,096
				// bytes give 4,096,000, so a 5,000,000-byte download sends code 2.
				if (totalSize > blockCount * blockSize) {
					dismissDialog();
					handler
							.sendEmptyMessage(2);
					return 0;
				}

				boolean ext = Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED) ? true : false;
				String cachePath = null;
				if (ext) {
					File f = Environment.getExternalStorageDirectory();
					cachePath = f.getAbsolutePath();
					StatFs fileStatFs = new StatFs(cachePath);
					long availableBlocks = fileStatFs.getAvailableBlocks();
					// cachePath is dropped when fewer than 100 blocks are free.
					if (availableBlocks < 100) {
						cachePath = null;
					}
				}

				// 1.创建下载目录
				saveDir = String.valueOf(cachePath) + downloadSubDir;
				LogUtils.info("wifi", "download apk dir=" + saveDir);
				File saveFile = new File(saveDir);
				if (!saveFile.exists()) {
					saveFile.mkdirs();
				}
				// 2.判断文件是否存在
				File apkFile = new File(saveDir + fileName);
				// Any file left from an earlier run under the same name is deleted, so the copy
				// always starts from an empty file.
				if (apkFile.exists()) {
					apkFile.delete();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				//3.下载
				fileOutputStream = new FileOutputStream(apkFile);
				byte[] buffer = new byte[1024];
				int len;
				downloadedSize = 0;
				while (cancelled != true && (len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
					downloadedSize += len;
					// The 100L makes the product long, so 30,000,000 bytes times 100 does not
					// overflow int; 1,500,000 of 3,000,000 bytes gives 50.
					percent = (int) (downloadedSize * 100L / totalSize);
					publishProgress(percent);
				}

			} else {
				dismissDialog();
				handler
						.sendEmptyMessage(1);
				return 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed on every path, including the early returns and exceptions.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Exception e) {
				Log.e("tag", "error: " + e.getMessage(), e);
			}
		}
		// After an exception during the copy this is the count written so far, not the full size.
		return downloadedSize;
	}

	/**
	 * 隐藏进度条
	 */
	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return runDownload(arg0);
	}

	private int progressCount = 0;

	@Override
	@SuppressWarnings("deprecation")
	protected final void onPreExecute() {
		// A Context that is not an Activity throws ClassCastException here; setCancelable(false)
		// keeps the back key from closing the dialog.
		progressDialog = new ProgressDialog((Activity) context);
		progressDialog.setIcon(R.drawable.mainmenu_update);
		progressDialog.setTitle("版本升级");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		Integer percent = (Integer) (values[0]);
		// publishProgress runs once per 1,024-byte chunk, so the same percent repeats; the bar
		// only moves when progressCount becomes 1, i.e. on the first even value after an odd one:
		// 0 updates, a repeated 0 does not, 1 resets, 2 updates.
		if (percent % 2 == 0) {
			progressCount++;
		} else {
			progressCount = 0;
		}
		if (progressCount == 1) {
			progressDialog.setProgress(percent);
		}
		// Only an exact 100 opens the file and closes the dialog.
		if (percent == 100) {
			String filePath = saveDir + fileName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			File filename = new File(filePath);
			intent.setDataAndType(Uri.fromFile(filename),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		super.onProgressUpdate(values);
	}
}
