/*
 * Shows the signed-in user's profile (nickname, phone, email, keyword quotas, head image) and lets
 * the user replace the head image. initData paints from the user cached in UserManager, then
 * repaints from a network load; onResume repaints from the cache. A head-image change runs as a
 * chain of activity results: onActivityResult treats code 0 as a camera return and 1 as a picked
 * image and sends either to a crop activity under code 2. The cropped bitmap is then uploaded as
 * Base64, and the returned user is stored via UserManager.login.
 */
package com.jaltero.yq.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.personal.util.DimenUtils;
import com.personal.util.FileUtils;
import com.personal.util.Logger;
import com.personal.util.StringUtils;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;
import com.xd.wyq.R;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.controller.PhotoHelper;
import com.jaltero.yq.fragment.PrivateFragment;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleCommonNetListener;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.jaltero.yq.pojo.User;
import com.jaltero.yq.widget.PopupDialog;

/**
 * 个人信息主页面
 */
public class UserInfoFragment extends PrivateFragment {
    private static final String FACE_IMAGE_FILE_NAME = "faceImage.jpg";

    @Bind(R.id.tv_email)
    TextView emailText;

    @Bind(R.id.tv_nick_name)
    TextView nickNameText;

    @Bind(R.id.tv_phonenumber)
    TextView phoneNumberText;

    @Bind(R.id.tv_user_edit_head_image)
    TextView headImageText;

    @Bind(R.id.user_image)
    ImageView userImage;

    @Bind(R.id.tv_monitor)
    TextView usedKeywordText;

    @Bind(R.id.ibtn_qcode)
    ImageButton qrCodeButton;

    @Bind(R.id.keyword_all_tvi)
    TextView keywordAllText;
    @Bind(R.id.keyword_basic_tvi)
    TextView keywordBasicText;
    @Bind(R.id.keyword_strong_tvi)
    TextView keywordStrongText;

    String phoneInput;
    String nickNameInput;
    /**
     * Created in initData; onEditHeadImage and the camera branch of onActivityResult both
     * dereference it, so they depend on initData having run.
     */
    PhotoHelper photoHelper;


    @Override
    public int getLayoutId() {
        return R.layout.user_info_fragment;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super nulls the bound fields, so a late network reply reaching
        // showUserInfo stops at its nickNameText check.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The fragment handles both title buttons itself; onClick tells them apart by id.
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.leftBtn.setOnClickListener(this);
        titlebarView.leftBtn.setText("返回");
        titlebarView.rightBtn.setOnClickListener(this);
        titlebarView.centerTitle.setText("个人资料");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // The right button goes to onRightBtnClick, the left one finishes, and any other id opens
        // the exit dialog. That dialog's save button calls performClick on the right button, which
        // comes back here as header_right_btn.
        if (i == R.id.header_right_btn) { // 保存
            onRightBtnClick(v);
        } else if (i == R.id.header_left_btn) {
            finishWithAnimation();
        } else {
            showExitConfirmDialog();
        }
    }


    private void onRightBtnClick(View v) {
    }

    PopupDialog popupDialog;

