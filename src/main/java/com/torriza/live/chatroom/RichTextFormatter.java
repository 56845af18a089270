/*
 * Renders an HTML string into a TextView with gift images and links that report to a callback.
 * setRichText parses the HTML with SmallGiftImageGetter or LargeGiftImageGetter, both of which
 * read this object's cache and pixel sizes. It then rebuilds the text, keeping only link, color
 * and image spans and swapping each link for a UrlClickableSpan. setRichText is synchronized, but
 * the spans read urlNameCallback at click time, so every span reports to whichever callback was
 * set last.
 */
package com.torriza.live.chatroom;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.torriza.live.callback.CollectURLNameCallBack;
import com.torriza.live.filter.GiftImageCache;
import com.torriza.mobile.utils.DensityUtils;
import com.torriza.mobile.utils.MediaUtils;
import com.torriza.mobile.utils.PinyinUtil;

public class RichTextFormatter
{
    /**
     * The pixel sizes below are computed once in the constructor from dp values and read by the
     * two image getters.
     */
    int bigGiftHeight;
    Context context;
    int giftIconSize;
    /**
     * Shared cache for the gift directory under the app cache path; both getters look up sources
     * here first.
     */
    GiftImageCache imageCache;
    Html.ImageGetter largeImageGetter;
    int mediumGiftSize;
    CollectURLNameCallBack urlNameCallback;
    Html.ImageGetter smallImageGetter;
    int bigGiftWidth;
    int smallBigGiftWidth;
    int smallBigGiftHeight;
    int smallGiftSize;
    
    public RichTextFormatter(Context context)
    {
        // The getters are built before context is set. They only keep a reference and read the
        // fields when drawing, so this order works.
        this.context = null;
        smallImageGetter = new SmallGiftImageGetter(this);
        largeImageGetter = new LargeGiftImageGetter(this);
        urlNameCallback = null;
        enabled = true;
        this.context = context;
        imageCache = GiftImageCache.getInstance(MediaUtils.getCacheFilePath(this.context, "imageCache/gift/"));
        giftIconSize = DensityUtils.dip2px(this.context, 35F);
        bigGiftWidth = DensityUtils.dip2px(this.context, 253F);
        bigGiftHeight = DensityUtils.dip2px(this.context, 100F);
        mediumGiftSize = DensityUtils.dip2px(this.context, 100F);
        smallBigGiftWidth = DensityUtils.dip2px(this.context, 50F);
        smallBigGiftHeight = DensityUtils.dip2px(this.context, 35F);
        smallGiftSize = DensityUtils.dip2px(this.context, 35F);
    }

    public static RichTextFormatter create(Context context)
    {
        return new RichTextFormatter(context);
    }

    /**
     * Does nothing for a null view or for text that PinyinUtil.isNullOrEmpty rejects. Any
     * exception is printed and leaves the view with whatever text had been set by then.
     */
    public synchronized void setRichText(TextView textView, String richText, boolean isSmallImage, CollectURLNameCallBack collectURLNameCallback)
    {
        try
        {
            // Set before the early return, so even a skipped call replaces the callback that
            // earlier spans use.
            urlNameCallback = collectURLNameCallback;
            if (textView == null || PinyinUtil.isNullOrEmpty(richText))
            return;
            // Without LinkMovementMethod, taps would not reach the clickable spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            ImageSpan imageSpans[];
            int length;
            int i;
            if(isSmallImage){
                textView.setText(Html.fromHtml(richText, smallImageGetter, null));
            }else{
                textView.setText(Html.fromHtml(richText, largeImageGetter, null));
            }
            
            
            CharSequence charsequence = textView.getText();
            // Without a Spannable there is nothing to rebuild, so the parsed text stays as set.
            if (!(charsequence instanceof Spannable))
                return;
            length = charsequence.length();
            Spannable spannable;
            SpannableStringBuilder spannablestringbuilder;
            URLSpan urlSpans[];
            ForegroundColorSpan colorSpans[];
            spannable = (Spannable)textView.getText();
            // Copies the characters and then drops every span, so only the three kinds copied
            // below survive; other styles from the HTML, such as bold, are lost.
            spannablestringbuilder = new SpannableStringBuilder(charsequence);
            spannablestringbuilder.clearSpans();
            // links are replaced by spans that report the URL to the callback
            urlSpans = spannable.getSpans(0, length, android.text.style.URLSpan.class);
            i = 0;
            while (i < urlSpans.length)
            {
                URLSpan urlspan = urlSpans[i];
                ClickableSpan clickablespan  = new UrlClickableSpan(this, urlspan.getURL());
                // Text inserted at a span's edges does not extend it.
                spannablestringbuilder.setSpan(clickablespan, spannable.getSpanStart(urlspan), spannable.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }
            
            // Color spans are reused as they are, over the same range.
            colorSpans = spannable.getSpans(0, length, ForegroundColorSpan.class);
            i = 0;
            while (i < colorSpans.length)
            {
                ForegroundColorSpan foregroundcolorspan = colorSpans[i];
                spannablestringbuilder.setSpan(foregroundcolorspan, spannable.getSpanStart(foregroundcolorspan), spannable.getSpanEnd(foregroundcolorspan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }
            // Copying the image spans keeps the gift drawables that the getter supplied.
            imageSpans = spannable.getSpans(0, length, ImageSpan.class);
            i = 0;
            while (i < imageSpans.length)
            {
                ImageSpan imagespan = imageSpans[i];
                spannablestringbuilder.setSpan(imagespan, spannable.getSpanStart(imagespan), spannable.getSpanEnd(imagespan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }
            
            // Replaces the parsed text with the rebuilt one.
            textView.setText(spannablestringbuilder);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }

    private boolean enabled;
}
