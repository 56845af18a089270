/*
 * Supplies drawables for img tags when rich text is rendered at large size. A source found in the
 * gift image cache is sized by its prefix. Otherwise the source is parsed as a number, mapped
 * through the red-pocket table when that works, and loaded as a resource. Anything that still
 * fails gets the default gift icon.
 */
package com.torriza.live.chatroom;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.torriza.live.filter.RichIcons;
import com.torriza.mobile.kk.R;

class LargeGiftImageGetter implements Html.ImageGetter {

    final RichTextFormatter formatter;

    LargeGiftImageGetter(RichTextFormatter richtextformatter) {
        formatter = richtextformatter;
    }

    @Override
    public Drawable getDrawable(String urlString) {
        Drawable drawable = formatter.imageCache.loadLocalDrawable(urlString);
        if (drawable != null) {
            // Sizes come from the formatter's px values: big_ gets 253x100dp, med_ gets 100x100dp,
            // and every other source gets 35x35dp.
            if(urlString.startsWith("big_")){
                drawable.setBounds(0, 0, formatter.bigGiftWidth, formatter.bigGiftHeight);
            }else if(urlString.startsWith("med_")){
                drawable.setBounds(0, 0, formatter.mediumGiftSize, formatter.mediumGiftSize);
            }else{
                drawable.setBounds(0, 0, formatter.giftIconSize, formatter.giftIconSize);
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
                // Resource drawables keep their own intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (Exception e) {
                // Reached for a non-numeric source or a resource id that fails to load.
                drawable = formatter.context.getResources().getDrawable(R.drawable.x_gift_default);
                drawable.setBounds(0, 0, formatter.giftIconSize, formatter.giftIconSize);
            }
        }
        return drawable;
    }

}
