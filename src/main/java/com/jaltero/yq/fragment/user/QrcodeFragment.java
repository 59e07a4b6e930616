/*
 * Shows a QR code image with the app's version name under a title bar whose left button closes the
 * screen. The image comes from a file that PicManager loads from its "downloadCenter" location,
 * using the name SysManager supplies. The version text comes from SystemUtil.
 */
package com.jaltero.yq.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.personal.util.SystemUtil;
import com.wj.manager.PicManager;
import com.wj.manager.SysManager;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.PrivateFragment;

public class QrcodeFragment extends PrivateFragment {

    @Bind(R.id.version)
    TextView versionText;
    @Bind(R.id.image)
    ImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.qrcode_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class tears down its view.
        ButterKnife.unbind(this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
        titlebarView.centerTitle.setText("下载二维码");
        titlebarView.leftBtn.setText("返回");
    }

    @Override
    protected void initData() {
        // The bitmap PicManager loads is handed straight to the image view.
        imageView.setImageBitmap(PicManager.getInstance().loadBitmapFromFile(
                "downloadCenter", SysManager.getDownloadImage()));
        versionText.setText("版本号 : "+SystemUtil.getVersionName(context));
    }
}
