/*
 * File helpers that work on path strings: they make parent folders, write a JPEG or UTF-8 text,
 * read a whole file as UTF-8, delete recursively and sort by modification time. The writers call
 * checkDir before opening the stream, so a path inside a missing folder still works. remove and
 * clearFolder call each other to walk a tree depth first.
 */
package com.welverex.utils.io;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * The app's cache folder, ending with a separator.
	 */
	public static String getCacheDir(Context ctx) {
		return ctx.getCacheDir().getPath() + File.separator;
	}

	/**
	 * Makes the parent folders of path.
	 */
	public static void checkDir(String path) {
		// Only the parent is created, never the path itself, so a file path can be passed
		// directly; a bare file name has no parent and is left alone.
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
	}

	public static boolean createJPGFile(String path, Bitmap bm) {
		try {
			checkDir(path);
			OutputStream out = new FileOutputStream(path);
			// Quality 100 is the top of the 0 to 100 JPEG scale; the result is compress's own
			// success flag, and any exception gives false.
			boolean ok = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}

	public static File getFile(String path) {
		return new File(path);
	}

	public static String readFile(String path) throws Exception {
		InputStream in = new FileInputStream(path);
		// The buffer is sized from the file length before reading; the loop stops when the buffer
		// is full or the stream ends early, and only the bytes read are decoded.
		byte[] data = new byte[(int) new File(path).length()];
		int read = 0;
		for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0;) {
			read += n;
		}
		in.close();
		return new String(data, 0, read, "UTF-8");
	}

	public static void writeFile(String path, String content) {
		try {
			checkDir(path);
			OutputStream out = new FileOutputStream(path);
			// Any existing content is replaced; failures come out as unchecked exceptions.
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void remove(String path) {
		remove(new File(path));
	}

	public static void remove(File file) {
		// The contents go first because File.delete does not remove a folder that still holds
		// entries.
		if (file.isDirectory()) {
			clearFolder(file.getPath());
		}
		file.delete();
	}

	/**
	 * Removes everything inside the folder, keeping the folder.
	 */
	public static void clearFolder(String path) {
		// listFiles gives null for a missing path or a plain file, which makes this call do
		// nothing.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File f : files) {
				remove(f);
			}
		}
	}

	/**
	 * Oldest first.
	 */
	public static void sortWithlastModified(List<File> files) {
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Long.compare avoids the overflow that subtracting timestamps could cause; files
				// with equal times keep their order, because Collections.sort is stable.
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
	}
}
