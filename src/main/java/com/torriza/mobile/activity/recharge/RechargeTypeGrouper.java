package com.torriza.mobile.activity.recharge;

import com.torriza.mobile.model.RechargeType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RechargeTypeGrouper
{

	public static List<RechargeGroup> groupByType(List<RechargeType> originalTypes)
	{
		List<RechargeGroup> rechargeGroups = new ArrayList<RechargeGroup>();
		LinkedHashMap<String, List<RechargeItem>> mapByType = new LinkedHashMap<String, List<RechargeItem>>();
		for (RechargeType type : originalTypes)
		{
			String typeKey = type.rtType;
			if (mapByType.get(type.rtType) == null || mapByType.get(type.rtType).isEmpty())
			{
				List<RechargeItem> rechargeTypes = new ArrayList<RechargeItem>();
				rechargeTypes.add(new RechargeItem(type.rtID, type.moneyTotal, type.goldCount, type.rtCode));
				mapByType.put(type.rtType, rechargeTypes);
			} else
			{
				mapByType.get(typeKey).add(new RechargeItem(type.rtID, type.moneyTotal, type.goldCount, type.rtCode));
			}
		}

		for (String type : mapByType.keySet())
		{
			RechargeGroup group = new RechargeGroup(type, mapByType.get(type));
			rechargeGroups.add(group);
		}

		return rechargeGroups;
	}
}
