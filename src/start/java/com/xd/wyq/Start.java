/*
 * Runs the app inside Robolectric from a plain main method. main starts standin.StandInServer when
 * it is absent, runs Run's one test through JUnit and exits by its outcome. Run keeps its own
 * stack of Screen records over activity controllers. Each input line goes to act. Then settle
 * idles the main looper, and follow turns the starts and finishes the shadows recorded into pushes
 * and pops, runs services, notes dialogs and toasts and refreshes the task list. Last, print
 * writes the screen. Run's fields carry this state from one line to the next.
 */
package com.xd.wyq;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way a phone does (the manifest's Application, then its launcher activity) and
 * takes one user action a line from standard input:
 * click &lt;id name&gt; [n], tap &lt;text&gt;, type &lt;id name&gt; &lt;text&gt;, point, swipe, scroll, pull, pick, back,
 * restart, wait &lt;ms&gt;, shot &lt;file.png&gt; (README). It also does the phone's part: it runs the services
 * the app starts, keeps the host's task list on the top screen, and answers outside apps' starts.
 * After each line it prints the foreground screen and its visible views. The stand-in server
 * (stubs/server) is started in this JVM when nothing listens at Constants.baseUrl.
 */
public class Start {

    public static void main(String[] args) {
        standin.StandInServer.startIfAbsent();
        Result result = JUnitCore.runClasses(Run.class);
        // Each failure's trace is printed, and the exit status says whether the test passed.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Taps the view, or the nearest one around it that takes taps (a button, a check box), or else its list row. */
    static void tap(View view) {
        // Focus comes first, as with a touch in touch mode, so focus listeners run before the
        // click.
        if (view.isFocusableInTouchMode()) view.requestFocus();
        View row = view;
        // Climbs to the nearest clickable ancestor: a text inside a clickable row layout clicks
        // that layout. It stops at a child of an AdapterView, so a list row stays the target.
        while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (!row.isEnabled()) {
            return; // a disabled view takes the tap and does nothing
        } else if (row.isClickable()) {
            row.performClick();
        } else if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // A plain list row is not clickable itself; the list's item click gets the row's
            // position and id, as a touch on the row would.
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            // Reached only when nothing up to the root is clickable and the climb did not end in a
            // list.
            view.performClick();
        }
    }

    /**
     * NATIVE graphics mode draws real pixels, which shot needs.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        /**
         * Used as a stack: push, peek and pop work at the head. The first element is the top
         * screen, and iteration runs from top to bottom.
         */
        private final Deque<Screen> screens = new ArrayDeque<>();
        /**
         * One controller per service class name, so a repeated start reaches the service already
         * created.
         */
        private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        /**
         * Compared by identity, so each Notification object is noted once, however often print
         * sees it.
         */
        private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
        private final List<String> notes = new ArrayList<>();
        /**
         * How many toasts are already noted, compared with ShadowToast's count.
         */
        private int toastsShown;
        /** Set by the home key until the user comes back from the recent apps. */
        private boolean background;
        private Dialog shownDialog;
        /**
         * The dialog seen at the end of the last step and whether it was showing, so that follow
         * notes a dialog only when it is new or shows again.
         */
        private boolean dialogWasShowing;
        private Intent launch;
        /**
         * Start ids for onStartCommand, counting up from 1 across all services.
         */
        private int startIds;
        /** The last start for a result of an outside app (gallery, camera, crop), and who asked. */
        private Intent outside;
        private Activity outsideAsker;

        static class Screen {
            final ActivityController<? extends Activity> controller;
            final Intent intent;
            /**
             * -1 when the screen was not started for a result. Only a value of 0 or more gets its
             * result delivered when the screen finishes.
             */
            final int requestCode;

            Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
                this.controller = controller;
                this.intent = intent;
                this.requestCode = requestCode;
            }
        }

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(Gallery.class, "media");
            launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch, -1);
            // Screens that the first one starts at once are followed before the first print.
            settle();
            print("start");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            // Ends at the end of input, or below once every screen has closed.
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    // At most three parts, so the last part keeps its spaces: "type search a b"
                    // gives type, search and "a b".
                    act(line.split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                    for (StackTraceElement frame : e.getStackTrace()) {
                        // Frames from org., java., jdk. and sun. packages are left out, so the
                        // app's own frames remain.
                        if (!frame.getClassName().matches("(org\\.|java\\.|jdk\\.|sun\\.).*")) System.out.println("!   at " + frame);
                    }
                }
                settle();
                print(line);
                if (screens.isEmpty()) break;
            }
        }

        private Activity top() {
            // Throws NullPointerException on an empty stack; callers check screens.isEmpty
            // wherever the stack can be empty.
            return screens.peek().controller.get();
        }

        private void open(Intent intent, int requestCode) throws ClassNotFoundException {
            // Only an intent with an explicit component becomes a screen.
            if (intent.getComponent() == null) {
                // another app's screen (gallery, camera, crop, browser, installer): the app stays on top
                notes.add("outside app: " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
                // Only a start for a result is kept for pick, and the latest one replaces any
                // earlier one.
                if (requestCode >= 0) {
                    outside = intent;
                    outsideAsker = top();
                }
                return;
            }
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // a cleared task closes every screen; clear-top closes the screens down to the topmost open one of that class
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                close(screens.size());
            } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                // depth counts from the top down to the matching screen, and that screen is closed
                // too. With C over B over A, clear-top to A closes C, B and A before a new A
                // opens. With no match, nothing is closed.
                int depth = 0;
                for (Screen screen : screens) {
                    depth++;
                    if (screen.controller.get().getClass() == cls) {
                        close(depth);
                        break;
                    }
                }
            }
            // setup runs create, start and resume, so the new screen is in front before the next
            // step.
            screens.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        }

        /** Closes the top n screens. */
        private void close(int n) {
            // Screens closed here give no result back, unlike a finish that follow handles.
            for (; n > 0; n--) screens.pop().controller.pause().stop().destroy();
        }

        private void act(String[] cmd) throws Exception {
            switch (cmd[0]) {
                case "click":
                case "tap": {
                    // tap joins every word after the command, so "tap Log in again" finds a view
                    // showing that text. click takes an optional match index as its third word.
                    View view = cmd[0].equals("tap") ? findText(String.join(" ", java.util.Arrays.copyOfRange(cmd, 1, cmd.length)))
                            : find(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 0);
                    tap(view);
                    break;
                }
                case "type": {
                    // Sets the text directly, with no key events. A view that is not a TextView
                    // makes the cast fail, and the step prints the error. With no text given, the
                    // field is cleared.
                    TextView view = (TextView) find(cmd[1], 0);
                    view.setText(cmd.length > 2 ? cmd[2] : "");
                    break;
                }
                case "back":
                    // The latest dialog takes the back key while it shows, so the screen behind it
                    // gets none.
                    if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                        ShadowDialog.getLatestDialog().onBackPressed(); // a non-cancelable dialog stays
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "wait": {
                    // Sleeps in real time so the app's own threads can work, while each round
                    // moves the main looper's clock 50 ms and follows new screens. "wait 500"
                    // gives about ten rounds.
                    long end = System.currentTimeMillis() + Long.parseLong(cmd[1]);
                    while (System.currentTimeMillis() < end) {
                        Thread.sleep(50);
                        frame();
                        follow();
                    }
                    break;
                }
                case "shot": {
                    View root = top().getWindow().getDecorView();
                    // At least 1 by 1, since createBitmap rejects a zero size before layout. Only
                    // the screen's window is drawn, not a dialog over it.
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                            Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(cmd[1])) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                }
                case "point": {
                    // cmd[2] holds the rest of the line: "point list 2 30 40" means match 2, at
                    // 30% across and 40% down. With only two numbers, the match is 0.
                    String[] at = cmd[2].split("\\s+"); // [n] x% y%
                    View view = find(cmd[1], at.length > 2 ? Integer.parseInt(at[0]) : 0);
                    float x = Float.parseFloat(at[at.length - 2]) / 100, y = Float.parseFloat(at[at.length - 1]) / 100;
                    // Start and end are the same point, so drag sends no moves, only a press and a
                    // lift.
                    drag(view, x, y, x, y);
                    break;
                }
                case "swipe":
                    // From 90% to 10% of the width across the middle, right to left.
                    drag(find(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 0), 0.9f, 0.5f, 0.1f, 0.5f);
                    break;
                case "scroll": {
                    View view = find(cmd[1], 0);
                    // A PullToRefreshBase is unwrapped to the list inside it. Any other view that
                    // is not an AbsListView makes the cast fail.
                    AbsListView list = (AbsListView) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
                    // Drags at least once, then again while the last row is not yet visible, at
                    // most 50 times. settle between drags lets newly added rows arrive before the
                    // next check.
                    for (int i = 0; i == 0 || i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                        drag(list, 0.5f, 0.8f, 0.5f, 0.2f);
                        settle();
                    }
                    break;
                }
                case "pull":
                    // From 5% to 95% of the height, top to bottom.
                    drag(find(cmd[1], 0), 0.5f, 0.05f, 0.5f, 0.95f);
                    break;
                case "pick": {
                    if (outside == null) throw new IllegalStateException("no outside app waits for a picture");
                    File picture = new File(cmd[1]);
                    // Gallery serves this path as row 1, the row the result URI below names.
                    Gallery.path = picture.getAbsolutePath();
                    Intent result = new Intent().setDataAndType(Uri.parse("content://media/external/images/media/1"), "image/png");
                    Uri output = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    // A request that named EXTRA_OUTPUT also gets the picture copied there, with
                    // the URI's path taken as a file path.
                    if (output != null) Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    // A request asking for return-data also gets the decoded bitmap as the "data"
                    // extra.
                    if (outside.getBooleanExtra("return-data", false)) result.putExtra("data", BitmapFactory.decodeFile(picture.getPath()));
                    Intent request = outside;
                    // Cleared before delivery, so a second pick needs a new request.
                    outside = null;
                    // The result goes to the activity that asked, even if another screen is now on
                    // top.
                    shadowOf(outsideAsker).receiveResult(request, Activity.RESULT_OK, result);
                    break;
                }
                case "home":
                    background = true;
                    tasks(); // the host's task list no longer names the app before its screen stops
                    // Pause and stop only; the screen stays on the stack for front.
                    screens.peek().controller.pause().stop();
                    break;
                case "front":
                    if (!background) break;
                    background = false;
                    tasks();
                    // The lifecycle of coming back: onRestart, onStart, onResume.
                    screens.peek().controller.restart().start().resume();
                    break;
                case "restart":
                    // from the launcher: every screen closed, the app's data kept
                    background = false;
                    // Services and everything outside the screen stack stay as they were.
                    close(screens.size());
                    open(launch, -1);
                    break;
                default:
                    System.out.println("? click <id> [n] | tap <text> | type <id> <text> | point <id> [n] <x%> <y%> | swipe <id> [n]"
                            + " | scroll <id> | pull <id> | pick <file.png> | back | home | front | restart | wait <ms> | shot <file.png>");
            }
        }

        /** A finger on the view's window from one point to another (fractions of the view's size), then lifted. */
        private void drag(View view, float fromX, float fromY, float toX, float toY) {
            // Points are taken in the window, and every event goes to the root view, which routes
            // it as a real touch. For example, a 200 by 400 view at window point 0,100, dragged
            // from 0.5,0.05, starts at 100,120.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x0 = at[0] + fromX * view.getWidth(), y0 = at[1] + fromY * view.getHeight();
            float x1 = at[0] + toX * view.getWidth(), y1 = at[1] + toY * view.getHeight();
            View root = view.getRootView();
            long down = SystemClock.uptimeMillis(), time = down;
            root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x0, y0, 0));
            // Ten moves 30 ms apart, and none when start and end are the same point.
            for (int i = 1; i <= 10 && (x0 != x1 || y0 != y1); i++) {
                time += 30;
                root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            }
            time += 300; // held still before it is lifted: no fling
            root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x1, y1, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x1, y1, 0));
            // Twenty frames move the looper clock a full second, so a scroll or page turn that the
            // touch started can end.
            for (int i = 0; i < 20; i++) frame();
        }

        /** 50 ms pass and the views' running scrolls move on, as the phone's drawing of a frame does (a pager turning its page). */
        private void frame() {
            // idleFor runs every main-looper task due within the 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll is called by hand through every visible view of each root.
            if (!screens.isEmpty()) for (View root : roots()) computeScroll(root);
        }

        private static void computeScroll(View view) {
            // An invisible or gone view's whole subtree is skipped.
            if (view.getVisibility() != View.VISIBLE) return;
            view.computeScroll();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }

        private View find(String idName, int index) {
            // "#123" is a numeric id, the form print shows for ids set by code. Any other name is
            // looked up in the app's package and then in android's, so "list" finds
            // android.R.id.list.
            int id = idName.startsWith("#") ? Integer.parseInt(idName.substring(1))
                    : top().getResources().getIdentifier(idName, "id", top().getPackageName());
            if (id == 0 && !idName.startsWith("#")) id = top().getResources().getIdentifier(idName, "id", "android");
            // An array, so every recursive call shares one countdown of matches still to skip.
            int[] left = {index};
            // Roots come dialog first, so a match in a showing dialog wins over the screen behind
            // it.
            for (View root : roots()) {
                View found = find(root, id, left);
                if (found != null) return found;
            }
            throw new IllegalArgumentException("no visible view " + idName);
        }

        private View findText(String text) {
            for (View root : roots()) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                // findViewsWithText matches any text that contains the words, ignoring case; the
                // first shown match wins.
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                for (View view : found) if (view.isShown()) return view;
            }
            throw new IllegalArgumentException("no visible view shows " + text);
        }

        private View find(View view, int id, int[] left) {
            // A view that is not shown hides its whole subtree from matching.
            if (!view.isShown()) return null;
            // Post-decrement: with left at 0 the first match is taken; with left at 1 one match is
            // skipped and the second is taken.
            if (view.getId() == id && left[0]-- == 0) return view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), id, left);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private Iterable<View> roots() {
            java.util.List<View> roots = new java.util.ArrayList<>();
            if (background) return roots; // the home screen shows, none of the app's views
            // Only the latest dialog counts, and only while it shows and has a window.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
            roots.add(top().getWindow().getDecorView());
            return roots;
        }

        /** Follows started and finished activities until the stack is still. */
        private void follow() throws Exception {
            // Loops while a round changed the stack, since a new screen may start or finish
            // another one at once.
            for (boolean changed = true; changed && !screens.isEmpty(); ) {
                changed = false;
                ShadowActivity shadow = shadowOf(top());
                ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
                // a start for a result is listed twice: once for the result, once as any start
                Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // When the next app-level start differs from the start for a result, it is another
                // start from the same step. It opens first, so the screen that expects a result
                // ends on top.
                if (started != null && fromApp != null && !fromApp.filterEquals(started.intent)) {
                    open(fromApp, -1);
                }
                if (started != null || fromApp != null) {
                    open(started != null ? started.intent : fromApp, started != null ? started.requestCode : -1);
                    changed = true;
                } else if (top().isFinishing()) {
                    Screen done = screens.pop();
                    int code = shadowOf(done.controller.get()).getResultCode();
                    Intent data = shadowOf(done.controller.get()).getResultIntent();
                    done.controller.pause().stop().destroy();
                    if (!screens.isEmpty()) {
                        if (done.requestCode >= 0) {
                            shadowOf(top()).receiveResult(done.intent, code, data);
                        }
                        screens.peek().controller.restart().start().resume();
                    }
                    changed = true;
                }
                // Runs work that the changed screens posted, which may start or finish more
                // screens on the next round.
                shadowOf(Looper.getMainLooper()).idle();
            }
            runServices();
            // a dialog that comes and goes within a step (the push popup) is noted when it shows
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean showing = dialog != null && dialog.isShowing();
            // Noted when a different dialog shows, or when the same one shows again after it was
            // hidden. A dialog that stays up is listed only through print's view lines.
            if (showing && (dialog != shownDialog || !dialogWasShowing) && dialog.getWindow() != null) {
                List<String> texts = new ArrayList<>();
                print(dialog.getWindow().getDecorView(), texts);
                notes.add("dialog shown: " + String.join(" | ", texts));
            }
            shownDialog = dialog;
            dialogWasShowing = showing;
            // each show of a toast, also of the one shared toast with new text
            for (; toastsShown < ShadowToast.shownToastCount(); toastsShown++) notes.add("toast: " + ShadowToast.getTextOfLatestToast());
            // Refreshed last so that it names the screen now on top.
            tasks();
        }

        /** The host's task list names the top screen while the app is in front, so the app knows it is in the foreground. */
        private void tasks() {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // With background set or no screens, the list is empty, so no task of the app's
            // appears in front.
            task.topActivity = screens.isEmpty() ? null : top().getComponentName();
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(screens.isEmpty() || background ? Collections.emptyList() : Collections.singletonList(task));
        }

        /** Creates and starts each service the app starts, and destroys each one it stops or that stops itself. */
        private void runServices() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Each started service is created once, then given every start intent with a new start
            // id.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, service);
                }
                service.withIntent(intent).startCommand(0, ++startIds);
            }
            for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
                // A stopService intent destroys the running service of that class; a service that
                // was never started is ignored.
                ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
                if (service != null) service.destroy();
            }
            // Services that called stopSelf are destroyed and dropped. destroy returns the
            // controller, so the check only makes destroy part of the removal.
            services.values().removeIf(service -> shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
        }

        private void settle() throws Exception {
            // Pending main-looper work runs first; then follow handles what it started.
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }

        private void print(String line) {
            System.out.println("> " + line);
            // Once every screen is closed, only the line and "(app closed)" are printed.
            if (screens.isEmpty()) {
                System.out.println("(app closed)");
                return;
            }
            // In background, roots is empty, so no view lines print, but notes still do.
            System.out.println(background ? "[home screen]" : "[" + top().getClass().getName() + "]");
            NotificationManager manager = (NotificationManager) top().getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                // add is true only for a notification not seen before. A notification with a title
                // prints its title and text; others print their ticker text.
                if (notified.add(n)) {
                    CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                    notes.add("notification: " + (title != null ? title + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT) : n.tickerText));
                }
            }
            // View lines go after the step's notes; then all lines print indented and are cleared.
            for (View root : roots()) print(root, notes);
            notes.forEach(note -> System.out.println("  " + note));
            notes.clear();
        }

        private void print(View view, List<String> out) {
            if (!view.isShown()) return;
            // A WebView prints the last URL loaded into it.
            if (view instanceof WebView) out.add("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
            // Only views that have an id and either show text or take clicks are printed.
            if (view.getId() != View.NO_ID && (view instanceof TextView || view.hasOnClickListeners())) {
                String name;
                try {
                    // Resource ids carry their package in the top 8 bits. An id with those bits at
                    // zero was set by code and has no entry name, so it prints as "#number", the
                    // form find accepts back.
                    if (view.getId() >>> 24 == 0) throw new IllegalArgumentException("set by code");
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException e) {
                    name = "#" + view.getId();
                }
                // A view with a click listener but no text prints "(button)".
                String value = view instanceof TextView ? ((TextView) view).getText().toString() : "(button)";
                // An empty EditText shows its hint in parentheses instead.
                if (value.isEmpty() && view instanceof EditText && ((TextView) view).getHint() != null) {
                    value = "(" + ((TextView) view).getHint() + ")";
                }
                // Newlines become spaces, so each view stays on one line.
                out.add(name + ": " + value.replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
            }
        }
    }

    /** The host's picture gallery (its media store): one picture, the file that the last pick named. */
    public static class Gallery extends android.content.ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id", "_data", "orientation"});
            cursor.addRow(new Object[]{1, path, "0"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are ignored: insert gives no URI, and delete and update change no rows.
         */
        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
