/*
 * Supplies drawables for img tags when rich text is rendered small. Cache hits named big_ get
 * 50x35dp and all others 35x35dp. On a cache miss the source is parsed as a number, mapped through
 * the red-pocket table when possible, and loaded as a resource at its own size. Any failure falls
 * back to the default gift icon at 35x35dp.
 */
package com.torriza.live.chatroom;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.torriza.live.filter.RichIcons;
import com.torriza.mobile.kk.R;

class SmallGiftImageGetter implements Html.ImageGetter {

    final RichTextFormatter formatter;

    SmallGiftImageGetter(RichTextFormatter richtextformatter) {
        formatter = richtextformatter;
    }

    @Override
    public Drawable getDrawable(String urlString) {
        Drawable drawable = formatter.imageCache.loadLocalDrawable(urlString);
         if (drawable != null) {
            if(urlString.startsWith("big_")){
                drawable.setBounds(0, 0, formatter.smallBigGiftWidth, formatter.smallBigGiftHeight);
            }else{
            drawable.setBounds(0, 0, formatter.smallGiftSize, formatter.smallGiftSize);
            }
        } else {
            try {
                int resId = Integer.parseInt(urlString);
                try {
                    // If the table lookup throws, the parsed number is used as the resource id
                    // itself.
                    resId = RichIcons.getRedpocketIds().get(resId);
                } catch (Exception e) {
                }
                drawable = formatter.context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (Exception e) {
                drawable = formatter.context.getResources().getDrawable(R.drawable.x_gift_default);
                drawable.setBounds(0, 0, formatter.giftIconSize, formatter.giftIconSize);
            }
        }
        return drawable;
    }
}
