package com.torriza.mobile.utils;

/**
 * A PointInfo with an extra weight, fixed at construction.
 */
public class ExtendedPointInfo extends PointInfo
{
	private double weight;
	/** The x distance of each step towards this point, and the number of steps to reach it. */
	private double step;
	private int stepCount;
	
	public ExtendedPointInfo(int x,int y, double score, int level, double weight)
	{
		super(x,y,score,level);
		
		this.weight = weight;
	}

	
	public ExtendedPointInfo(int x, int y, double score, int level, double weight, double step,
			int stepCount)
	{
		this(x, y, score, level, weight);
		this.step = step;
		this.stepCount = stepCount;
	}

	public double getStep()
	{
		return this.step;
	}

	public int getStepCount()
	{
		return this.stepCount;
	}

	public double getWeight()
	{
		return this.weight;
	}
}
