package com.xd.wyq;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.netroid.stack.HurlStack;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.unit.Constants;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests as a user does: screens, taps, and time for the network. */
public final class Flows {

    private Flows() {
    }

    /** The stand-in server at the port the build reserved for this run. */
    public static StandInServer server() {
        return StandInServer.startIfAbsent();
    }

    /** Signs the demo user of data.json in at the server, as the sign-in screen does, and keeps the token and the user. */
    public static String signIn() {
        return keep(call(Urls.loginUrl, new String[][]{{"username", "13800000000"}, {"serialId", ""},
                {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + "123456")}}));
    }

    /** Registers a new phone number as the register screens do (a new account holds no scheme) and keeps its token. */
    public static String registerAndSignIn(String phone) {
        call(Urls.registCodeUrl, new String[][]{{"serialId", ""}, {"username", phone}});
        return keep(call(Urls.registUrl, new String[][]{{"serialId", ""}, {"username", phone}, {"verifyCode", server().store.smsCodes.get(phone)},
                {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + "123456")}}));
    }

    private static String keep(JSONObject reply) {
        try {
            String token = reply.getJSONObject("user").getString("userEncode");
            UserManager.saveUserEncode(token);
            UserManager.currentUser = new com.google.gson.Gson().fromJson(reply.getJSONObject("user").toString(), com.jaltero.yq.pojo.User.class);
            return token;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request to the server, as the app builds it, and its reply. */
    public static JSONObject call(String base, String[][] params) {
        server();
        try (InputStream in = new URL(UrlManager.getInstance().buildUrl(base, params)).openStream()) {
            return new JSONObject(new String(HurlStack.readAll(in), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
                .setup().get();
    }

    /** Lets real time pass for the network and the app's timers, until condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets real time pass for the network and the app's timers. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The next activity the screen starts, waited for. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap, and the main looper run as after a real one (ButterKnife lets the next tap through then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
