/*
 * Builds a feedback form: the user types text, picks a category in a spinner and attaches pictures
 * through a grid. initData creates the draft Qa, the grid adapter over imagePaths and the spinner,
 * and must run before any click or result arrives. Tapping a grid cell either starts a picker or a
 * preview, and onActivityResult feeds the returned image URIs back into imagePaths and then the
 * adapter. On submit, each attached image is decoded down to IMAGE_SIZE, Base64-encoded and sent
 * together with the type id and the text.
 */
package com.jaltero.yq.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;

import com.duowan.mobile.netroid.NetroidError;
import com.personal.common.BaseViewHolder;
import com.personal.util.DimenUtils;
import com.personal.util.Logger;
import com.personal.util.StringUtils;
import com.jaltero.image.ImageFetcher;
import com.jaltero.yq.activity.PicsDetailShowActivity;
import com.jaltero.yq.adapter.PhotoAdapter;
import com.jaltero.yq.controller.PhotoHelper;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.pojo.Qa;
import com.jaltero.yq.pojo.Root;

import java.util.ArrayList;
import java.util.List;

public class FeedbackEditFragment extends PrivateFragment {
	/**
	 * Draft being composed: the spinner writes qaTypeId into it, and submitFeedback writes
	 * qaContent.
	 */
	Qa qa;

	@Bind(com.xd.wyq.R.id.grid)
	GridView gridView;

	/**
	 * Bound in pixels for both sides of each picture decoded for upload.
	 */
	public static final int IMAGE_SIZE = 300;
	@Bind(com.xd.wyq.R.id.content_et)
	EditText contentEditText;

	PhotoAdapter<String> imageAdapter;

	/**
	 * Content-URI strings for the grid. Case 3 of onActivityResult replaces this list with the one
	 * returned from the preview screen.
	 */
	ArrayList<String> imagePaths;

	@Bind(com.xd.wyq.R.id.spinner)
	Spinner typeSpinner;

	PhotoHelper photoHelper;

	/**
	 * Cell size, computed once in initData. It is used both to size each ImageView and as the
	 * decode bound for grid images.
	 */
	Point imageSize;

