package com.torriza.mobile.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.kk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the user's lists from the profile (extra "type"): recharges ("recharge"), gifts sent
 * ("consume") and received ("receive"), wins ("lucky"), special account ids ("special"), VIP
 * props ("vip") and mounts ("car").
 */
public class RecordActivity extends Activity {

	String type;
	TextView summaryView;
	TextView emptyView;
	/**
	 * The adapter is bound to this list; showRecords refills it in place, so the adapter never
	 * changes.
	 */
	final List<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
		setContentView(R.layout.record_list);
		// A null or unknown type still gets the mount title and is loaded as mounts.
		type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.record_title)).setText(RecordLoadTask.titleOf(type));
		summaryView = (TextView) findViewById(R.id.record_summary);
		emptyView = (TextView) findViewById(R.id.record_empty);
		ListView list = (ListView) findViewById(R.id.record_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		findViewById(R.id.record_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The task reads type from this activity, so type must be set before it starts.
		new RecordLoadTask(this).execute();
	}

	/** Shows the rows loaded and the summary (null: none); with no rows the empty text. */
	void showRecords(List<String> loaded, String summary) {
		// Cleared first, so a second call replaces the rows and never appends.
		rows.clear();
		rows.addAll(loaded);
		adapter.notifyDataSetChanged();
		summaryView.setText(summary);
		summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
		// Checked after the refill, so it reflects the new rows.
		emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
}
