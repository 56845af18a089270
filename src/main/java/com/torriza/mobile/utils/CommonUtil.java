/*
 * Static helpers: digit extraction, human-readable byte sizes, file MD5 as lowercase hex, screen
 * hit-testing for views, timestamp formatting and UTF-8 URL encoding.
 */
package com.torriza.mobile.utils;

import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public class CommonUtil 
{
	public static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	/**
	 * One static formatter shared by every formatTime call.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Returns the i-th decimal digit counted from the right, starting at 1. For example,
	 * getDigit(4521, 2) takes substring(2,3) of "4521" and returns 2. An i outside 1..length gives
	 * 0, and a point of 0 always gives 1.
	 */
	public static int getDigit(int point, int i)
	{
		if(point == 0) 	return 1;
		
		String str = String.valueOf(point);
		int len = str.length(),n;
		
		n = i > 0 && i <= len ? Integer.valueOf(str.substring(len - i, len - i + 1)) : 0;

		return n;
	}
	
	public static String formatSize(long sz)
	{
		String ret="";
		
		// Picks the largest unit whose shift is still positive. Each unit passes in the value one
		// step below it, and formatSizeUnit divides that by 1024 once. For example, 3500000 bytes:
		// >>20 is 3, so it sends 3500000>>10 = 3417 and gets "3.34MB".
		if(sz>>30>0)
			ret+=formatSizeUnit(sz>>20,2) +"GB";
		else if(sz>>20>0)
			ret+=formatSizeUnit(sz>>10,2) +"MB";
		else if(sz>>10>0)
			ret+=formatSizeUnit(sz,2) +"KB";
		else
			ret += sz + "B";
		
		return ret;
	}
	
	private static String formatSizeUnit(long sz,int unitCnt)
	{
	 	// p1 is the whole part after dividing by 1024. p2 is the input rounded down to a multiple
	 	// of 1024, so sz - p2 is the remainder. For example, 3417 gives p1 3, p2 3072 and a
	 	// remainder of 345.
	 	long p1 = sz >> 10;
	 	long p2 = (((sz >> 10) << 10)); 
	 	NumberFormat fmt = NumberFormat.getCurrencyInstance();
	 	fmt.setMaximumFractionDigits(unitCnt);
	 	double b = (sz - p2) / 1024D;
	 	String tmp = "";
	 	// An exact multiple of 1024 returns the whole part alone, with no decimals.
	 	if(b > 0D)
	 	{
		 	// The currency-formatted fraction looks like symbol, digit, decimals. A "1" in the
		 	// digit position means rounding reached a whole unit, so it is carried into p1. The
		 	// first two characters are then dropped, leaving ".34" to append.
		 	long px = Long.valueOf("1".equals(fmt.format(b).substring(1, 2))  ? p1 + 1L : p1);
		 	tmp = fmt.format(b).substring(2);
		 	return String.valueOf(px) + tmp;
	 	}
	 	
	 	return String.valueOf(p1);
	}
	
	public static String getFileMd5(String path) throws IOException, NoSuchAlgorithmException 
	{
		return computeFileDigest(path, "MD5");
	}

	private static String computeFileDigest(String path, String alg_name) throws IOException, NoSuchAlgorithmException
	{
		InputStream inputStream = new FileInputStream(path);
		byte[] buffer = new byte[1024];
		MessageDigest digest = MessageDigest.getInstance(alg_name);
		int numRead;
		while (true) 
		{
			// Reads in 1 KB chunks and stops once read returns 0 or -1.
			numRead = inputStream.read(buffer);
			if (numRead <= 0)
				break;
			digest.update(buffer, 0, numRead);
		}
		inputStream.close();
		return CommonUtil.toHexString(digest.digest());
	}
 
	private static String toHexString(byte[] b) 
	{
		// Two hex characters per byte, so a 16-byte MD5 becomes 32 characters.
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) 
		{
			sb.append(hexDigits[(b[i] & 0xf0) >>> 4]); // 取字节中高 4 位的数字转换
			sb.append(hexDigits[b[i] & 0x0f]); // 取字节中低 4 位的数字转换
		}
		return sb.toString();
	}
	
	public static boolean isInsideView(View v, float x, float y)
	{
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Bounds are exclusive, so a touch exactly on the view's edge counts as outside. x and y
		// must be screen coordinates, matching getLocationOnScreen.
		return (x > location[0] && x < location[0] + v.getWidth()) && (y > location[1] && y < location[1] + v.getHeight());
	}
	
	public static String formatTime(long time)
	{
		// time is taken as epoch milliseconds and formatted in the default time zone.
		return dateFormat.format(time);
	}
	
	public static String urlEncode(String s) throws UnsupportedEncodingException 
	{
		// URLEncoder uses form encoding, so spaces become "+".
		return URLEncoder.encode(s, "utf-8");
	}
}
