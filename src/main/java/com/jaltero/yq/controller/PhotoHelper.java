/*
 * Gets a picture from either the camera or the gallery and turns the chosen image into a Bitmap.
 * Building the helper fixes one timestamped target file under the external DCIM folder.
 * createCameraIntent asks the camera to write to that file, and createPickImageIntent asks for an
 * image from the media store. showPickDialog offers both choices in an action sheet and passes the
 * chosen intent, with CODE_CAMERA or CODE_GALLERY, to a listener supplied by the caller, which
 * starts the activity. When the result comes back, resolveImageUri can map a file Uri to a media
 * store content Uri. loadBitmap then reads the path and orientation from the media store, decodes
 * through ImageFetcher within the given bounds and rotates the image upright.
 */
package com.jaltero.yq.controller;

import android.content.ContentResolver;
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
import com.personal.util.Logger;
import com.jaltero.image.ImageFetcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoHelper {
    /**
     * The target file for camera output. Its name is fixed when the helper is built, so every
     * camera intent from one instance points at this same path.
     */
    private File photoFile;
    public static final int CODE_CAMERA = 0;//拍照
    public static final int CODE_GALLERY = 1;//相册
    public static final int CODE_CROP = 2;
    public static final int CODE_OTHER = 3;

    public PhotoHelper() {
        // The folder is the external storage root plus "/DCIM". Constructing the File object does
        // not create anything on disk.
        photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM", createImageFileName());
    }

    /**
     * 主要用与拍照后获得原始图片
     *
     * @return
     */
    public File getPhotoFile() {
        return photoFile;
    }

    /**
     * 根据时间生成照片名称
     *
     * @return
     */
    private String createImageFileName() {
        // The quotes make IMG literal text, so names look like IMG_ followed by an eight-digit
        // date, an underscore and a six-digit time. Names only resolve to the second, so two
        // helpers created within the same second get the same name.
        String timeStamp = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        return timeStamp + ".jpg";
    }

    /**
     * 创建拍照的意图
     *
     * @return
     */
    public Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an SD card, no EXTRA_OUTPUT is set, so the camera app chooses where the image
        // goes and photoFile does not hold it.
        if (FileUtils.hasSdCard()) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        return cameraIntent;
    }


    /**
     * 创建选择图片的意图
     *
     * @return
     */
    public Intent createPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 弹出拍照与相册选择
     *
     * @param title                      弹窗标题
     * @param context
     * @param onStartActivityListenner 点击拍照和相册按钮时执行具体操作
     */
    public void showPickDialog(String title, Context context, @NonNull final OnStartActivityListenner onStartActivityListenner) {
        new AlertView(title, null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Positions 0 and 1 follow the order of the item labels (camera, then gallery).
                // Any other position does nothing.
                switch (position) {
                    case 0:
                        onStartActivityListenner.onActivityIntent(createCameraIntent(), CODE_CAMERA);
                        break;
                    case 1:
                        onStartActivityListenner.onActivityIntent(createPickImageIntent(), CODE_GALLERY);
                        break;
                    default:
                        break;
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * 加载图片
     *
     * @param context
     * @param selectedImage 图片Uri
     * @param outBitmap     限制图片大小
     * @return
     */
    public Bitmap loadBitmap(Context context, Uri selectedImage, Point outBitmap) {
        // Only the column names are taken from this array. The query passes a null projection, so
        // it returns every column.
        String[] filePathColumn = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            // ORIENTATION is read as text, for example "90". A missing value yields null or empty,
            // which skips rotation below.
            String orientationStr = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
            cursor.close();
            if (picturePath != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // outBitmap carries the bounds: x is passed as the width and y as the height.
                Bitmap bitmap = ImageFetcher.decodeSampledBitmapFromFile(picturePath, outBitmap.x, outBitmap.y);
                int width=bitmap.getWidth();
                int height=bitmap.getHeight();
                if (!TextUtils.isEmpty(orientationStr)) {
                    int orientation = Integer.parseInt(orientationStr); // 0,90,180,270
                    // For example, orientation 90 builds a 90-degree rotation, and createBitmap
                    // with filtering returns a new bitmap whose width and height are swapped.
                    if (orientation != 0) {
                        Matrix m = new Matrix();
                        m.setRotate(orientation);
                        bitmap = bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
                    }
                }
                return bitmap;
            }
        }
        // Reached when the query gives no cursor or the row has no file path.
        return null;
    }

    /**
     * 将 file:// 形式的图片 Uri 转换为媒体库中的 content:// Uri
     *
     * @param context
     * @param uri
     * @param mimeType
     * @return
     */

    public Uri resolveImageUri(Context context, Uri uri, String mimeType) {
        // Only file-scheme Uris with an image MIME type are converted. Any other Uri is returned
        // unchanged.
        if (uri.getScheme().equals("file") && (mimeType.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                // Builds the selection "(_data=?)" so that the decoded path is bound as an
                // argument rather than placed into the SQL text.
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                // index first holds the column position and then the row's _ID. After the loop it
                // is the _ID of the last matching row, or 0 when no row matched.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                if (index == 0) {
                    //do nothing 类似没拿到路径地址
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        Logger.log("urishi", uri_temp.toString());
                        uri = uri_temp;
                    }
                }
            }
        }
        // Returns either the media store Uri that was found or the Uri that was passed in.
        return uri;
    }

    /**
     * 回调函数
     */
    public interface OnStartActivityListenner {
        /**
         * Receives the intent together with CODE_CAMERA or CODE_GALLERY. Starting the activity for
         * a result is left to the implementer.
         */
        void onActivityIntent(Intent intent, int requestCode);
    }
}
