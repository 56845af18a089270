/*
 * Adapter for a people list that can group rows under first-letter headers. getView binds
 * portrait, name, sex, account id and level fields. When showLetters is on, it shows a row's
 * letter header only when that letter differs from the row above. setData, clear and
 * getPositionForSection work in place on the caller's list, so an index bar can jump to a letter.
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.text.TextUtils;
import android.widget.ListView;

import com.torriza.mobile.config.LevelIcons;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.People;
import com.torriza.mobile.utils.ViewUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PeopleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<People> people;
	private ListView listView;
	/**
	 * Holder of the row most recently bound in getView; hideLetterHint acts on it, so
	 * hideLetterHint must only be called after a row has been bound.
	 */
	PeopleViewHolder currentHolder;
	private Bitmap placeholder;
	private FinalBitmap bitmapLoader;
	private boolean showLetters;

	public PeopleAdapter(Context context, ListView listView,
			List<People> people, FinalBitmap loader, boolean showLetters) {
		this.context = context;
		this.listView = listView;
		this.people = people;
		inflater = LayoutInflater.from(context);
		bitmapLoader = loader;
		this.showLetters = showLetters;
	}

	public void recyclePlaceholder() {
		if (placeholder != null && !placeholder.isRecycled()) {
			placeholder.recycle();
			placeholder = null;
		}
	}

	/**
	 * Hides the header of the last bound row only, not of every row.
	 */
	public void hideLetterHint() {
		ViewUtils.hide(currentHolder.letterHint);
	}

	@Override
	public int getCount() {
		return people.size();
	}

	@Override
	public Object getItem(int position) {
		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_people, null);
			currentHolder = new PeopleViewHolder(this, convertView);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (PeopleViewHolder) convertView.getTag();
		}
		People person = people.get(position);
		// Row 0 always shows its letter; a later row shows it only when it differs from the
		// previous row's letter. E.g. letters A, A, B show headers on rows 0 and 2.
		if (showLetters) {
			if (position == 0) {
				ViewUtils.show(currentHolder.letterHint);
				currentHolder.letterHint.setText(person.firstLetter);
			} else {
				// Prefixing "" turns a null letter on the previous row into the string "null"
				// instead of throwing.
				String nextLetter = "" + people.get(position - 1).firstLetter;
				if (nextLetter.equals(person.firstLetter)) {
					ViewUtils.hide(currentHolder.letterHint);
				} else {
					ViewUtils.show(currentHolder.letterHint);
					currentHolder.letterHint.setText(person.firstLetter);
				}
			}
		} else {
			hideLetterHint();
		}
		// The placeholder is decoded once and shared by all rows until recyclePlaceholder.
		if (placeholder == null) {
			placeholder = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.header_default);
		}
		bitmapLoader.display(currentHolder.portrait, person.portrait_url,
				placeholder, placeholder);
		// 昵称
		if (!TextUtils.isEmpty(person.nick_name)) {
			currentHolder.nickname.setText(person.nick_name);
		} else {
			currentHolder.nickname.setText(person.account_id);
		}
		// sex is a string here: only "0" gets the male icon, and any other value or null gets the
		// female icon.
		if ("0".equals(person.sex)) {// 男
			currentHolder.sexIcon.setImageResource(R.drawable.male);
		} else {// 女
			currentHolder.sexIcon.setImageResource(R.drawable.female);
		}
		currentHolder.accountId.setText(person.account_id);
		currentHolder.growLevel.setText(String.valueOf(person.userExpLevel));
		// The alias is clamped to the last icon index, e.g. 40 with 30 icons shows icon 29.
		currentHolder.richLevelIcon.setImageResource(LevelIcons.userRichIcons[person.userRichLevelAlias > LevelIcons.userRichIcons.length - 1 ? LevelIcons.userRichIcons.length - 1
				: person.userRichLevelAlias]);
		currentHolder.richLevel.setText(String.valueOf(person.userRichLevel));
		return convertView;
	}

	/** Shows no one. */
	public void clear() {
		// Empties the list shared with the caller and does not notify the adapter.
		people.clear();
	}

	/** Shows these people (a copy of the list). */
	public void setData(List<People> data) {
		// Fills the existing list, so passing that same list as data would clear it first and
		// leave it empty.
		people.clear();
		people.addAll(data);
	}

	/** Whether the rows come by first letter, each letter under its header. */
	public void setSortedByLetter(boolean sortedByLetter) {
		// Only changes the flag; rows change on their next getView.
		showLetters = sortedByLetter;
	}

	/** The first row of the letter, or -1. */
	public int getPositionForSection(char section) {
		// Linear scan for the first row whose letter begins with the given char. Null or empty
		// letters are skipped, and the match is case sensitive.
		for (int i = 0; i < people.size(); i++) {
			String letter = people.get(i).firstLetter;
			if (letter != null && letter.length() > 0 && letter.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

}
