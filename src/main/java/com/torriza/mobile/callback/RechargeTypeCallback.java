/*
 * Receives the list of recharge types once they load; it declares no error path.
 */
package com.torriza.mobile.callback;

import com.torriza.mobile.model.RechargeType;

import java.util.List;

public interface RechargeTypeCallback {
    void onSuccess(List<RechargeType> result);
}
