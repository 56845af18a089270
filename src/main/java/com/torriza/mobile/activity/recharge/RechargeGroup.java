package com.torriza.mobile.activity.recharge;

import java.util.List;

/**
 * Named group of recharge types; the list is kept by reference, not copied.
 */
public class RechargeGroup
{

    public RechargeGroup(String s, List<RechargeType> list)
    {
        name = s;
        items = list;
    }

    public String name;
    public List<RechargeType> items;
}
