/*
 * HTTP callback for one card recharge request, carrying the order number and chosen RechargeType
 * so CardRechargeFragment can tie the reply to that order. A successful reply hides the loading
 * view and either shows the failure message, when the body is null or empty, or parses the body
 * into a key-value map and passes it to handleChargeResult; a network failure hides the loading
 * view and shows the same failure message.
 */
package com.torriza.mobile.activity.recharge;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.recharge.parser.RechargeResultParser;
import com.torriza.mobile.utils.PinyinUtil;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;

class RechargeCallback extends AjaxCallBack
{

    public void handleResult(String s)
    {
        super.onSuccess(s);
        fragment.hideLoading();
        if(PinyinUtil.isNullOrEmpty(s))
            fragment.showMessage(R.string.recharge_fail);
        else
        {
            HashMap<String, String> hashmap = RechargeResultParser.parse(s);
            fragment.handleChargeResult(orderNo, hashmap, option);
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s)
    {
        super.onFailure(throwable, i, s);
        fragment.hideLoading();
        fragment.showMessage(R.string.recharge_fail);
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The reply is cast to a String here, so handleResult always works on text.
        handleResult((String)obj);
    }

    final CardRechargeFragment fragment;
    private final String orderNo;
    private final RechargeType option;

    RechargeCallback(CardRechargeFragment cardrechargefragment, String s, RechargeType rechargetype)
    {
        super();
        fragment = cardrechargefragment;
        orderNo = s;
        option = rechargetype;
    }
}
