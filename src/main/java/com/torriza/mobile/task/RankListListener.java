/*
 * Receives the popular-host list, or an error code when loading fails.
 */
package com.torriza.mobile.task;

import com.torriza.mobile.model.PopularHost;

import java.util.ArrayList;

public interface RankListListener {
	void onSuccess(ArrayList<PopularHost> popularHosts);

	void onError(int errno);
}
