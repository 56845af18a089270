package com.torriza.mobile.utils;

import net.a.a.a.b;

public class PinyinUtil
{
	private static b converter = new b();

	public static boolean isNullOrEmpty(String s)
	{
		// The literal strings "null" and "NULL" also count as empty.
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
					// Chars above 128 become the first letter of the first converter result; on
					// any exception the part built so far is returned.
					if (nameChar[i] > 128)
					{
						// 取拼音首字母
						pinyinName += net.a.a.e.a(nameChar[i],converter)[0].charAt(0);
					} else
						pinyinName += nameChar[i];
				}
				
			} catch (net.a.a.a.a.a_2 e) {
				e.printStackTrace();
			} catch (Exception e) {
				
			}
		}
		
		return pinyinName;
    }
	
}
