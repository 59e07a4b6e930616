/*
 * Applies a loaded bitmap to an ImageView only when the view's Integer tag still equals this
 * listener's position, then hides the loading view and refreshes the PhotoViewAttacher.
 */
package com.jaltero.yq.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片加载回调处理
 */
public class ImgCallBackListener implements ImgCallBack {

	int position;
	ImageView imageView;
	View loadingView;
	PhotoViewAttacher attacher;

	/**
	 * Tags the view with this position. The view itself is not stored; onImageLoaded uses the view
	 * it is given.
	 */
	public ImgCallBackListener(int position, ImageView imageView, View loadingView, PhotoViewAttacher attacher) {
		this.loadingView = loadingView;
		this.attacher = attacher;
		this.position = position;
		if (imageView != null) {
			imageView.setTag(position);
		}
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		// The tag must be an Integer. If a newer listener retagged the view, the positions differ
		// and the bitmap is dropped.
		int p = (Integer) imageView.getTag();
		// Only apply the bitmap if the view still belongs to this position
		if (position == p) {
			imageView.setImageBitmap(bitmap);
			if (loadingView != null) {
				// The loading view stays visible when the bitmap is dropped.
				loadingView.setVisibility(View.GONE);
			}
			if (attacher != null) {
				// Lets the attacher recompute its zoom and bounds for the new drawable.
				attacher.update();
			}
		}
	}
}
