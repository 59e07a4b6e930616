package com.xd.wyq;

import android.content.Intent;
import android.widget.LinearLayout;

import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.activity.SplashActivity;
import com.jaltero.yq.activity.user.ChooseSignInRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromTheSplashToTheFourPageGuide() {
        SplashActivity splash = Flows.open(SplashActivity.class, null);
        Intent next = Flows.started(splash);
        assertEquals(ChooseSignInRegisterActivity.class.getName(), next.getComponent().getClassName());

        ChooseSignInRegisterActivity choose = Flows.follow(next);
        assertEquals(4, ((LinearLayout) choose.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() {
        Flows.signIn();
        SplashActivity splash = Flows.open(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), Flows.started(splash).getComponent().getClassName());
    }
}
