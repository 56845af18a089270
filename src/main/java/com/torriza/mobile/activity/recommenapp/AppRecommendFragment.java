package com.torriza.mobile.activity.recommenapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RecommendApp;
import com.torriza.mobile.task.RecommendAppCallback;
import com.torriza.mobile.task.RecommendAppTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps the server recommends; a tap opens an app's page.
 */
public class AppRecommendFragment extends Fragment implements RecommendAppCallback {

	/**
	 * Kept in step with the adapter rows: row i shows apps[i], so a tap on row i opens
	 * apps[i].app_url.
	 */
	private final List<RecommendApp> apps = new ArrayList<RecommendApp>();
	private ArrayAdapter<String> adapter;
	private TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rank_list, container, false);
		// Rows are plain strings; the apps themselves sit in apps.
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.rank_item, R.id.rank_item_text);
		ListView list = (ListView) view.findViewById(R.id.rank_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(apps.get(position).app_url)));
			}
		});
		emptyText = (TextView) view.findViewById(R.id.rank_empty);
		new RecommendAppTask().start(this);
		return view;
	}

	@Override
	public void onSuccess(List<RecommendApp> result) {
		// A late answer after the fragment left its activity is dropped.
		if (getActivity() == null) {
			return;
		}
		apps.clear();
		apps.addAll(result);
		adapter.clear();
		for (RecommendApp app : result) {
			// Name and description on two lines of one row.
			adapter.add(app.app_name + "\n" + app.app_desc);
		}
		// The empty text shows only when the server listed no apps.
		emptyText.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(int errNo) {
		if (getActivity() != null) {
			// A failure reuses the empty text to say the data could not be had.
			emptyText.setText(R.string.getdata_fail);
			emptyText.setVisibility(View.VISIBLE);
		}
	}
}
