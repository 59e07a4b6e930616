/*
 * Offers a fixed set of five share platforms with their icons and labels. It posts the current
 * title and URL to a chosen platform through the Umeng social service and shows a success or
 * failure toast when the post completes. setShareContent should come before share; with no
 * content, a null title and URL are posted.
 */
package com.jaltero.social;

import android.app.Activity;

import com.jaltero.social.adapter.Share;
import com.jaltero.social.adapter.ShareContent;
import com.personal.util.ToastUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.xd.wyq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享: 可分享的平台, 把内容分享到选中的平台并提示结果
 */
public class ShareManager {

    private final Activity activity;
    private final UMServiceFactory.UMSocialService service =
            UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    private ShareContent shareContent;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Builds a new list on each call, always in this display order.
     */
    public List<Share> getShareList() {
        List<Share> shares = new ArrayList<>();
        shares.add(new Share(SHARE_MEDIA.WEIXIN, R.mipmap.share_weixin, activity.getString(R.string.share_weixin)));
        shares.add(new Share(SHARE_MEDIA.WEIXIN_CIRCLE, R.mipmap.share_weixin_circle, activity.getString(R.string.share_weixin_circle)));
        shares.add(new Share(SHARE_MEDIA.QQ, R.mipmap.share_qq, activity.getString(R.string.share_qq)));
        shares.add(new Share(SHARE_MEDIA.QZONE, R.mipmap.share_qzone, activity.getString(R.string.share_qzone)));
        shares.add(new Share(SHARE_MEDIA.SINA, R.mipmap.share_sina, activity.getString(R.string.share_sina)));
        return shares;
    }

    public void share(SHARE_MEDIA platform) {
        // Title and URL are read at share time, so content set after the manager is built is still
        // used.
        String title = shareContent == null ? null : shareContent.title;
        String url = shareContent == null ? null : shareContent.url;
        service.postShare(activity, platform, title, url, new SocializeListeners.SnsPostListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int statusCode) {
                // Only status 200 counts as success; any other code shows the failure message.
                ToastUtils.showAppToast(activity.getString(statusCode == 200 ? R.string.share_success : R.string.share_failure));
            }
        });
    }
}
