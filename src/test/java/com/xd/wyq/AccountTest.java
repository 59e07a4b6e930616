/*
 * Exercises the account flows end to end against a local test server: signing in, registering by
 * SMS code, resetting a password, third-party sign-in with phone binding, the offline dialog and
 * signing out. Each test drives real activities through Flows, reading the next screen from the
 * intent an activity started. Assertions are checked both on the screen and on the server's Store,
 * whose users, tokens, SMS codes, query strings and request counts record what the app sent. The
 * saved token in UserManager is the shared state that ties one screen's result to the next.
 */
package com.xd.wyq;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.activity.SplashActivity;
import com.jaltero.yq.activity.user.ChooseSignInRegisterActivity;
import com.jaltero.yq.activity.user.RegisterEndActivity;
import com.jaltero.yq.activity.user.RegisterNewActivity;
import com.jaltero.yq.activity.user.RegisterNextActivity;
import com.jaltero.yq.activity.user.SignInActivity;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.CommonLoadNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Sets the text of the TextView with the given id on the activity, as a user typing into it
     * would.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity a, int id) {
        Flows.click(a.findViewById(id));
    }

    /**
     * Returns the class name of the component the intent targets, so assertions compare names
     * rather than Class objects.
     */
    private static String main(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsTheUserOut() {
        Flows.server();
        // A token the server has no record of, so the splash check fails and must send the user to
        // the choose screen and clear the saved token.
        UserManager.saveUserEncode("forgotten-token");
        SplashActivity splash = Flows.open(SplashActivity.class, null);
        assertEquals(ChooseSignInRegisterActivity.class.getName(), main(Flows.started(splash)));
        assertEquals("", UserManager.getUserEncode());
    }

    @Test
    public void signInChecksThePhoneAndPasswordThenOpensTheMainScreen() {
        Flows.server();
        SignInActivity signIn = Flows.open(SignInActivity.class, null);
        // Seven digits, too short for a phone number, so the login button only shows the
        // input_phone_show hint and sends nothing.
        type(signIn, R.id.name_edit, "1380000");
        type(signIn, R.id.password_edit, "123456");
        click(signIn, R.id.login_btn);
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.input_phone_show).getVisibility());

        type(signIn, R.id.name_edit, "13800000000");
        type(signIn, R.id.password_edit, "654321");
        click(signIn, R.id.login_btn);
        // The error tip is filled in once the server's reply arrives, so the assertion must wait
        // for it.
        Flows.waitFor(() -> !Flows.text(signIn.getWindow().getDecorView(), R.id.tips).isEmpty());
        assertEquals("用户名或密码错误", Flows.text(signIn.getWindow().getDecorView(), R.id.tips));

        type(signIn, R.id.password_edit, "123456");
        click(signIn, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), main(Flows.started(signIn)));
        assertFalse(UserManager.getUserEncode().isEmpty());
        // The query string recorded for the login call must not carry the password under that
        // name.
        assertFalse(Flows.server().store.queries.get("user/login.xhtml").contains("password"));
        assertFalse(Flows.server().store.devices.containsKey("02:00:00:00:00:00")); // the MAC every device reports

        // A new sign-in screen offers the last signed-in phone as the first suggestion of its name
        // field.
        SignInActivity again = Flows.open(SignInActivity.class, null);
        AutoCompleteTextView name = (AutoCompleteTextView) again.findViewById(R.id.name_edit);
        assertEquals("13800000000", name.getAdapter().getItem(0));
    }

    @Test
    public void registeringWithTheSmsCodeSignsIn() {
        Store store = Flows.server().store;
        RegisterNewActivity register = Flows.open(RegisterNewActivity.class, null);
        type(register, R.id.name_edit, "13900000001");
        click(register, R.id.send_check_code_btn);
        Flows.waitFor(() -> store.smsCodes.containsKey("13900000001"));
        // Types a code certain to differ from the one sent: if the server sent "000000" the test
        // types "111111", otherwise "000000", so the wrong-code toast is always reached.
        type(register, R.id.check_code_edit, "000000".equals(store.smsCodes.get("13900000001")) ? "111111" : "000000");
        type(register, R.id.pw_edit, "secret1");
        click(register, R.id.ok_btn);
        Flows.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(register, R.id.check_code_edit, store.smsCodes.get("13900000001"));
        click(register, R.id.ok_btn);
        assertEquals(MainActivity.class.getName(), main(Flows.started(register)));
        // The token saved on the device must be the one the server gave the newly registered user.
        assertEquals(store.users.get("13900000001").userEncode, UserManager.getUserEncode());

        // a screen left while its registration is under way takes the late answer quietly
        org.robolectric.android.controller.ActivityController<RegisterNewActivity> left =
                org.robolectric.Robolectric.buildActivity(RegisterNewActivity.class).setup();
        type(left.get(), R.id.name_edit, "13900000002");
        type(left.get(), R.id.check_code_edit, "000000");
        type(left.get(), R.id.pw_edit, "secret1");
        // Request count before the click, so the wait below can tell the new registration call
        // arrived.
        int asked = store.requests.getOrDefault("user/regist.xhtml", 0);
        // Holding the store's lock over the click and the teardown means any code synchronizing on
        // the same store waits until the activity is destroyed, so the reply can only land on a
        // dead screen.
        synchronized (store) {
            click(left.get(), R.id.ok_btn);
            left.pause().stop().destroy();
        }
        Flows.waitFor(() -> store.requests.getOrDefault("user/regist.xhtml", 0) > asked);
        // Gives the late answer time to reach the destroyed screen; the test passes if that
        // delivery throws nothing.
        Flows.pause(500);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndTheNewOneSignsIn() {
        Store store = Flows.server().store;
        // Kept so the finally block can put the demo user's password back for later tests that
        // sign in with it.
        String demoPassword = store.users.get("13800000000").password;
        SignInActivity signIn = Flows.open(SignInActivity.class, null);
        type(signIn, R.id.name_edit, "13800000000");
        click(signIn, R.id.forget_pw_btn);
        RegisterNextActivity next = Flows.follow(Flows.started(signIn));
        click(next, R.id.send_check_code_btn);
        Flows.waitFor(() -> store.smsCodes.containsKey("13800000000"));
        type(next, R.id.check_code_edit, store.smsCodes.get("13800000000"));
        click(next, R.id.next_btn);
        RegisterEndActivity end = Flows.follow(Flows.started(next));
        type(end, R.id.pw_edit, "newpass1");
        type(end, R.id.pw_confirm_edit, "newpass1");
        click(end, R.id.ok_btn);
        try {
            SignInActivity again = Flows.follow(Flows.started(end));
            assertEquals(MainActivity.class.getName(), main(Flows.started(again)));
            assertNotEquals(demoPassword, store.users.get("13800000000").password);
            // The reset call's recorded query must not carry the new password under the name pwd.
            assertFalse(store.queries.get("user/reset/password.xhtml").contains("pwd"));
        } finally {
            // Runs even when an assertion fails, so the shared store is never left with the
            // changed password.
            store.users.get("13800000000").password = demoPassword;
        }
    }

    @Test
    public void thirdPartySignInAndBindingAPhone() {
        Store store = Flows.server().store;
        SignInActivity signIn = Flows.open(SignInActivity.class, null);
        click(signIn, R.id.qq_sign);
        assertEquals(MainActivity.class.getName(), main(Flows.started(signIn)));
        String token = UserManager.getUserEncode();
        Store.User user = store.tokens.get(token);
        // The user the server created for the third-party sign-in has an id with this prefix, and
        // is not yet bound to a phone.
        assertTrue(user.thirdPartyId.startsWith("3:qq-"));
        assertFalse(new com.jaltero.yq.manager.ThirdPartLoginManager(signIn).isBound());

        // Opens registration with the extra that makes it bind the phone to the already signed-in
        // third-party user instead of creating a new one.
        Intent bind = new Intent(signIn, RegisterNewActivity.class).putExtra("from", 12);
        RegisterNewActivity register = Flows.open(RegisterNewActivity.class, bind);
        type(register, R.id.name_edit, "13900000002");
        click(register, R.id.send_check_code_btn);
        Flows.waitFor(() -> store.smsCodes.containsKey("13900000002"));
        type(register, R.id.check_code_edit, store.smsCodes.get("13900000002"));
        type(register, R.id.pw_edit, "secret2");
        click(register, R.id.ok_btn);
        Flows.waitFor(register::isFinishing);
        // Binding must attach the phone to the same server user, not a second one.
        assertEquals(user, store.users.get("13900000002"));
        assertEquals("13900000002", UserManager.getUserMobile());
    }

    @Test
    public void aSignOutCodeShowsTheOfflineDialogWhichLeadsToSignIn() {
        Flows.signIn();
        Flows.signIn();
        // Both the saved and in-memory token are switched to one the server answers with a
        // sign-out code.
        UserManager.saveUserEncode("replaced-token");
        UserManager.currentUser.userEncode = "replaced-token";
        CommonLoadNet.loadUserInfo(null);
        Flows.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        // The dialog is held by the Application, so it is read from there rather than from an
        // activity.
        android.support.v7.app.AlertDialog dialog = com.jaltero.lock.LockApplication.getInstance().offlineDialog;
        assertTrue(dialog.isShowing());
        Flows.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The dialog belongs to the Application, so the sign-in screen it starts is read from the
        // Application's shadow.
        assertEquals(SignInActivity.class.getName(), main(org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertEquals("", UserManager.getUserEncode());
    }

    @Test
    public void signingOutEndsTheTokenAtTheServer() {
        Store store = Flows.server().store;
        String token = Flows.signIn();
        UserManager.logout();
        // Logout tells the server in the background; waiting for the token to vanish from the
        // store shows the call was made.
        Flows.waitFor(() -> !store.tokens.containsKey(token));
        assertEquals("", UserManager.getUserEncode());
        assertNull(UserManager.currentUser);
    }
}
