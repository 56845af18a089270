/*
 * Receives first-frame load results for ChatMessageAdapter and discards them, so a loaded frame
 * shows only when its row is bound again.
 */
package com.torriza.message.adapter;

import android.graphics.drawable.Drawable;

import com.torriza.live.filter.ImageLoadListener;

class AdapterImageCallback implements ImageLoadListener {

    final ChatMessageAdapter adapter;

    AdapterImageCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable bitmap, String filePath) {
        // Intentionally empty.
    }
}
