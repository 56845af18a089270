/*
 * Holds a Point with a score and level. getPoint returns the stored Point itself, whose
 * coordinates are public and mutable.
 */
package com.torriza.mobile.utils;

import android.graphics.Point;

public class PointInfo
{
	private double score;	// 该点评分
	
	private int level;  		// 该点等级

	private Point point;
	
	public PointInfo(int x,int y, double score, int level)
	{
		this.point = new Point(x,y);
		this.score = score;
		this.level = level;
	}

	public double getScore()
	{
		return score;
	}

	public int getLevel()
	{
		return level;
	}
	
	public Point getPoint()
	{
		return this.point;
	}
}