    @Override
    protected void initData() {
        // Order matters: the cached user, if any, is drawn first, then loadUserInfo redraws the
        // page when the network result arrives.
        photoHelper = new PhotoHelper();
        // Set before showUserInfo because that method returns early when no user is cached, which
        // would otherwise leave the phone field blank.
        phoneNumberText.setText(UserManager.getUserMobile());
        showUserInfo(UserManager.currentUser);
        // Passes ContainerActivity.QRCODE under the key "type", the same key onEditInfoBtn fills
        // with USER_INFO_EDIT.
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", ContainerActivity.QRCODE);
                startActivity(ContainerActivity.class, bundle);
            }
        });
        loadUserInfo();
    }

    /**
     * Draws nothing without a user (none loaded yet, or a reply without one) or once the views are
     * unbound.
     */
    private void showUserInfo(User user) {
        if (user == null || nickNameText == null) return;

        /*已使用/总关键词 */
        setText(keywordAllText, getString(R.string.keyword_type_all) + "\n" + user.usedKeywordCount + "/" + user.keywordCount);
        setText(keywordBasicText, getString(R.string.keyword_type_basic) + "\n" + user.usedBasicKeywordCount + "/" + (user.usedBasicKeywordCount + user.unusedBasicKeywordCount));
        setText(keywordStrongText, getString(R.string.keyword_type_pro) + "\n" + user.usedProKeywordCount + "/" + (user.usedProKeywordCount + user.unusedProKeywordCount));
        /*手机号*/

        setText(phoneNumberText, TextUtils.isEmpty(UserManager.getUserMobile()) ? "未绑定" : UserManager.getUserMobile());

        /*邮箱*/
        setText(emailText, TextUtils.isEmpty(UserManager.getUserEmail()) ? "未输入" : UserManager.getUserEmail());
        /*昵称*/
        setText(nickNameText, UserManager.getUserNickname());

        /*你有多少个关键词正在监控。已使用 5 个*/
        setText(usedKeywordText, "已使用" + UserManager.getCurrentUser().usedKeywordCount + "个");
        loadHeadImage(user);

        // Moves focus to the nickname view after each redraw.
        nickNameText.requestFocusFromTouch();
        nickNameText.requestFocus();
    }

    private void loadUserInfo() {

        // Only root.user is used; a reply without a user leaves the page unchanged through
        // showUserInfo's null check.
        CommonLoadNet.loadUserInfo(new SimpleCommonNetListener() {
            @Override
            public void onRootResult(Root root) {
                showUserInfo(root.user);
            }
        });
    }


    /**
     * 上传用户头像
     */
    @OnClick({R.id.tv_user_edit_head_image, R.id.user_image})
    public void onEditHeadImage() {
        // PhotoHelper hands its intent and request code back through the lambda, so
        // startActivityForResult runs on this fragment and the result arrives in this fragment's
        // onActivityResult.
        photoHelper.showPickDialog("上传头像", getActivity(), (Intent intent, int requestCode) -> forwardActivityResult(intent, requestCode));
    }

    private void forwardActivityResult(Intent cameraIntent, int flag) {
        startActivityForResult(cameraIntent, flag);
    }


    private void showExitConfirmDialog() {
        // Confirm leaves without saving; the negative button is relabelled as save.
        AlertDialog dialog = CommonManager.createDialog("返回", "尚未保存，确定离开当前页面？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // RESULT_CANCELED is set on the host activity before it finishes, so a caller that
                // started it for a result sees the page as cancelled.
                getActivity().setResult(Activity.RESULT_CANCELED);
                finishWithAnimation();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Routes through onClick as header_right_btn, the same path a direct tap on the
                // save button takes.
                titlebarView.rightBtn.performClick();
            }
        });
        dialog.show();
    }

    public void startCrop(Uri uri) {
        Logger.log("test", "uri=" + uri, 6);
        // Crops uri to a 1:1 square of 320 by 320. With return-data set to true, the cropped image
        // comes back as a Bitmap in the "data" extra, which uploadUserImage reads under request
        // code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例,这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高

        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);

        intent.putExtra("return-data", true);
        Logger.log("test", "startActivityForResult");
        startActivityForResult(intent, 2);
    }

    /**
     * Builds a bottom-anchored PopupDialog from layoutID with the down-to-up style and animation;
     * canceledOnTouchOutside decides whether a touch outside the dialog dismisses it.
     */
    public PopupDialog showPopupDialog(int layoutID, boolean canceledOnTouchOutside) {
        PopupDialog builder = new PopupDialog(activity, R.style.down2up_popup, layoutID);
        builder.getWindow().setWindowAnimations(R.style.down2up_popup_anim);
        if (canceledOnTouchOutside) {
            //触摸其他区域退出
            builder.setCanceledOnTouchOutside(true);
        } else {
            builder.setCanceledOnTouchOutside(false);
        }
        builder.show();
        // 调整dialog的大小
        builder.setBounds(0, 0, -1, -2, Gravity.BOTTOM);
        return builder;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.log("test", "onActivityResult");
        // Only requestCode picks the branch, so each branch guards itself: 0 needs a storage card,
        // and 1 and 2 need a non-null intent.
        switch (requestCode) {
            case 0: // 拍照返回
                // 判断存储卡是否可以用，可用进行存储
                if (FileUtils.hasSdCard()) {
                    // The camera branch reads the picture from photoHelper.getPhotoFile() rather
                    // than from intent, and that file's Uri goes to the crop.
                    startCrop(Uri.fromFile(photoHelper.getPhotoFile()));

                } else {
                    showToast("未找到存储卡，无法存储照片！");
                }
                break;
            case 1: // 选择图片返回
                if (intent != null)
                    startCrop(intent.getData());
                break;
            case 2: // 裁剪返回
                if (intent != null) {
                    uploadUserImage(intent);
                }
                break;
            case 13:
                Logger.log("test", "REQUESTCODE_BIND_PHONENUMBER");
                // The log labels this code as phone binding; the page is redrawn from the cached
                // user so a newly bound number shows.
                showUserInfo(UserManager.currentUser);
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void showCroppedImage(Intent picdata) {
        Logger.log("test", "getImageToView");
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Logger.log("test", "extras");
            Bitmap photo = extras.getParcelable("data");
            BitmapDrawable drawable = new BitmapDrawable(photo);
            userImage.setImageDrawable(drawable);
        }
    }

    /**
     * Sends userEncode, the cropped bitmap as Base64 and serialId in a body built by
     * UrlManager.buildWithCommon. If the crop returned no extras, nothing is sent.
     */
    public void uploadUserImage(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null)
        {
            Bitmap photo = extras.getParcelable("data");
            Logger.log("test", "uploadUserImage");
            String[][] params = new String[][] {
                    {"userEncode",  UserManager.getUserEncode()},
                    {"userHeadContent",StringUtils.bitmapToBase64(photo)},
                    {"serialId", SystemUtil.getCurrentUserId()}};
            String body = new UrlManager().buildWithCommon(params);

            Logger.log("upload","body length =="+body.length());
            Netroid.add(new JsonObjectRequest(1, Urls.userHeadUploadUrl, body, new SimpleJsonObjectRequestListener<Root>(){
                        @Override
                        public void onRootResult(Root root) {
                            // The activity check skips the update when the fragment is no longer
                            // attached; otherwise the returned user replaces the stored login and
                            // its userHead is drawn.
                            if(root.user != null && activity != null) {
                                String str = root.user.userHead;
                                UserManager.login(getActivity(), root.user,false);
                                loadHeadImage(root.user);
                            }
                        }
                    }));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached user, if any, so changes made on other pages appear on return.
        showUserInfo(UserManager.currentUser);
    }


    void loadHeadImage(User user) {
        if (user != null) {
            // The shared loader is set to an 80 dp square before each load; an empty userHead
            // leaves whatever image userImage already shows.
            getImageLifeCycle().getImageLoader()
                    .setImageSize(DimenUtils.dpToPx(80f), DimenUtils.dpToPx(80f));
            String url = user.userHead;
            // 设置用户头像
            if (!TextUtils.isEmpty(url)) {
                getImageLifeCycle().getImageLoader().loadImage(url,userImage);
            }
        }
    }

    @OnClick(R.id.edit_info_btn)
    public void onEditInfoBtn(){
        // Opens the edit page through ContainerActivity, choosing it by the USER_INFO_EDIT value
        // under "type".
        Bundle bundle = new Bundle();
        bundle.putInt("type", ContainerActivity.USER_INFO_EDIT);
        startActivity(ContainerActivity.class, bundle);
    }
}
