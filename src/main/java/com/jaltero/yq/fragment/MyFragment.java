/*
 * Left menu that wires six entries to one click handler and shows the logged-in user. Each entry
 * opens ContainerActivity with the type at the same index and the clicked view's text as the
 * header title.
 */
package com.jaltero.yq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.image.ImageFetcher;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.pojo.User;
import com.xd.wyq.R;

/**
 * 首页的左侧菜单: 登录的用户, 和个人信息、设置、方案续费、订单、意见反馈、收藏的入口
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Parallel to ENTRY_TYPES: the same index gives the page type.
     */
    private static final int[] ENTRY_IDS = {R.id.my_user_info, R.id.my_setting, R.id.my_renew,
            R.id.my_orders, R.id.my_feedback, R.id.my_favorite};
    private static final int[] ENTRY_TYPES = {ContainerActivity.USER_INFO, ContainerActivity.SETTING,
            ContainerActivity.RENEW, ContainerActivity.OM_SHOW, ContainerActivity.FEEDBACK, ContainerActivity.FAVORITE};

    private ImageFetcher imageFetcher;

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initContent() {
        for (int id : ENTRY_IDS) rootView.findViewById(id).setOnClickListener(this);
        // No image cache is added, so each avatar load skips both caches and downloads again.
        imageFetcher = new ImageFetcher(getActivity());
        imageFetcher.setLoadingImage(R.mipmap.default_head);
    }

    @Override
    protected void initData() {
        refresh();
    }

    /** 显示登录的用户; 每次打开菜单时调用 */
    public void refresh() {
        User user = UserManager.getCurrentUser();
        // Does nothing before the view exists or when there is no current user.
        if (rootView == null || user == null) return;
        // An empty nickname falls back to the username.
        setText(R.id.my_name, TextUtils.isEmpty(user.nickname) ? user.username : user.nickname);
        setText(R.id.my_account, user.username);
        if (!TextUtils.isEmpty(user.userHead)) {
            imageFetcher.loadImage(user.userHead, (ImageView) rootView.findViewById(R.id.my_head));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (v.getId() == ENTRY_IDS[i]) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", ENTRY_TYPES[i]);
                // Each entry view must be a TextView, since its text becomes the page header.
                bundle.putString("header_title", ((TextView) v).getText().toString());
                startActivity(ContainerActivity.class, bundle);
            }
        }
    }
}
