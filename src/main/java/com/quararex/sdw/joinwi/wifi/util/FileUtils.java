package com.quararex.sdw.joinwi.wifi.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for zipping a directory tree and for deleting paths by running the shell rm
 * command.
 */
public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();

	/**
	 * Builds the entry name by climbing parents until dirPath is met, e.g. dirPath "/a", file
	 * "/a/b/c.txt" gives "b/c.txt". If dirPath is never met, the walk reaches the root and yields
	 * the whole absolute path.
	 */
	private static String getRelativePath(String dirPath, File file) {
		File dirFile = new File(dirPath);
		String relativePath = file.getName();
		File delta = file.getParentFile(); // 得到要压缩文件或目录的父目录
		while (delta != null && !delta.equals(dirFile)) { // 逐级构造相对路径
			relativePath = delta.getName() + "/" + relativePath;
			delta = delta.getParentFile();
		}
		return relativePath;
	}

	/**
	 * Returns regular files only, depth first. Directories add no entries of their own, so empty
	 * subdirectories are left out of the zip. A null listing gives an empty list.
	 */
	private List listFilesRecursively(File root) {
		File[] entries = root.listFiles();
		List files = new ArrayList();
		if (null == entries)
			return files;
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].isFile())
				files.add(entries[i]);
			if (entries[i].isDirectory())
				files.addAll(listFilesRecursively(entries[i]));
		}
		return files;
	}

	/**
	 * Returns false when the tree holds no files or on any I/O error. The file already created at
	 * destPath is left in place.
	 */
	public final boolean zipDirectory(String sourceDir, String destPath) {
		List files = listFilesRecursively(new File(sourceDir));
		if (files.size() == 0)
			return false;
		File sourceFile = null;
		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		int length;
		byte[] buffer = null;
		FileInputStream fis = null;
		InputStream is = null;
		ZipEntry ze = null;
		try {
			fos = new FileOutputStream(destPath);
			zos = new ZipOutputStream(fos);
			// 开始将源文件数据写入到压缩文件流中
			buffer = new byte[1024];
			for (int i = 0; i < files.size(); i++) {
				sourceFile = (File) files.get(i);
				// 构造压缩到Zip文件中的实体 ZipEntry
				ze = new ZipEntry(getRelativePath(sourceDir, sourceFile));
				ze.setSize(sourceFile.length());
				ze.setTime(sourceFile.lastModified());
				// 将压缩到Zip中的实体ZipEntry放入压缩输出流
				zos.putNextEntry(ze);
				fis = new FileInputStream(sourceFile);
				is = new BufferedInputStream(fis);
				while ((length = is.read(buffer, 0, 1024)) != -1) {
					zos.write(buffer, 0, length);
				}
				is.close();
				fis.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fis)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// Closing zos writes the zip directory and closes fos as well, so the second close
				// has no further effect.
				if (null != zos) {
					zos.close();
				}
				if (null != fos)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns true whatever rm's exit status is. The status is only logged.
	 */
	public static boolean deleteFile(String fileName) {
		try {
			String[] command = { "rm", fileName };
			ProcessBuilder builder = new ProcessBuilder(command);
			Process p = builder.start();
			int st = p.waitFor();
			LogUtils.error(TAG, "deleteZip---p.waitFor()--->" + st);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Same as deleteFile but recursive.
	 */
	public static boolean deleteDirectory(String fileName) {
		try {
			Process p = Runtime.getRuntime().exec(new String[] { "rm", "-r", fileName });
			int st = p.waitFor();
			LogUtils.error(TAG, "deleteAllFile---p.waitFor()--->" + st);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
}
