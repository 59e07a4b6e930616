/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize): finishes a sign-in that went through a
 * platform's client app.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    /**
     * Empty here, whereas Umeng's handler finishes the client-app sign-in from this result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
