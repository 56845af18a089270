/*
 * Groups a flat list of model recharge types by their rtType, keeping the first-seen order of
 * types. Each item is copied into the package's own RechargeType, keeping only rtID, moneyTotal,
 * goldCount and rtCode.
 */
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
		// LinkedHashMap keeps keys in insertion order. For input types A, B, A this yields group A
		// with two items, then group B with one.
		LinkedHashMap<String, List<com.torriza.mobile.activity.recharge.RechargeType>> mapByType = new LinkedHashMap<String, List<com.torriza.mobile.activity.recharge.RechargeType>>();
		// originalTypes must not be null. An empty list returns an empty result.
		for (RechargeType type : originalTypes)
		{
			String typeKey = type.rtType;
			// A list is created the first time a key is seen. Later items with the same rtType are
			// appended to it.
			if (mapByType.get(type.rtType) == null || mapByType.get(type.rtType).isEmpty())
			{
				List<com.torriza.mobile.activity.recharge.RechargeType> rechargeTypes = new ArrayList<com.torriza.mobile.activity.recharge.RechargeType>();
				rechargeTypes.add(new com.torriza.mobile.activity.recharge.RechargeType(type.rtID, type.moneyTotal, type.goldCount, type.rtCode));
				mapByType.put(type.rtType, rechargeTypes);
			} else
			{
				mapByType.get(typeKey).add(new com.torriza.mobile.activity.recharge.RechargeType(type.rtID, type.moneyTotal, type.goldCount, type.rtCode));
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
