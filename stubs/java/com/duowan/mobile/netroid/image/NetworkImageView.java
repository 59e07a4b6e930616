/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): an ImageView that shows the
 * image at a URL.
 */
package com.duowan.mobile.netroid.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.mobile.netroid.toolbox.ImageLoader;

public class NetworkImageView extends ImageView {

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Each call starts a new load and cancels no load already running, unlike the library's
        // view, which cancels an earlier request for a different URL.
        imageLoader.get(url, ImageLoader.getImageListener(this, 0, 0), 0, 0);
    }
}
