/*
 * Helpers for an MD5 hex digest, a sorted name=value signing string, and Base64 text of a whole
 * file.
 */
package com.syrotor.baodeng.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;

public class StringUtils {

	// 计算传入字符串的MD5摘要
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			// If MD5 were unavailable, the whole process would exit.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Pads single hex digits: byte 0x0A gives "a", which is written as "0a", so the
			// 16-byte digest always yields 32 characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	//	http签名
	public static String getSing(List<NameValuePair> nameValuePair) {
		String sing = "";
		if (nameValuePair != null) {
			String k = "";
			for (int i = 0; i < nameValuePair.size(); i++) {
				k = k + nameValuePair.get(i).getName() + ",";
			}
			// Names are gathered, split and sorted lexicographically, and each sorted name then
			// emits every pair with that name, so pairs b=2 and a=1 give "a=1&b=2". A name that
			// appears twice occurs twice in key, and each occurrence emits both pairs.
			String[] key = k.split(",");
			Arrays.sort(key);
			for (int i = 0; i < key.length; i++) {
				for (int j = 0; j < nameValuePair.size(); j++) {
					if (key[i].toString().equals(nameValuePair.get(j).getName())) {
						if (sing == "") {
							sing += nameValuePair.get(j).getName() + "="
									+ nameValuePair.get(j).getValue();
						} else {
							sing += "&" + nameValuePair.get(j).getName() + "="
									+ nameValuePair.get(j).getValue();
						}
					}
				}
			}

		}
		// Returns "" for a null or empty list.
		return sing;
	}

	//将一个文件编码成base64字符串
	public static String encodeBase64File(String path) throws Exception {
		File file = new File(path);
		FileInputStream inputFile = new FileInputStream(file);
		// Sizes the buffer to the file length and fills it with a single read.
		byte[] buffer = new byte[(int) file.length()];
		inputFile.read(buffer);
		inputFile.close();
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}
}
