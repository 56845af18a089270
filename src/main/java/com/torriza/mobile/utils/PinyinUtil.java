/*
 * Builds an abbreviation in which each character above 128 becomes the first letter of its first
 * pinyin reading, and every other character is kept as is.
 */
package com.torriza.mobile.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil
{
	private static HanyuPinyinOutputFormat converter = new HanyuPinyinOutputFormat();

	public static boolean isNullOrEmpty(String s)
	{
		// The literal strings "null" and "NULL" are treated as empty too.
		return s == null || "".equals(s) || "null".equals(s) || "NULL".equals(s);
	}
	
	public static String toPinyin(String hanyu)
    {
		String pinyinName = "";
		if(!PinyinUtil.isNullOrEmpty(hanyu))
		{
			char[] nameChar = hanyu.toCharArray();
			try
			{
				for (int i = 0; i < nameChar.length; i++)
				{
					if (nameChar[i] > 128)
					{
						// 取拼音首字母
						pinyinName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i],converter)[0].charAt(0);
					} else
						pinyinName += nameChar[i];
				}
				
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// After either exception the loop stops, and the letters built so far are
				// returned.
				e.printStackTrace();
			} catch (Exception e) {
				
			}
		}
		
		return pinyinName;
    }
	
}
