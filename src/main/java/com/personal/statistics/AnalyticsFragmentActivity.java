/*
 * AppCompatActivity base that reports its page name to MobclickAgent in the same way as
 * AnalyticsActivity, with a nested support fragment that reports the host activity's name instead.
 * Both derive the name by stripping the package prefix and the @hash suffix from toString,
 * recomputing it in onCreate and onResume and reusing it in onPause.
 */
package com.personal.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在onCreate、onResume、onPause中把页面名称上报给MobclickAgent的AppCompatActivity
 */
public class AnalyticsFragmentActivity extends AppCompatActivity {

    /**
     * Protected so subclasses can use it; updateActivityName sets it to this activity.
     */
    protected Context context;
    private String activityName, packageName;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateActivityName();

        // Enables MobclickAgent debug mode on every creation of a subclass.
        MobclickAgent.setDebugMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the name first so that onPageStart, onEvent and onResume all get the same
        // string.
        updateActivityName();
        MobclickAgent.onPageStart(activityName);
        MobclickAgent.onEvent(context, activityName);
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page named at the last resume, matching its onPageStart call.
        MobclickAgent.onPageEnd(activityName);
        MobclickAgent.onPause(context);
    }

    private void updateActivityName() {
        this.context = this;
        packageName = context.getPackageName();
        activityName = context + "";

        // 用正则去掉包名,从而得到Activity Name
        Pattern pattern = Pattern.compile(packageName + ".");
        // The package name acts as a regex whose dots match any character. For package
        // com.example.app and toString com.example.app.home.HomeActivity@7e2a, this step yields
        // home.HomeActivity@7e2a and the @ step yields home.HomeActivity.
        Matcher matcher = pattern.matcher(activityName);
        while (matcher != null && matcher.find()) {
            activityName = activityName.replaceAll(matcher.group(0), "");
        }
        // 去掉@及其后的哈希值
        pattern = Pattern.compile("@.*");
        matcher = pattern.matcher(activityName);
        while (matcher != null && matcher.find()) {
            activityName = activityName.replaceAll(matcher.group(0), "");
        }
    }

    /**
     * 把所在Activity的页面名称上报给MobclickAgent的Fragment
     */
    @SuppressLint("NewApi")
    public static class AnalyticsFragment extends Fragment {

        public int flags;
        /**
         * Host activity, refreshed on each create and resume; protected so subclasses can use it.
         */
        protected Context context;
        private String activityName, packageName;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs after the fragment is attached, so getActivity returns the host here.
            updateActivityName();

            MobclickAgent.setDebugMode(true);
        }

        @Override
        public void onResume() {
            super.onResume();
            updateActivityName();
            MobclickAgent.onPageStart(activityName);
            // Reports the host activity's name, so every instance of this fragment in one activity
            // sends the same event name.
            MobclickAgent.onEvent(context, activityName);
            MobclickAgent.onResume(context);
        }

        @Override
        public void onPause() {
            // Reports whatever name the last updateActivityName call set, from onCreate or onResume.
            super.onPause();
            MobclickAgent.onPageEnd(activityName);
            MobclickAgent.onPause(context);
        }

        private void updateActivityName() {
            context = getActivity();
            packageName = context.getPackageName();
            activityName = context + "";

            // 用正则去掉包名,从而得到Activity Name
            Pattern pattern = Pattern.compile(packageName + ".");
            // Same stripping as the outer class: com.example.app.MainActivity@1a2b with package
            // com.example.app ends as MainActivity.
            Matcher matcher = pattern.matcher(activityName);
            while (matcher != null && matcher.find()) {
                activityName = activityName.replaceAll(matcher.group(0), "");
            }
            // 去掉@及其后的哈希值
            pattern = Pattern.compile("@.*");
            matcher = pattern.matcher(activityName);
            while (matcher != null && matcher.find()) {
                activityName = activityName.replaceAll(matcher.group(0), "");
            }
        }
    }
}
