package com.torriza.mobile.activity.shop;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.MountBean;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.RoomApi;

import java.util.List;
import java.util.Map;

/**
 * The shop: the mounts on offer and their prices in gold.
 */
public class ShopFragment extends Fragment {

	private ArrayAdapter<String> adapter;
	private TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rank_list, container, false);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.rank_item, R.id.rank_item_text);
		((ListView) view.findViewById(R.id.rank_list)).setAdapter(adapter);
		emptyText = (TextView) view.findViewById(R.id.rank_empty);
		User user = UserUtils.getUser(getActivity());
		// Final so the background task can read it.
		final String guest = user == null ? "" : user.userAccount;
		new AsyncTask<Void, Void, Map<String, Object>>() {
			@Override
			protected Map<String, Object> doInBackground(Void... params) {
				// Any failure becomes null, which showMounts shows as a load failure.
				try {
					return RoomApi.getMountList(guest);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				// Runs on the main thread, where the adapter may be changed.
				showMounts(result);
			}
		}.execute();
		return view;
	}

	private void showMounts(Map<String, Object> result) {
		// A late answer after the fragment left its activity is dropped.
		if (getActivity() == null) {
			return;
		}
		// errNo 0 is success; any other errNo, or no answer at all, shows the failure text.
		if (result == null || (Integer) result.get("errNo") != 0) {
			emptyText.setText(R.string.getdata_fail);
			emptyText.setVisibility(View.VISIBLE);
			return;
		}
		List<MountBean> mounts = (List<MountBean>) result.get("mountlist");
		for (MountBean mount : mounts) {
			// shop_item formats the mount's name and its gold price into one row.
			adapter.add(getString(R.string.shop_item, mount.gift_name, mount.gift_gold));
		}
		// The empty text shows only when no mounts are on offer.
		emptyText.setVisibility(mounts.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
