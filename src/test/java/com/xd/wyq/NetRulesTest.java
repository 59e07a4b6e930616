/*
 * Unit tests of the request and reply rules. They cover how UrlManager builds and signs a URL and
 * how CommonManager.encrypt hashes. They also cover how SimpleJsonObjectRequestListener routes a
 * reply by its code to the result, to a server message, or to signing the user out.
 */
package com.xd.wyq;

import android.net.Uri;

import com.jaltero.lock.LockApplication;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.SimpleJsonObjectRequestListener;
import com.jaltero.yq.pojo.Root;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every request and reply of the app goes through. */
@RunWith(AppTestRunner.class)
public class NetRulesTest {

    @Test
    public void aUrlCarriesTheCommonParametersTheCallersPairsAndTheirSignature() {
        // A pair with an empty name is dropped, and a null value is sent as an empty one.
        String url = new UrlManager().buildUrl("http://host/a.xhtml?", new String[][]{
                {"username", "张 三"}, {"", "dropped"}, {"empty", null}});
        Uri uri = Uri.parse(url);
        assertEquals("张 三", uri.getQueryParameter("username"));
        assertEquals("", uri.getQueryParameter("empty"));
        assertEquals("json", uri.getQueryParameter("format"));
        assertEquals("android", uri.getQueryParameter("platform"));
        assertFalse(url.contains("dropped"));

        // The signature is recomputed here from every parameter but encryptCode, sorted by name in
        // a TreeMap and joined as name=value with &. The joined text is prefixed with the salt and
        // encrypted; with a=1 and b=2 the source is a=1&b=2.
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals("encryptCode")) signed.put(name, uri.getQueryParameter(name));
        }
        StringBuilder source = new StringBuilder();
        signed.forEach((k, v) -> source.append(source.length() == 0 ? "" : "&").append(k).append('=').append(v));
        assertEquals(CommonManager.encrypt("SIGN_SALT_PLACEHOLDER" + source), uri.getQueryParameter("encryptCode"));
    }

    @Test
    public void passwordsAreSentAsALowerCaseMd5() {
        // Pins the output for 123456 to a 32-character lower-case hex string.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonManager.encrypt("123456"));
    }

    /**
     * Records which callback the listener picked, in order.
     */
    private static final class Recorder extends SimpleJsonObjectRequestListener<Root> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRootResult(Root root) {
            calls.add("result " + root.maxPage);
        }

        @Override
        public void onServerMessage(String message) {
            calls.add("message " + message);
        }
    }

    @Test
    public void repliesGoToTheResultTheMessageOrSignOutByTheirCode() throws Exception {
        Recorder ok = new Recorder();
        // Code 0000 delivers the parsed Root, here with maxPage 3.
        ok.onSuccess(new org.json.JSONObject("{\"code\":\"0000\",\"message\":\"\",\"maxPage\":3}"));
        assertEquals("[result 3]", ok.calls.toString());

        Recorder refused = new Recorder();
        refused.onSuccess(new org.json.JSONObject("{\"code\":\"2004\",\"message\":\"用户名或密码错误\"}"));
        assertEquals("[message 用户名或密码错误]", refused.calls.toString());

        // Each of these codes must call neither callback, clear the saved token to an empty string
        // and show the offline dialog. The dialog is dismissed every round so that the next check
        // sees a fresh showing.
        for (String code : new String[]{"1004", "3002", "1003", "104", "4005"}) {
            Flows.server();
            UserManager.saveUserEncode("token-" + code);
            Recorder signedOut = new Recorder();
            signedOut.onSuccess(new org.json.JSONObject("{\"code\":\"" + code + "\",\"message\":\"x\"}"));
            assertTrue(code, signedOut.calls.isEmpty());
            assertEquals(code, "", UserManager.getUserEncode());
            assertTrue(code, LockApplication.getInstance().offlineDialog.isShowing());
            LockApplication.getInstance().offlineDialog.dismiss();
        }
        // Checked once, after every sign-out code has run.
        assertNull(LockApplication.getInstance().getCommon());
    }
}
