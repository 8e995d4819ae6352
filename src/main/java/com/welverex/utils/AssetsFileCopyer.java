/*
 * Copies named files from an assets folder into the app's private files directory. Each file is
 * streamed in 1 KB chunks and replaces any existing file of the same name.
 */
package com.welverex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets文件拷贝工具类
 */
public class AssetsFileCopyer {

	/**
	 * 批量拷贝文件到应用files目录
	 * 
	 * @param fileName:拷贝的文件名列表
	 * @param assetsPath：文件所在的assets目录
	 * @return：是否拷贝成功
	 */
	public static boolean copyAssetsFile(Context context, String[] fileName,
			String assetsPath) {
		// An error opening or copying an asset aborts the loop and returns false. Files copied
		// before it stay.
		try {
			String filePath = context.getFilesDir().getAbsolutePath();
			for (String name : fileName) {
				InputStream is = context.getAssets().open(
						assetsPath + "/" + name);

				System.out.println("copy to " + name);

				try {
					// The destination keeps only the file name: assets path fonts with name a.ttf
					// lands at files/a.ttf.
					copyFile(is, filePath + "/" + name);
				} finally {
					// Closed even when copyFile throws, before the exception reaches the outer
					// catch.
					is.close();
				}
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void copyFile(InputStream is, String path) {
		byte[] buffer = new byte[1024];
		// Creates a missing parent directory before the stream is opened.
		checkDir(path);
		try {
			FileOutputStream os = new FileOutputStream(path);
			try {
				int len = is.read(buffer);
				while (len > 0) {
					os.write(buffer, 0, len);
					len = is.read(buffer);
				}
			} finally {
				os.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Wrapped as unchecked, so the catch of Exception in copyAssetsFile turns it into a
			// false result.
			throw new RuntimeException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static void checkDir(String path) {
		File f = new File(path);
		if (!f.exists()) {
			if (f.isDirectory()) {
				f.mkdirs();
			}
			// Nothing is created when the path already exists.
			File parent = f.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
		}
	}

}
