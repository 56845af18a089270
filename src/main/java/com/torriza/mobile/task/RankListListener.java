package com.torriza.mobile.task;

import com.torriza.mobile.model.PopularHost;

import java.util.ArrayList;

/**
 * Receives the RankListTask outcome. onError gets the server errNo, or 1.
 */
public interface RankListListener {
	public void onSuccess(ArrayList<PopularHost> popularHosts);
	
	public void onError(int errno);
}
