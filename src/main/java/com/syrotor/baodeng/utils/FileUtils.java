/*
 * Static helpers for files on external storage: checking that storage is mounted, building a
 * folder and file under its root, writing or appending text, deleting, and turning a file into
 * Base64 text. saveToFile and readFromFile share one fixed file, VideoBase64.txt at the storage
 * root, so text written by the first is what the second reads back. Most failures are printed or
 * shown as a toast rather than thrown. Empty paths and failed folder or file creation raise
 * RuntimeException.
 */
package com.syrotor.baodeng.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
	// 判断SD卡是否挂载
	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 得到SDCard的根目录路径
	public static String getSDCardRoot() {
		System.out.println(FileUtils.isSDCardMounted() + Environment.getExternalStorageState());
		if (isSDCardMounted())
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		else
			return "";
	}

	/**
	 * 在SDCard根目录下创建文件夹path及其中的文件fileName，返回文件的绝对路径
	 */
	public static String createMkdirsAndFiles(String path, String fileName) {
		if (TextUtils.isEmpty(path)) {
			throw new RuntimeException("路径为空");
		}
		// The path is appended to the root with no separator added, so callers pass it with a
		// leading slash: root "/storage/emulated/0" plus "/app/" gives "/storage/emulated/0/app/".
		// When storage is not mounted the root is "", and the path is used as given.
		String dir = FileUtils.getSDCardRoot() + path;
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			try {
				dirFile.mkdirs();
			} catch (Exception e) {
				throw new RuntimeException("创建文件夹不成功");
			}
		}
		File file = new File(dirFile, fileName);
		// An existing file is kept as it is, so repeated calls return the same path without
		// truncating the file.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				throw new RuntimeException("创建文件不成功");
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * Opens, writes and closes the file on each call, and append false replaces its contents. A
	 * line break follows the content, so each call ends one line. I/O errors are printed and not
	 * passed on.
	 */
	public static void write2File(String filePath, String content, boolean append) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(filePath, append));
			writer.write(content);
			writer.newLine(); // 换行
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Throws for an empty path. Returns false for a missing file, and true once delete() has been
	 * called on an existing file without throwing.
	 */
	public static boolean deleteFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			throw new RuntimeException("路径为空");
		}
		File file = new File(filePath);
		if (file.exists()) {
			try {
				file.delete();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/*	 将指定路径的文件编程base64格式的字符串*/
	// Returns null when the file cannot be opened.
	public static String file2Base64(String Path) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(Path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// Reads in 1024-byte chunks until read returns -1, so a 2500-byte file takes reads of
		// 1024, 1024 and 452 bytes. If a read fails, the bytes gathered so far are still encoded.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bt = new byte[1024];
		int len = 0;
		try {
			while ((len = fis.read(bt)) != -1) {
				baos.write(bt, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Base64.DEFAULT inserts line breaks into the output, every 76 characters and at the end.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
	//	写入文件
	public static void saveToFile(String str, Context context) {
		//当前状态
		String state = Environment.getExternalStorageState();
		BufferedWriter writer = null;
		//判断SD卡是否可用
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			try {
				if (sdDir.exists()) {
					Log.e("print", "file路径：" + sdDir.getCanonicalPath());
				}
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
						sdDir.getCanonicalPath() + "/VideoBase64.txt", false))); //需要WRITE_EXTERNAL_STORAGE权限
				// A line break is written before the text, and append false replaces any earlier
				// contents.
				writer.newLine();
				writer.write(str);
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.showShortToast("保存失败");
				return;
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Shown only when the write above went through; a failed one returns from its catch.
			ToastUtil.showShortToast("保存完毕");
		} else {
			Toast.makeText(context, "请检查SD卡", Toast.LENGTH_SHORT).show();
		}

	}

	//	读取文件
	public static String readFromFile(Context context) {
		StringBuilder sb = new StringBuilder();
		//当前状态读取
		String state = Environment.getExternalStorageState();
		//判断SD卡是否可用
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			BufferedReader reader = null;
			try {
				FileInputStream in = new FileInputStream(sdDir + "/VideoBase64.txt");
				reader = new BufferedReader(new InputStreamReader(in));
				String line;
				// Lines are joined with no separator, so the leading blank line from saveToFile
				// and the line breaks of Base64.DEFAULT output drop out of the result.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} catch (FileNotFoundException e) {
				Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Toast.makeText(context, "SD卡未就绪", Toast.LENGTH_SHORT).show();
		}
		// Returns "" after a toast when storage is not mounted or the file is missing. On other
		// read errors it returns whatever was read so far.
		return sb.toString();
	}
}
