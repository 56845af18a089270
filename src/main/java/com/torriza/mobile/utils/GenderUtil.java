/*
 * Maps "m" to 0 and "f" to 1; anything else, including null, gives -1.
 */
package com.torriza.mobile.utils;

public class GenderUtil
{

	 public static int genderToCode(String gender)
    {
    	return "m".equals(gender) ? 0 : 
    		"f".equals(gender) ? 1 :  -1;
    }
}
