/*
 * Shows one local image from a set in full screen, with zoom, plus a title bar showing its place,
 * such as "3/10". The image URI, position and set size come from the arguments. The image is
 * decoded off the UI thread from a content URI, subsampled to about the screen size, and handed to
 * a callback. Back and delete requests go to the host activity through RemoveViewInterface, which
 * is captured in onAttach.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.activity.RemoveViewInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoFromLocalItemFragment extends PrivateFragment {
    /**
     * Decodes on a background thread and passes a non-null result to the callback on the UI
     * thread.
     */
    public class LoadBitAsynk  extends AsyncTask<String, Integer, Bitmap>{
    	ImageView imageView;
    	ImgCallBack callback;
    	LoadBitAsynk(ImageView iv,ImgCallBack callBack){
    		imageView = iv;
    		callback = callBack;
    	}
		@Override
		protected Bitmap doInBackground(String... params) {
			return decodeInBackground(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			onBitmapLoaded(result);
		}
		
		protected Bitmap decodeInBackground(String... params){
			Bitmap bitmap = null;
	        if(params!=null){
	        	try {
	        		// Each URI is decoded in turn, and only the last bitmap is returned. A missing
	        		// file stops the loop and returns whatever the previous URI produced, which is
	        		// null if the first one failed.
	        		for(int i=0;i<params.length;i++){
						bitmap = decodeSampledBitmap(Uri.parse(params[i]),DimenUtils.getScreenWidth(context),DimenUtils.getScreenHeight(context));
	        		}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
	        }
			return bitmap;
		}
		protected void onBitmapLoaded(Bitmap bitmap){
			super.onPostExecute(bitmap);
			// A null bitmap skips the callback, so the view keeps what it showed before.
			if(bitmap!=null)
				callback.onImageLoaded(imageView, bitmap);
		}
    }
	public void loadImage(ImageView imageView,ImgCallBack callBack,String ...params){
		new LoadBitAsynk(imageView,callBack).execute(params);
	}
	int size,position;
	String uri;
	@Override
	public int getLayoutId() {
		return R.layout.pics_show_item;
	}
	@Bind(R.id.titlebar_view)
	TitlebarView photoTitlebarView;
    @Override
    public void initTitleBar() {
            photoTitlebarView.showBackground(photoTitlebarView.leftBtn, R.drawable.back_btn);
            photoTitlebarView.leftBtn.setOnClickListener(l-> { onBackClick(l); });
            photoTitlebarView.showTextRes(photoTitlebarView.rightBtn, R.string.action_delete);
            photoTitlebarView.rightBtn.setOnClickListener(l -> {onDeleteClick(l); });

            // The position is zero-based; for example, position 2 of size 10 shows "3/10".
            String centerTitle = (position+1)+"/"+size;
            photoTitlebarView.showText(photoTitlebarView.centerTitle, centerTitle);
    }
    private void onBackClick(View view) {
        finishWithAnimation();
    }
    private void onDeleteClick(View view) {
        deleteItem();
    }

	@Override
	public void initBundle() {
		// Assumes arguments are present, as newInstance sets them. A missing key gives 0 or null.
		size = getArguments().getInt("size");
		position = getArguments().getInt("position");
		uri= getArguments().getString("uri");
	}
	PhotoViewAttacher photoAttacher;
	@Override
	public void initData() {
		ImageView imageView = (ImageView) rootView.findViewById(R.id.pics_show_item_pic);
		photoAttacher = new PhotoViewAttacher(imageView);
		imageView.setTag(position);
		loadImage(imageView, new ImgCallBackListener(position, imageView, null, photoAttacher), uri);
		photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float v, float v1) {
				// Each tap on the image flips the title bar between visible and invisible.
				photoTitlebarView.setVisibility(barVisible?View.INVISIBLE:View.VISIBLE);
				barVisible = !barVisible;
			}
		});
	}
	/**
	 * Starts true because the title bar is visible when the view is created.
	 */
	boolean barVisible = true;
	public static PhotoFromLocalItemFragment newInstance(int position,int size,String uri) {
		PhotoFromLocalItemFragment fragment = new PhotoFromLocalItemFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putInt("size", size);
		bundle.putString("uri", uri);
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Stays null when the host activity does not implement RemoveViewInterface, because the failed
	 * cast is ignored in onAttach.
	 */
	RemoveViewInterface removeViewListener;
    @Override
	public void finishWithAnimation(){
		// Closing does not end an activity; it asks the host to remove this page.
		removeViewListener.removeView();
	}
    void deleteItem(){
    	// Asks the host to remove the page at this fragment's position.
    	removeViewListener.removeViewAt(position);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	removeViewListener = (RemoveViewInterface) activity;
        } catch (ClassCastException e) {

        }
    }
    
    /**
     * Uses two passes. The first reads only the size, and the second decodes subsampled. The
     * stream is opened twice because the first read uses it up, and each is closed after its pass.
     */
    public Bitmap decodeSampledBitmap(Uri uri,int reqWidth,int reqHeight) throws FileNotFoundException{
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true;
    	try (InputStream in = context.getContentResolver().openInputStream(uri)) {
    		BitmapFactory.decodeStream(in, null, options);
    	} catch (FileNotFoundException e) {
    		// A missing file is rethrown so decodeInBackground can handle it; other I/O errors are
    		// only printed, and the bounds may then stay unset.
    		throw e;
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	// Example: a 4000x3000 image with a 1080x1920 request gives ceil(3.70)=4 and ceil(1.56)=2.
    	// Both exceed 1, so the larger value, 4, becomes the sample size. If only one side is
    	// larger than requested, no sample size is set.
    	int radioWidth = (int) Math.ceil(options.outWidth/(float)reqWidth);
    	int radioHeight = (int)Math.ceil(options.outHeight/(float)reqHeight);
    	if(radioWidth >1 && radioHeight>1){
    		if(radioWidth>radioHeight){
    			options.inSampleSize = radioWidth;
    		}else{
    			options.inSampleSize = radioHeight;
    		}
    	}
    	options.inJustDecodeBounds = false;
    	try (InputStream in = context.getContentResolver().openInputStream(uri)) {
    		// Returns null when the decoder cannot read the stream.
    		return BitmapFactory.decodeStream(in, null, options);
    	} catch (FileNotFoundException e) {
    		throw e;
    	} catch (IOException e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
	@Override
	public void onClick(View v) {
        // Views routed here must carry an Integer tag: 1 closes the page, 2 deletes it, and any
        // other value is ignored.
        switch ((Integer)v.getTag()) {
	        case 1:
	        	finishWithAnimation();
	        break;
	        case 2:
	        	deleteItem();
	        break;
	        default:
	        break;
        }
	}
}