	/**
	 * Arguments are a fresh Bundle holding a copy of customParams. A null customParams yields
	 * empty arguments.
	 */
	public static FeedbackEditFragment newInstance(Bundle customParams) {
		FeedbackEditFragment fragment = new FeedbackEditFragment();
		Bundle bundle = new Bundle();

		if (customParams != null) {
			bundle.putAll(customParams);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return com.xd.wyq.R.layout.feedback_edit_fragment;
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		titlebarView.showTextRes(titlebarView.centerTitle, com.xd.wyq.R.string.action_feedback);
		titlebarView.showTextRes(titlebarView.rightBtn, com.xd.wyq.R.string.feedback_submit);
		titlebarView.showBackground(titlebarView.leftBtn, com.xd.wyq.R.drawable.back_btn);
		titlebarView.rightBtn.setOnClickListener(v -> onSubmitClicked(v));
		titlebarView.leftBtn.setOnClickListener(v -> onBackClicked(v));
	}

	private void onSubmitClicked(View view) {
		submitFeedback();
	}

	private void onBackClicked(View view) {
		finishWithAnimation();
	}

	/**
	 * Empty text stops submission with a toast, before anything else runs. The submit button stays
	 * disabled until the request's onFinished callback, which keeps a second tap from sending a
	 * duplicate.
	 */
	private void submitFeedback() {
		qa.qaContent = getText(contentEditText);
		if (TextUtils.isEmpty(qa.qaContent)) {
			showToast("建议内容不能为空");
			return;
		}
		titlebarView.rightBtn.setEnabled(false);

		List<String> base64Pics = new ArrayList<>();
		if (imageAdapter != null) {
			// Images are decoded and encoded here in the click handler before the request starts,
			// so many pictures delay the send.
			for (Object path : imageAdapter.getItems()) {
				Uri imageUri = Uri.parse((String) path);
				Bitmap bi = getThumbnail(getActivity(), imageUri, IMAGE_SIZE, IMAGE_SIZE);
				String base64 = StringUtils.bitmapToBase64(bi);
				base64Pics.add(base64);
			}
		}
		// On success, RESULT_OK is passed to the launching activity and the screen closes. Server
		// messages and network errors get no handling of their own.
		CommonLoadNet.submitQuestion(qa.qaTypeId, qa.qaContent, base64Pics, new SimpleCommonNetListener() {
			@Override
			public void onRootResult(Root result) {
				getActivity().setResult(Activity.RESULT_OK);
				finishWithAnimation();
			}

			@Override
			public void onServerMessage(String msg) {
			}

			@Override
			public void onNetError(NetroidError error) {
			}

			@Override
			public void onFinished() {
				titlebarView.rightBtn.setEnabled(true);
			}
		});

	}

	@Override
	protected void initData() {
		qa = new Qa();
		photoHelper = new PhotoHelper();

		// Computed before the adapter exists, because convert reads it for every cell.
		imageSize = DimenUtils.calculateItemSize(getActivity(), 16, 15, 45, 3, 1.0F);
		imagePaths = new ArrayList<>();

		// convert gives every cell the same size. The placeholder item "add" shows the
		// empty-picture icon stretched with FIT_XY. Any other item is decoded from its URI at cell
		// size and center-cropped.
		imageAdapter = new PhotoAdapter<String>(getActivity(), imagePaths, com.xd.wyq.R.layout.list_item_image) {

			@Override
			public void convert(BaseViewHolder holder, Object item) {

				ImageView imageView = holder.getImageView(com.xd.wyq.R.id.image);
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.height = imageSize.y;
				params.width = imageSize.x;
				imageView.setLayoutParams(params);

				String path = (String) item;
				// "add" is the placeholder cell for picking a new picture
				if (path.equals("add")) {
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageResource(com.xd.wyq.R.mipmap.ic_pic_empty);
				} else {
					Logger.log("test", "setImageBitmap");
					// The bitmap is decoded again each time a cell is bound. A null result from
					// getScaledBitmap leaves the cell without an image.
					imageView.setImageBitmap(getScaledBitmap(getActivity(), Uri.parse((String) item), imageSize));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
			}
		};
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final String path = (String) parent.getItemAtPosition(position);

				// The chooser's intent is started from this fragment, so its result comes back to
				// this fragment's onActivityResult under the picker's request code.
				if (path.equals("add")) {
					photoHelper.showPickDialog("选择图片", getActivity(), new PhotoHelper.OnStartActivityListenner() {
						@Override
						public void onActivityIntent(Intent intent, int requestCode) {
							startActivityForResult(intent, requestCode);
						}
					});
				} else {
					// The preview gets the full list and the tapped position. Request code 3 makes
					// its edited list come back to case 3 below.
					ArrayList<String> paths = (ArrayList<String>) imageAdapter.getItems();
					Intent it = new Intent(context, PicsDetailShowActivity.class);
					it.putExtra("position", position);
					it.putStringArrayListExtra("list", paths);
					startActivityForResult(it, 3);
				}
			}
		});
		initTypeSpinner();
	}

	/**
	 * Spinner position i maps to qa.qaTypeIds.get(i), so the resource array qa_type_desc and
	 * qaTypeIds must list categories in the same order. The type is set to entry 0 first, so it
	 * holds a value even before any selection event.
	 */
	public void initTypeSpinner() {
		typeSpinner.setVisibility(View.VISIBLE);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, com.xd.wyq.R.array.qa_type_desc,
				com.xd.wyq.R.layout.spinner_item_feedback);
		adapter.setDropDownViewResource(com.xd.wyq.R.layout.spinner_item_in_feedback);
		qa.qaTypeId = qa.qaTypeIds.get(0);
		typeSpinner.setAdapter(adapter);

		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				qa.qaTypeId = qa.qaTypeIds.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Wraps width and height into a Point and uses the same decode path as the grid.
	 */
	public Bitmap getThumbnail(Context context, Uri uri, int width, int height) {
		Point point = new Point(width, height);
		return getScaledBitmap(context, uri, point);
	}

	/**
	 * Queries the content resolver for the URI and reads the file path and the orientation from
	 * the first row, closing the cursor before decoding. It then decodes the file down-sampled to
	 * the point bounds. It returns null when the query gives no cursor or the path is null.
	 */
	public Bitmap getScaledBitmap(Context context, Uri uri, Point point) {
		Cursor cursor = null;
		String filePath = null;
		Logger.log("test", "mImageCaptureUri=" + uri, Log.ERROR);
		cursor = context.getContentResolver().query(uri, null, null, null, null);
		Logger.log("test", "cursor=" + cursor, Log.ERROR);
		if (cursor != null) {
			cursor.moveToFirst();
			filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			String orientation = cursor.getString(cursor.getColumnIndex("orientation"));
			cursor.close();

			if (filePath != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				Bitmap bitmap = ImageFetcher.decodeSampledBitmapFromFile(filePath, point.x, point.y);
				int 	widthScaled = bitmap.getWidth();
				int heightScaled = bitmap.getHeight();

				// Rotate the bitmap by the orientation stored with the image
				if (!TextUtils.isEmpty(orientation)) {
					int intro = Integer.parseInt(orientation);
					if (intro != 0) {
						Matrix matrix = new Matrix();
						matrix.setRotate(intro);
						return Bitmap.createBitmap(bitmap, 0, 0, widthScaled, heightScaled, matrix, true);
					} else {
						return bitmap;
					}
				} else {
					return bitmap;
				}
			}
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are processed for RESULT_OK and also for code 0, which is RESULT_CANCELED.
		if (resultCode == Activity.RESULT_OK || resultCode == 0) {
			Uri uri = null;
			if (data != null) {
				uri = data.getData();
			}
			switch (requestCode) {
			case 0:
				try {
					// A camera photo is inserted into MediaStore to get a content URI. If the
					// insert throws, uri keeps whatever data carried (possibly null), and addImage
					// skips a null.
					uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photoHelper.getPhotoFile().getAbsolutePath(), null, null));
				} catch (Exception e) {
				}
				addImage(uri);
				break;
			case 1:
				if (data != null) {
					Logger.log("test", "uri=" + uri, Log.ERROR);
					// A gallery result is resolved to an image URI using its MIME type before it
					// is added.
					Uri imageUri = photoHelper.resolveImageUri(getActivity(), uri, data.getType());
					Logger.log("test", "uri after =" + imageUri, Log.ERROR);
					addImage(imageUri);
				}
				break;
			case 3:
				if (data != null) {
					// Reassigning imagePaths makes later addImage calls append to the list
					// returned from the preview.
					imagePaths = data.getStringArrayListExtra("list");
					imageAdapter.replaceItems(imagePaths);
				}
				break;
			}
		}
	}

	/**
	 * Stores the URI's string form. A null URI changes nothing.
	 */
	public void addImage(Uri uri) {
		if (uri != null) {
			imagePaths.add(uri.toString());
			refreshImageAdapter();
		}
	}

	public void refreshImageAdapter() {
		// The whole list is handed over on every change, not just the new entry.
		imageAdapter.replaceItems(imagePaths);
	}
}
