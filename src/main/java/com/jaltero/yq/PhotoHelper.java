/*
 * Starts camera or gallery picks and decodes the picked image. Each helper fixes one timestamped
 * JPEG path under DCIM at construction, which the camera intent writes to. showPhotoChooser shows
 * a two-item action sheet and hands the matching intent and request code to the caller. The caller
 * then starts the activity and checks the same codes on return. loadScaledBitmap resolves a
 * returned content Uri to a file path and orientation, decodes a downsampled bitmap, and rotates
 * it upright.
 */
package com.jaltero.yq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.personal.alertview.AlertView;
import com.personal.alertview.OnItemClickListener;
import com.personal.util.FileUtils;
import com.jaltero.image.ImageFetcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoHelper {

  /**
   * Request codes passed to OnStartActivityListenner. The chooser sends TYPE_CAMERA for position 0
   * and TYPE_GALLERY for position 1.
   */
  public static final int TYPE_CAMERA = 0;
  public static final int TYPE_GALLERY = 1;
  public static final int TYPE_CROP = 2;
  public static final int TYPE_OTHER = 3;


  /**
   * Fixed once per helper, so every capture intent from the same instance targets the same file.
   */
  private File photoFile;

  /**
   * 图片文件
   */
  public File getPhotoFile() {
    return photoFile;
  }

  @SuppressLint("SimpleDateFormat")
  private String createImageName() {
    Date curTime = new Date(System.currentTimeMillis());
    // The quoted IMG is literal text, so names look like IMG_ plus an 8-digit date, an underscore
    // and a 6-digit time. Two helpers created in the same second share a name.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
    String timeStr = simpleDateFormat.format(curTime);
    return timeStr + ".jpg";
  }

  public PhotoHelper() {
    // Only the path is built here; nothing is created on disk.
    photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM", createImageName());
  }

  /**
   * 获取调用照相机的Intent
   * 
   * <pre>
   * 只是输出了文件路径，请手动调用
   * startActivityForResult或Fragment.startActivityForResult和在Activity.onActivityResult或Fragment.onActivityResult中根据requestCode==PhotoHelper.TYPE_CAMERA判断
   * <pre/>
   */
  public Intent createCaptureIntent() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // With no SD card, EXTRA_OUTPUT is not set, so the camera does not write to photoFile.
    if (FileUtils.hasSdCard()) {
      // 设置照片的保存路径
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
    }
    return intent;
  }

  /**
   * 创建打开相册图像的Intent
   * 
   * <pre>
   * 请手动调用
   * startActivityForResult或Fragment.startActivityForResult和在Activity.onActivityResult或Fragment.onActivityResult中根据requestCode==PhotoHelper.TYPE_GALLERY判断
   * <pre/>
   */
  public Intent createPickIntent() {
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setDataAndType(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    return intent;
  }

  /**
   * listener must be non-null, since both menu items call it directly.
   */
  public void showPhotoChooser(String title, final Context context,
      @NonNull final OnStartActivityListenner listener) {
    AlertView dialogView =
        new AlertView(title, null, "取消", null, new String[] {"拍照", "从相册中选择"}, context,
            AlertView.Style.ActionSheet, new OnItemClickListener() {
              @Override
              public void onItemClick(Object o, int position) {
                // Any position other than 0 or 1 is ignored.
                switch (position) {
                  case 0:// 拍照
                    listener.onStartActivity(createCaptureIntent(), TYPE_CAMERA);
                    break;
                  case 1:// 从相册中选择
                    listener.onStartActivity(createPickIntent(), TYPE_GALLERY);
                    break;
                }
              }
            });
    dialogView.setCancelable(true).show();
  }

  /**
   * Returns null when the query yields no cursor or the row has no _data path. Otherwise the
   * bitmap is decoded at a size sampled toward targetSize.
   */
  public Bitmap loadScaledBitmap(Context context, Uri uri, Point targetSize) {
    Cursor cursor =
        context.getContentResolver().query(uri, null, null, null, null);
    Bitmap bitmap = null;
    if (cursor != null) {
      cursor.moveToFirst();
      // A provider without one of these columns gives -1 for it, read here as null.
      int dataIndex = cursor.getColumnIndex("_data");
      int orientationIndex = cursor.getColumnIndex("orientation");
      String picturePath = dataIndex < 0 ? null : cursor.getString(dataIndex);
      String orientation =
          orientationIndex < 0 ? null : cursor.getString(orientationIndex);
      cursor.close();
      if (picturePath != null) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        bitmap =
            ImageFetcher.decodeSampledBitmapFromFile(picturePath, targetSize.x,
                targetSize.y);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // orientation holds degrees as text. Example: "90" on a 400x300 decode gives a 300x400
        // bitmap, filtered because the last argument is true.
        if (!TextUtils.isEmpty(orientation)) {
          int rotateDegree = Integer.parseInt(orientation);
          // A zero angle skips the copy and keeps the decoded bitmap as is.
          if (rotateDegree != 0) {
            Matrix matrix = new Matrix();
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            matrix.setRotate(rotateDegree);
            bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
          }
        }
      }
    }
    return bitmap;
  }

  /**
   * astype is the request code to start the intent with: TYPE_CAMERA or TYPE_GALLERY when called
   * from showPhotoChooser.
   */
  public interface OnStartActivityListenner {

    public void onStartActivity(Intent intent, int astype);
  }
}
