/*
 * Shows one page of gifts, at most eight, as rows with an image, a name, a price and an optional
 * lucky badge. The constructor copies that page's slice from the full list. getView binds each row
 * through a GiftHolder kept as the view tag. loadGiftImage asks GiftImageCache for the drawable
 * and shows a default image until a GiftImageCallback applies the loaded one.
 */
package com.torriza.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torriza.live.filter.GiftImageCache;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.utils.MediaUtils;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter
{
	private List<GiftInfo> gifts = new ArrayList<GiftInfo>();
	private LayoutInflater inflater;
	private GiftImageCache imageLoader;
	private String imageDir;
	private String goldUnit;

	public GiftAdapter(Context c, List<GiftInfo> gift, int page)
	{
		inflater = LayoutInflater.from(c);
		imageLoader = GiftImageCache.getInstance(
				MediaUtils.getCacheFilePath(c, "imageCache/gift/"));

		// Page p covers indices p*8 up to p*8+8, cut at the list end: with 19 gifts, page 2 gives
		// indices 16 to 18, three items. If a page starts past the end, from exceeds to and
		// subList throws.
		int pageSize = 8;

		int from = page * pageSize;
		int to = page * pageSize + pageSize > gift.size() ? gift.size()
				: page * pageSize + pageSize;

		gifts.addAll(gift.subList(from, to));

		if (imageDir == null)
		{
			imageDir = MediaUtils.getStorageDir().toString();
			imageDir += "imageCache/gift/";
		}

		goldUnit = c.getString(R.string.gold);
	}

	/**
	 * A non-null return is applied at once; otherwise the row shows the default image until the
	 * callback passed in sets it, while the view is still tagged with that gift.
	 */
	private void loadGiftImage(String giftId, ImageView imageView)
	{
		// The tag is set before loadDrawable, so any callback from this load compares against the
		// current gift id.
		imageView.setTag(giftId);
		final Drawable cachedImage = imageLoader.loadDrawable(giftId,
				new GiftImageCallback(this, imageView));
		if (cachedImage != null)
		{
			imageView.setImageDrawable(cachedImage);
		}
		else
		{
			imageView.setImageResource(R.drawable.x_gift_default);
		}
	}

	@Override
	public int getCount()
	{
		return gifts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GiftHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.x_gift_item, null);
			holder = new GiftHolder(this, convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GiftHolder) convertView.getTag();
		}

		GiftInfo gift = gifts.get(position);
		loadGiftImage(gift.gift_id, holder.image);
		// Only the exact string "1" shows the badge, and any other value or null hides it. Hiding
		// also clears a badge left over from a recycled row.
		if("1".equals(gift.gift_lucky))
		{
			ViewUtils.show(holder.luckyBadge);
		}
		else
		{
			ViewUtils.hide(holder.luckyBadge);
		}
		holder.name.setText(gift.gift_name);

		// The price text is the gold amount followed by the localized unit, which is read once in
		// the constructor.
		holder.gold.setText(gift.gift_gold + goldUnit);

		return convertView;
	}
}
