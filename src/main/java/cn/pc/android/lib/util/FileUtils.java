/*
 * Builds, finds, creates and moves files under the external storage root, in either a caller-given
 * directory or the fixed pingcoo app directory, which getAppDirectory creates when it is missing.
 */
package cn.pc.android.lib.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
	/**
	 * 移动文件至sdcard的指定路径
	 *
	 * @param fileName  文件名称
	 * @param directory 文件要存放的目录,相对于sdcard根目录
	 */
	public static File moveToSdcard(File file, String fileName, String directory) {
		// The directory is relative to the storage root; the target File is returned whether or
		// not renameTo succeeded, so callers can check exists() on it.
		File newFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ directory
				+ File.separator + fileName);

		file.renameTo(newFile);
		return newFile;
	}

	/**
	 * Returns null for an empty name, unmounted storage or a file that does not exist.
	 */
	public static File findSdcardFile(String directory, String fileName) {
		File file = null;
		if (!TextUtils.isEmpty(fileName) && isSdcardMounted()) {
			final File f = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ directory
					+ File.separator + fileName);
			if (f.exists()) {
				file = f;
			}
		}
		return file;
	}

	/**
	 * 获取文件名称
	 *
	 * @param url 文件路径
	 */
	public static String getFileName(String url) {
		// Returns the text after the last slash, e.g. "a/b/c.mp4" gives "c.mp4", and "a/b/" gives
		// "b" because split drops trailing empty parts. Input with no slash throws
		// NullPointerException.
		if (TextUtils.isEmpty(url) || !url.contains("/")) {
			throw new NullPointerException();
		}
		final String[] result = url.split("/");
		return result[result.length - 1];
	}

	public static boolean isSdcardMounted() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * 在sdcard生成文件
	 *
	 * @param filename 带完整后缀名的文件名称
	 */
	public static File createSdcardFile(String filename) throws Exception {
		// The file goes into the app directory that getAppDirectory creates; an existing file is
		// returned as it is.
		File file = new File(getAppDirectory() + filename);
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * 获取sdcard上的应用目录,不存在时创建
	 */
	public static String getAppDirectory() throws Exception {
		if (isSdcardMounted()) {
			final String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "pingcoo"
					+ File.separator;
			ensureDirectory(path);
			return path;
		} else {
			throw new Exception("sdcard exception");
		}
	}

	private static void ensureDirectory(String path) {
		File file = new File(path);
		// mkdirs also creates missing parent directories; a path that already exists is left
		// alone.
		if (!file.exists() && !file.isFile()) {
			file.mkdirs();
		}
	}
}
