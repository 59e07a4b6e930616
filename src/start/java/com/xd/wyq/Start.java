package com.xd.wyq;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way a phone does (the manifest's Application, then its launcher activity) and
 * takes one user action a line from standard input:
 * click &lt;id name&gt; [n], tap &lt;text&gt;, type &lt;id name&gt; &lt;text&gt;, back, wait &lt;ms&gt;, shot &lt;file.png&gt;.
 * After each line it prints the foreground screen and its visible views. The stand-in server
 * (stubs/server) is started in this JVM when nothing listens at Constants.baseUrl.
 */
public class Start {

    public static void main(String[] args) {
        standin.StandInServer.startIfAbsent();
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Taps the view, or the nearest one around it that answers taps, or else its list row. */
    static void tap(View view) {
        View row = view;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        private final Deque<Screen> screens = new ArrayDeque<>();
        private CharSequence lastToast;

        static class Screen {
            final ActivityController<? extends Activity> controller;
            final Intent intent;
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
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch, -1);
            settle();
            print("start");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    act(line.split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                    for (StackTraceElement frame : e.getStackTrace()) {
                        if (!frame.getClassName().startsWith("org.robolectric")) System.out.println("!   at " + frame);
                    }
                }
                settle();
                print(line);
                if (screens.isEmpty()) break;
            }
        }

        private Activity top() {
            return screens.peek().controller.get();
        }

        private void open(Intent intent, int requestCode) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        }

        private void act(String[] cmd) throws Exception {
            switch (cmd[0]) {
                case "click":
                case "tap": {
                    View view = cmd[0].equals("tap") ? findText(String.join(" ", java.util.Arrays.copyOfRange(cmd, 1, cmd.length)))
                            : find(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 0);
                    tap(view);
                    break;
                }
                case "type": {
                    TextView view = (TextView) find(cmd[1], 0);
                    view.setText(cmd.length > 2 ? cmd[2] : "");
                    break;
                }
                case "back":
                    if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                        ShadowDialog.getLatestDialog().dismiss();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "wait": {
                    long end = System.currentTimeMillis() + Long.parseLong(cmd[1]);
                    while (System.currentTimeMillis() < end) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                        follow();
                    }
                    break;
                }
                case "shot": {
                    View root = top().getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                            Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(cmd[1])) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                }
                default:
                    System.out.println("? click <id> [n] | tap <text> | type <id> <text> | back | wait <ms> | shot <file.png>");
            }
        }

        private View find(String idName, int index) {
            int id = idName.startsWith("#") ? Integer.parseInt(idName.substring(1))
                    : top().getResources().getIdentifier(idName, "id", top().getPackageName());
            if (id == 0 && !idName.startsWith("#")) id = top().getResources().getIdentifier(idName, "id", "android");
            int[] left = {index};
            for (View root : roots()) {
                View found = find(root, id, left);
                if (found != null) return found;
            }
            throw new IllegalArgumentException("no visible view " + idName);
        }

        private View findText(String text) {
            for (View root : roots()) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                for (View view : found) if (view.isShown()) return view;
            }
            throw new IllegalArgumentException("no visible view shows " + text);
        }

        private View find(View view, int id, int[] left) {
            if (!view.isShown()) return null;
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
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
            roots.add(top().getWindow().getDecorView());
            return roots;
        }

        /** Follows started and finished activities until the stack is still. */
        private void follow() throws Exception {
            for (boolean changed = true; changed && !screens.isEmpty(); ) {
                changed = false;
                ShadowActivity shadow = shadowOf(top());
                ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
                // a start for a result is listed twice: once for the result, once as any start
                Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        private void settle() throws Exception {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }

        private void print(String line) {
            System.out.println("> " + line);
            if (screens.isEmpty()) {
                System.out.println("(app closed)");
                return;
            }
            System.out.println("[" + top().getClass().getName() + "]");
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && toast != lastToast) System.out.println("  toast: " + toast);
            lastToast = toast;
            for (View root : roots()) print(root);
        }

        private void print(View view) {
            if (!view.isShown()) return;
            if (view.getId() != View.NO_ID && view instanceof TextView) {
                String name;
                try {
                    if (view.getId() >>> 24 == 0) throw new IllegalArgumentException("set by code");
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException e) {
                    name = "#" + view.getId();
                }
                TextView text = (TextView) view;
                String value = text.getText().toString();
                if (value.isEmpty() && view instanceof EditText && text.getHint() != null) {
                    value = "(" + text.getHint() + ")";
                }
                System.out.println("  " + name + ": " + value.replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
            }
        }
    }
}
