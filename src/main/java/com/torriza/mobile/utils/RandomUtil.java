/*
 * Returns a value in [0, n) from a new Random each call; n must be positive.
 */
package com.torriza.mobile.utils;

import java.util.Random;

public class RandomUtil
{
	public static int randomInt(int n)
	{
		return (new Random()).nextInt(n);
	}
}
