/*
 * Drives QQ login through the Tencent SDK, using one static Tencent instance that the first
 * constructor call creates and every TencentManager shares. login keeps the caller's listener and
 * starts authorization with authListener. A non-empty JSON result goes to saveLoginData, which
 * copies the token, expiry and openid into static fields and the SDK session. fetchUserInfo then
 * requests the profile, whose result reaches the listener given to login. The context must be an
 * Activity, since login and logout cast it.
 */
package com.personal.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentManager {
    private UserInfo userInfo;
    public static Tencent tencent;
    public static String appId;
    Context context;
    IUiListener loginListener;
    public static String accessToken,expiresIn,openId;

    public IUiListener authListener = new BaseUiListener()  {
        @Override
        protected void handleJsonResult(JSONObject jsonObject) {
            saveLoginData(jsonObject);
            fetchUserInfo();
        }
    };

    /**
     * A missing key is swallowed, and fields read before it keep their new values, e.g.
     * accessToken updated while expiresIn keeps the old one.
     */
    public static void saveLoginData(JSONObject jsonObject){
        Log.e("login", "jsonObject received");
        try {
            accessToken = jsonObject.getString("access_token");
            expiresIn = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");

            if (!TextUtils.isEmpty(accessToken)
                    && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expiresIn);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {

        }
    }

    public TencentManager(Context context) {
        this.context = context;
        if(tencent == null){
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
    }

    public void logout() {
        tencent.logout((Activity) context);
    }

    /**
     * Without a valid session nothing is requested, so the login listener never hears back.
     */
    final void fetchUserInfo(){
        if (tencent != null && tencent.isSessionValid()) {
            userInfo = new UserInfo(context, tencent.getQQToken());
            userInfo.getUserInfo(loginListener);
        }
    }

    public void login(IUiListener listener){
        loginListener = listener;
        tencent.login((Activity)this.context, "all", authListener);
    }

    /**
     * Shows the failure toast for a null result, an empty JSON object or an SDK error; onCancel
     * does nothing.
     */
    public class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                Toast.makeText(context, "授权失败...", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonObject = (JSONObject) o;
                if(jsonObject != null && jsonObject.length()==0){
                    Toast.makeText(context, "授权失败...", Toast.LENGTH_SHORT).show();
                }else {
                    handleJsonResult((JSONObject)o);
                }
            }
        }

        protected void handleJsonResult(JSONObject jsonObject) {
            Log.e("login", "jsonObject received");
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(context, "授权失败...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }

    };
}
