package com.torriza.mobile.utils;

/**
 * A PointInfo with an extra weight, fixed at construction.
 */
public class ExtendedPointInfo extends PointInfo
{
	private double weight;
	
	public ExtendedPointInfo(int x,int y, double score, int level, double weight)
	{
		super(x,y,score,level);
		
		this.weight = weight;
	}

	
	public double getWeight()
	{
		return this.weight;
	}
}
