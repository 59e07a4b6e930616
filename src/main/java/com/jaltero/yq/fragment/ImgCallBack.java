/*
 * Callback that receives the bitmap loaded for a given ImageView.
 */
package com.jaltero.yq.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载部分回调
 */
public interface ImgCallBack {

	void onImageLoaded(ImageView view, Bitmap bitmap);

}
