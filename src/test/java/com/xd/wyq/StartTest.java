/*
 * Checks where the splash screen leads: on a fresh install to a four-page guide that turns its
 * pages by itself, and for a signed-in user to MainActivity.
 */
package com.xd.wyq;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.activity.SplashActivity;
import com.jaltero.yq.activity.user.ChooseSignInRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromTheSplashToTheFourPageGuide() {
        SplashActivity splash = Flows.open(SplashActivity.class, null);
        Intent next = Flows.started(splash);
        assertEquals(ChooseSignInRegisterActivity.class.getName(), next.getComponent().getClassName());

        ChooseSignInRegisterActivity choose = Flows.follow(next);
        assertEquals(4, ((LinearLayout) choose.findViewById(R.id.indicator)).getChildCount());
        // the guide turns a page every three seconds, on past the first automatic turn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(2, ((ViewPager) choose.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() {
        Flows.signIn();
        SplashActivity splash = Flows.open(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), Flows.started(splash).getComponent().getClassName());
    }
}
