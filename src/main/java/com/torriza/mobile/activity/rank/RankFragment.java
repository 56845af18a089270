package com.torriza.mobile.activity.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.PopularHost;
import com.torriza.mobile.task.RankListListener;
import com.torriza.mobile.task.RankListTask;

import java.util.ArrayList;

/**
 * The popular hosts, most gold received first.
 */
public class RankFragment extends Fragment implements RankListListener {

	private ArrayAdapter<String> adapter;
	private TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rank_list, container, false);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.rank_item, R.id.rank_item_text);
		((ListView) view.findViewById(R.id.rank_list)).setAdapter(adapter);
		emptyText = (TextView) view.findViewById(R.id.rank_empty);
		// Starts on every view creation, so each new view reloads the ranks. This fragment
		// receives the result.
		new RankListTask().start(this, "0", "1", "50");
		return view;
	}

	@Override
	public void onSuccess(ArrayList<PopularHost> popularHosts) {
		// The result can arrive after the fragment was detached, when getString would throw.
		if (getActivity() == null) {
			return;
		}
		adapter.clear();
		for (int i = 0; i < popularHosts.size(); i++) {
			PopularHost host = popularHosts.get(i);
			// Ranks count from 1: the first host shows 1.
			adapter.add(getString(R.string.rank_item, i + 1, host.nick_name, host.host_gold));
		}
		// The empty text shows only for an empty list.
		emptyText.setVisibility(popularHosts.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onError(int errno) {
		// An error after detach is dropped.
		if (getActivity() != null) {
			emptyText.setText(R.string.getdata_fail);
			emptyText.setVisibility(View.VISIBLE);
		}
	}
}
