/*
 * Helpers that let Robolectric tests drive the app as a user would and check it against the server
 * the tests start. Requests go through call, which starts the server if needed and builds URLs
 * with the app's own UrlManager. As a result, signIn and registerAndSignIn leave the token and
 * user in UserManager exactly where screens read them. Screens are opened with open or follow.
 * Every wait goes through waitFor, which alternates real sleeps with running the main looper, so
 * network replies and posted work both get a chance to finish. Sign in before opening a screen
 * that needs a user.
 */
package com.xd.wyq;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.stack.HurlStack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.unit.Constants;
import com.personal.util.SystemUtil;
import com.wj.manager.CommonManager;
import com.wj.manager.UrlManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        // Every helper that talks to the server calls this first, so tests need not start it
        // themselves; later calls get the running instance.
        return StandInServer.startIfAbsent();
    }

    /** Signs the demo user of data.json in at the server, as the sign-in screen does, and keeps the token and the user. */
    public static String signIn() {
        // The password is salted and encrypted here the same way before sending, so the server
        // sees what a real sign-in sends.
        return keep(call(Urls.loginUrl, new String[][]{{"username", "13800000000"}, {"serialId", ""},
                {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + "123456")}}));
    }

    /** Registers a new phone number as the register screens do (a new account holds no scheme) and keeps its token. */
    public static String registerAndSignIn(String phone) {
        // The code request must come first: the server records the code it sends for this number,
        // and the next line reads it back from its store.
        call(Urls.registCodeUrl, new String[][]{{"serialId", ""}, {"username", phone}});
        return keep(call(Urls.registUrl, new String[][]{{"serialId", ""}, {"username", phone}, {"verifyCode", server().store.smsCodes.get(phone)},
                {"password", CommonManager.encrypt(Constants.PASSWORD_SALT + "123456")}}));
    }

    /**
     * Reads user.userEncode as the token, saves it, and rebuilds the current user from the same
     * JSON with Gson. A reply without a user object, as on a refused sign-in, ends in
     * IllegalStateException rather than a null token.
     */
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
        // Started before the URL is opened so the first request of a run still finds a server
        // listening.
        server();
        // The URL carries the common parameters and signature UrlManager adds, so it passes the
        // same server checks as the app's own requests. The whole body is read and parsed as UTF-8
        // JSON, and any I/O or parse failure becomes IllegalStateException.
        try (InputStream in = new URL(UrlManager.getInstance().buildUrl(base, params)).openStream()) {
            return new JSONObject(new String(HurlStack.readAll(in), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // With no intent, a plain one aimed at the class is made; setup runs the activity through
        // create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
                .setup().get();
    }

    /** Lets real time pass for the network and the app's timers, until condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time. The condition is tried before the first sleep, so one
        // that already holds costs nothing.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Each 20 ms of real sleep is matched by 20 ms of main-looper time, so delayed posts
            // fire as on a device while the server answers on its own threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets real time pass for the network and the app's timers. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Goes through waitFor rather than a bare sleep so the main looper keeps running during
        // the pause; pause(300) makes about fifteen 20 ms rounds.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The next activity the screen starts, waited for. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // A one-element array is used because the lambda cannot assign a local.
        // getNextStartedActivity hands each intent out once, so the first non-null one must be
        // kept the moment it appears.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must name an explicit
            // component.
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap, and the main looper run as after a real one (ButterKnife lets the next tap through then). */
    public static void click(View view) {
        view.performClick();
        // Running queued work here makes anything the click posted happen before the test's next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list inside the screen's pull-to-refresh view. */
    public static ListView list(View root) {
        // The view with id list is the pull-to-refresh wrapper, not the list itself.
        return (ListView) ((PullToRefreshBase<?>) root.findViewById(R.id.list)).getRefreshableView();
    }

    /** The content items the list shows. */
    public static List<Content> rows(ListView list) {
        List<Content> rows = new ArrayList<>();
        // A missing adapter gives an empty result, and items that are not Content are skipped, so
        // indexes here count content rows only.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Content) rows.add((Content) item);
        }
        return rows;
    }

    /** The view of the row that shows the item, laid out as on screen. */
    public static View rowView(ListView list, int index) {
        // An exact 480 by 8000 pixel measure and layout make the list create row views. Child
        // indexes start at the first laid-out row, hence the header offset, and they match item
        // indexes only while the list sits at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }


    /** The serial and sign-in token every request carries, then the given name, value pairs. */
    public static String[][] ids(String... more) {
        // Names and values come in pairs: ids("keywordId", "5") gives three pairs, serialId,
        // userEncode and keywordId=5. An odd count fails with an array index exception.
        String[][] params = new String[2 + more.length / 2][];
        params[0] = new String[]{"serialId", SystemUtil.getCurrentUserId()};
        params[1] = new String[]{"userEncode", UserManager.getUserEncode()};
        for (int i = 0; i < more.length; i += 2) params[2 + i / 2] = new String[]{more[i], more[i + 1]};
        return params;
    }

    /** Taps the view showing the text, once it shows, as the start command's tap does. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            // findViewsWithText only adds matches, so the list stays empty until the text is on
            // screen; the first match is the one tapped.
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        Start.tap(found.get(0));
        pause(300);
    }

    /** Every view of the type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first, root before its children, so the result follows the order of the view tree.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
