/*
 * Receives egg prices plus the game rule that EggPriceTask builds, or an integer error code.
 */
package com.torriza.mobile.task;

import com.torriza.mobile.model.EggPrice;
import com.torriza.mobile.model.GameRule;

import java.util.List;

public interface EggPriceCallback {
    void onSuccess(List<EggPrice> results, GameRule gameRule);

    void onError(int errorCode);
}
