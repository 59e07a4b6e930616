/*
 * Shows one picture, chosen by the "pic" argument, in a zoomable view. The cache prefix comes from
 * the "name" argument. A placeholder shows first, then a background task looks for the bitmap in
 * the memory cache, the weak cache, and a sampled file, all keyed by prefix plus picture name. If
 * none of these has it, PicManager loads it asynchronously and shows the damage image if that
 * fails. A PhotoViewAttacher is attached only after a bitmap is set.
 */
package com.jaltero.yq.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.personal.util.DimenUtils;
import com.wj.manager.PicManager;
import com.xd.wyq.R;
import com.jaltero.yq.unit.Constants;

import uk.co.senab.photoview.PhotoViewAttacher;

/**图集内容页面*/
public class PicsFragment extends PrivateFragment {
    private String picPrefix;
    private int sizeMode;
    private int sizeFactor;
    private int sizeDivisor;
    private Drawable defaultDrawable;
    Drawable damageDrawable;
    private Bundle args;
    PhotoViewAttacher photoAttacher;
    /**
     * Filled in by the generated view binder.
     */
    @Bind(R.id.pic) ImageView picImage;

    public static PicsFragment newInstance(Bundle extras) {
        PicsFragment fragment = new PicsFragment();
        Bundle bundle = new Bundle();
        // The caller's extras are copied into a new Bundle.
        bundle.putAll(extras);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pics_fragment;
    }

    @Override
    public void initBundle() {
        args = getArguments();
    }

    private void loadDrawables() {
        // sizeMode is always set to 1 here, so the "Big" prefix and a factor of 3 are used, and
        // case 0 is never reached.
        sizeMode = 1;
        switch (sizeMode) {
            case 0:
                sizeFactor = 1;
                picPrefix = "Little" + args.getString("name");
                break;
            case 1:
                sizeFactor = 3;
                picPrefix = "Big" + args.getString("name");
                break;
        }
        // With factor 3 and divisor 3 the scale is 3/3 = 1, so requested sizes equal the screen
        // width.
        sizeDivisor = 3;
        defaultDrawable = context.getResources().getDrawable(R.mipmap.default_pic);
        damageDrawable = context.getResources().getDrawable(R.mipmap.damage_pic);
    }

    @Override
    protected void initData() {
        loadDrawables();
        loadContent();
    }

    private void loadContent() {
        if (args != null) {
            if (!TextUtils.isEmpty(args
                    .getString("alt"))) {
                setText(R.id.title,
                        args.getString("alt"));
                // The title view is hidden in both branches; a non-empty alt only fills its text.
                setVisibility(R.id.title, View.GONE);
            } else {
                setVisibility(R.id.title, View.GONE);
            }

            // The placeholder stays visible until the task or the async load replaces it.
            picImage.setImageDrawable(defaultDrawable);
            // The task takes no parameters; the picture name is passed through its constructor
            // instead.
            new loadPicTask(args.getString("pic")).execute(new Integer[0]);
        }
    }

    private void loadPicture(String picname, ImageView imageView) {
        int wReq = DimenUtils.getScreenWidth(getActivity()) * sizeFactor / sizeDivisor;
        // Both sizes use the screen width, so the request is square.
        int hReq = DimenUtils.getScreenWidth(getActivity()) * sizeFactor / sizeDivisor;
        PicManager.getInstance().loadImage(
                new PicManager.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap, ImageView loadedView) {
                        // On success the view gets a new attacher for zooming; on failure the
                        // damage image is shown if the view is still there.
                        if (bitmap != null) {
                            loadedView.setImageBitmap(bitmap);
                            photoAttacher = new PhotoViewAttacher(
                                    loadedView);
                            photoAttacher.update();
                        } else if (loadedView != null) {
                            loadedView
                                    .setImageDrawable(damageDrawable);
                        }

                    }
                }, imageView, 4,
                Constants.PIC_CACHE_PATH, picPrefix, picname, wReq
                        * sizeFactor / sizeDivisor, hReq
                        * sizeFactor / sizeDivisor);
    }

    /**
     * Looks in three places, in order: the memory cache, the weak cache, then a sampled file under
     * the prefixed key. It returns null if all three miss.
     */
    private Bitmap loadBitmap(String remoteUrl) {
        Bitmap bitmap = PicManager.getInstance()
                .getCachedBitmap(picPrefix + remoteUrl);
        if (bitmap == null) {
            bitmap = PicManager.getInstance().getWeakBitmap(
                    picPrefix + remoteUrl);
            if (bitmap == null)
                bitmap = PicManager.getInstance()
                        .loadSampledBitmapFromFile(
                                picPrefix,
                                remoteUrl,
                                DimenUtils.getScreenWidth(getActivity())
                                        * sizeFactor
                                        * sizeFactor
                                        / (sizeDivisor * sizeDivisor), DimenUtils
                                        .getScreenWidth(getActivity()) * sizeFactor
                                        * sizeFactor
                                        / (sizeDivisor * sizeDivisor));
        }
        return bitmap;
    }

    private class loadPicTask extends AsyncTask<Integer, Integer, String> {
        private String picName;
        /**
         * Written on the background thread and read in onPostExecute on the UI thread; the String
         * result carries nothing.
         */
        private Bitmap bitmap;

        public loadPicTask(String str) {
            picName = str;
            bitmap = null;
        }

        protected String loadInBackground(Integer... paramArrayOfInteger) {
            bitmap = loadBitmap(picName);
            return null;
        }

        protected void onLoaded(String s) {
            if (bitmap != null) {
                picImage.setImageBitmap(bitmap);
                photoAttacher = new PhotoViewAttacher(picImage);
                photoAttacher.update();
            } else {
                // A miss in every local source falls back to PicManager's asynchronous loader.
                loadPicture(picName, picImage);
            }
        }

        protected String doInBackground(Integer... paramArrayOfInteger) {
            return loadInBackground(paramArrayOfInteger);
        }

        protected void onPostExecute(String s) {
            onLoaded(s);
        }
    }
}
