/*
 * Named group of recharge options; RechargeGroupAdapter shows only the name as one spinner row.
 */
package com.torriza.mobile.activity.recharge;

import java.util.List;

public class RechargeGroup
{

    public RechargeGroup(String name, List<RechargeType> items)
    {
        this.name = name;
        this.items = items;
    }

    public String name;
    public List<RechargeType> items;
}
