/*
 * Signs a user in through a social platform and answers login and phone-binding questions.
 * login(item, listener) runs the Umeng OAuth flow for the item's platform, then sends the returned
 * uid with device details to the server's third-party login URL; a result saves the platform type
 * and reaches the listener. The hosting Activity must forward its onActivityResult here, because
 * authorization through a platform's client app returns that way. The other methods read
 * UserManager state or open the sign-in and register screens.
 */
package com.jaltero.yq.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.activity.user.RegisterNewActivity;
import com.jaltero.yq.activity.user.SignInActivity;
import com.jaltero.yq.net.Netroid;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Root;
import com.personal.util.SystemUtil;
import com.personal.util.ThirdPartItem;
import com.personal.util.ToastUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jaltero.social.SimpleUMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.wj.manager.UrlManager;

/**
 * 第三方登录 (微博 1, 微信 2, QQ 3) 和账号绑定手机
 */
public class ThirdPartLoginManager {

    public interface OnThirdPartLoginListner {
        void onLoggedIn(Root root);
    }

    /**
     * Indexed by the platform type code, so slot 0 stays null and codes 1 to 3 land on their
     * platforms; index 2, for example, yields WEIXIN.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {null, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};

    private final Activity activity;
    /**
     * Each manager has its own service; onActivityResult finds the SSO handler through this same
     * service, so it must be called on the instance that started login.
     */
    private final UMServiceFactory.UMSocialService service =
            UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);

    public ThirdPartLoginManager(Activity activity) {
        this.activity = activity;
    }

    /** 平台授权后用平台的用户 id 登录服务器 */
    public void login(final ThirdPartItem item, final OnThirdPartLoginListner listener) {
        // The button stays disabled until an outcome arrives, which blocks a second authorization
        // while one runs; the error and cancel callbacks and the request's onFinished turn it back
        // on.
        item.button.setEnabled(false);
        service.doOauthVerify(activity, PLATFORMS[item.index], new SimpleUMAuthListener() {
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // thirdPartyType is sent as the index in text, such as "2", and thirdPartyId is
                // the uid entry of the bundle the platform returned.
                String[][] params = {{"deviceId", SystemUtil.getStoredDeviceId(activity)},
                        {"serialId", SystemUtil.getCurrentUserId()},
                        {"deviceToken", PushUtil.getDeviceToken(activity)},
                        {"deviceOs", Build.BRAND}, {"deviceModel", Build.MODEL},
                        {"thirdPartyType", item.index + ""}, {"thirdPartyId", value.getString("uid")}};
                Netroid.add(new JsonObjectRequest(UrlManager.getInstance().buildUrl(Urls.thirdPartyLoginUrl, params), null,
                        new SimpleJsonObjectRequestListener<Root>() {
                            @Override
                            public void onRootResult(Root root) {
                                // The type is stored because isBound compares it with 0 to tell
                                // phone accounts from third-party ones.
                                UserManager.saveThirdPartType(item.index);
                                listener.onLoggedIn(root);
                            }

                            @Override
                            public void onServerMessage(String message) {
                                super.onServerMessage(message);
                                ToastUtils.showAppToast(message);
                            }

                            @Override
                            public void onFinished() {
                                item.button.setEnabled(true);
                            }
                        }));
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                item.button.setEnabled(true);
                ToastUtils.showAppToast(e.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                item.button.setEnabled(true);
            }
        });
    }

    /** 平台客户端授权后回到页面 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes without an SSO handler in this service are ignored, so the Activity can
        // forward every result here.
        UMSsoHandler handler = service.getConfig().getSsoHandler(requestCode);
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(UserManager.getUserEncode());
    }

    public void login() {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }

    /** 用手机号注册的账号, 或已绑定手机的第三方账号 */
    public boolean isBound() {
        // True for type 0 whatever the mobile, or for any type once a mobile is stored.
        return UserManager.getThirdPartType() == 0 || !TextUtils.isEmpty(UserManager.getUserMobile());
    }

    public void startBind() {
        activity.startActivity(new Intent(activity, RegisterNewActivity.class).putExtra("from", 12));
    }
}
