/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), a sign-in and share service that is
 * not rebuilt here. Sign-in through a platform hands back an identity for this device on that
 * platform (a uid), never a real account. A share succeeds when the platform's client app is installed and the content has a
 * link, and fails otherwise, as the service reports it.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }

    public static class UMSocialService {

        private final Handler handler = new Handler(Looper.getMainLooper());

        public SocializeConfig getConfig() {
            return new SocializeConfig();
        }

        public void doOauthVerify(Activity activity, final SHARE_MEDIA platform,
                                  final SocializeListeners.UMAuthListener listener) {
            // Always completes and never calls onError or onCancel, whereas Umeng's shows the
            // platform's sign-in, which can fail or be cancelled.
            listener.onStart(platform);
            final android.os.Bundle value = new android.os.Bundle();
            value.putString("uid", platform.name().toLowerCase() + "-" + android.provider.Settings.Secure.getString(
                    activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
            handler.post(() -> listener.onComplete(value, platform));
        }

        public void postShare(Activity activity, final SHARE_MEDIA platform, String title, String url,
                              final SocializeListeners.SnsPostListener listener) {
            boolean installed;
            try {
                activity.getPackageManager().getPackageInfo(platform.clientPackage, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            final int status = installed && !TextUtils.isEmpty(url) ? 200 : 40000;
            // Nothing is posted and no share screen opens, unlike Umeng; only the install check
            // and the url set the status.
            handler.post(() -> listener.onComplete(platform, status));
        }
    }

    public static class SocializeConfig {
        /** The pending client-app sign-in for requestCode; none is ever pending here. */
        public UMSsoHandler getSsoHandler(int requestCode) {
            return null;
        }
    }
}
