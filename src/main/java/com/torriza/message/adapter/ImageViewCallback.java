/*
 * Receives a map image loaded in the background and sets it on the ImageView that was captured
 * when ChatMessageAdapter requested the load.
 */
package com.torriza.message.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torriza.message.image.DrawableCallback;

class ImageViewCallback implements DrawableCallback {

    final ChatMessageAdapter adapter;
    private final ImageView imageView;

    ImageViewCallback(ChatMessageAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onDrawable(Drawable d, String imageUrl) {
        imageView.setImageDrawable(d);
    }
}
