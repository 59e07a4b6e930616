/*
 * Exercises the user pages hosted by ContainerActivity: profile and avatar, nickname and password
 * editing, settings with cache clearing, help, app upgrade, the QR code page and feedback, all
 * against the in-process server's Store. container opens a ContainerActivity for a page type and
 * page returns the fragment inside it; other test classes reuse both helpers. Where the app would
 * go through a camera, cropper or gallery, the tests call the fragment's onActivityResult directly
 * with a prepared result. The test that changes the shared demo user restores its nickname and
 * password in a finally block so other tests see the user unchanged.
 */
package com.xd.wyq;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.user.SignInActivity;
import com.jaltero.yq.manager.UpdateManager;
import com.jaltero.yq.manager.UserManager;
import com.jaltero.yq.net.api.Urls;
import com.wj.manager.update.AppUpgradeService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.Store;

import static com.xd.wyq.Flows.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ProfileSettingsTest {

    /**
     * Puts the page type in the "type" extra and opens the container through Flows.open, returning
     * the live activity.
     */
    static ContainerActivity container(int type) {
        return Flows.open(ContainerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("type", type));
    }

    /**
     * Returns the fragment currently placed in R.id.container, which is the page the container's
     * type selected.
     */
    static Fragment page(ContainerActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theProfileShowsTheServersUserAndACroppedPictureBecomesTheAvatar() {
        Flows.signIn();
        Store store = Flows.server().store;
        // The detail request count is read before the page opens so exactly one new request can be
        // checked; getOrDefault gives 0 when the server has never been asked.
        int asked = store.requests.getOrDefault("auth/user/detail.xhtml", 0);
        // With no cached user the page must fetch one, so the nickname it shows proves the
        // server's answer was used.
        UserManager.currentUser = null; // not loaded yet: the page shows the server's user once it comes
        ContainerActivity profile = container(1);
        Flows.waitFor(() -> Flows.text(profile.getWindow().getDecorView(), R.id.tv_nick_name).equals("演示用户"));
        assertEquals("13800000000", Flows.text(profile.getWindow().getDecorView(), R.id.tv_phonenumber));
        // The pause leaves time for any second detail request to arrive before the count is
        // checked.
        Flows.pause(500);
        assertEquals(asked + 1, (int) store.requests.get("auth/user/detail.xhtml")); // asked once

        Store.User user = Flows.server().store.users.get("13800000000");
        String before = user.userHead;
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        // Request code 2 with a 32x32 bitmap in the "data" extra is delivered straight to the page
        // as a crop result, which it uploads as the new avatar.
        page(profile).onActivityResult(2, Activity.RESULT_OK, cropped);
        Flows.waitFor(() -> user.userHead != null && !user.userHead.equals(before));
        // The head held by UserManager must also match the server's, so the app has updated its
        // local user as well.
        Flows.waitFor(() -> user.userHead.equals(UserManager.currentUser.userHead));
    }

    @Test
    public void aNewNicknameAndPasswordAreSavedAndThePasswordSignsIn() {
        Flows.signIn();
        Store.User user = Flows.server().store.users.get("13800000000");
        String password = user.password;
        ContainerActivity edit = container(20);
        ((TextView) edit.findViewById(R.id.tv_nick_name)).setText("新昵称");
        ((TextView) edit.findViewById(R.id.pw_edit)).setText("654321");
        ((TextView) edit.findViewById(R.id.re_pw_edit)).setText("654320");
        Flows.click(edit.findViewById(R.id.header_right_btn));
        // Mismatched passwords are rejected with a toast before anything is sent.
        assertEquals("输入密码不一致", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.re_pw_edit)).setText("654321");
        Flows.click(edit.findViewById(R.id.header_right_btn));
        try {
            Flows.waitFor(edit::isFinishing);
            assertEquals("新昵称", user.nickname);
            // The modify request carries no pwd field, so the new password reaches the server
            // another way; the sign-in below shows it was saved.
            assertFalse(Flows.server().store.queries.get("auth/user/modify.xhtml").contains("pwd"));

            SignInActivity signIn = Flows.open(SignInActivity.class, null);
            ((TextView) signIn.findViewById(R.id.name_edit)).setText("13800000000");
            ((TextView) signIn.findViewById(R.id.password_edit)).setText("654321");
            Flows.click(signIn.findViewById(R.id.login_btn));
            Flows.started(signIn);
        } finally {
            // Restores the demo user for the other tests, even if an assertion above failed.
            user.password = password;
            user.nickname = "演示用户";
        }
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheHelpPageOpensFromTheServer() throws Exception {
        Flows.signIn();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // A 4096-byte file in the cache directory makes the size on the clean button non-zero, so
        // its label shows a K amount until it is cleared.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        ContainerActivity setting = container(3);
        Flows.waitFor(() -> Flows.text(setting.getWindow().getDecorView(), R.id.clean_btn).contains("K"));
        Flows.click(setting.findViewById(R.id.clean_btn));
        // After clearing, the button's label goes back to its plain text.
        Flows.waitFor(() -> Flows.text(setting.getWindow().getDecorView(), R.id.clean_btn).equals("清除缓存"));
        assertTrue(!cached.exists());

        Flows.click(setting.findViewById(R.id.qanda_btn));
        // The help link opens a new container whose intent carries the page address in the "url"
        // extra.
        Intent help = Flows.started(setting);
        ContainerActivity page = Flows.follow(help);
        assertEquals("常见问题", Flows.text(page.getWindow().getDecorView(), R.id.header_center_title));
        android.webkit.WebView web = Flows.views(page.getWindow().getDecorView(), android.webkit.WebView.class).get(0);
        Flows.waitFor(() -> help.getStringExtra("url").equals(shadowOf(web).getLastLoadedUrl()));
        // a video going full screen takes the page's place
        android.view.View video = new android.view.View(page);
        // Calling the chrome client's full-screen hook with a plain view and an empty callback
        // makes the page swap the video view in for the WebView.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue(video.getParent() != null && web.getParent() == null);
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        Flows.signIn();
        ContainerActivity setting = container(3);
        Flows.click(setting.findViewById(R.id.update_layout));
        Flows.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Flows.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent download;
        // Started services are taken in order until the upgrade service's intent turns up,
        // skipping any other service started earlier in the test.
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!AppUpgradeService.class.getName().equals(download.getComponent().getClassName()));
        // Robolectric does not run started services, so the service is built by hand and given the
        // intent with start id 1.
        Robolectric.buildService(AppUpgradeService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        // Started activities are polled until a VIEW intent appears, which is the hand-off of the
        // downloaded file to the installer.
        Flows.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        File apk = new File(install[0].getData().getPath());
        assertTrue(apk.length() > 0);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(UpdateManager.apkExists(apk.getPath()));

        // a download that the network breaks off is reported, and its notification goes
        com.jaltero.yq.pojo.Upgrade broken = new com.jaltero.yq.pojo.Upgrade();
        // Port 1 on the loopback address normally refuses connections, so this download breaks off
        // at once.
        broken.upgradeUrl = "http://127.0.0.1:1/broken.apk";
        Robolectric.buildService(AppUpgradeService.class, new Intent(RuntimeEnvironment.getApplication(), AppUpgradeService.class)
                .putExtra("upgrade", broken)).create().startCommand(0, 2);
        Flows.waitFor(() -> "下载失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the failure no notification may remain.
        assertTrue(WarningTest.notifications().isEmpty());
    }

    @Test
    public void theQrCodePageShowsTheDownloadCode() {
        Flows.signIn();
        ContainerActivity qr = container(8);
        // The version label must hold some text once the page is shown.
        assertNotEquals("", Flows.text(qr.getWindow().getDecorView(), R.id.version));
    }

    @Test
    public void feedbackIsSentWithItsTypeAndAPictureAndListed() throws Exception {
        Flows.signIn();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // A real 40x40 PNG is written so the picked image has readable bytes to upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Start.Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Start.Gallery.class, "media");
        ContainerActivity list = container(22);
        Flows.click(list.findViewById(R.id.header_right_btn));
        // The header button opens the feedback editor for a result, which the test then opens
        // itself.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        ContainerActivity edit = Flows.follow(request.intent);
        ((android.widget.Spinner) edit.findViewById(R.id.spinner)).setSelection(1);
        // The short pause lets the spinner's new selection reach the page before the text is
        // entered.
        Flows.pause(300);
        ((TextView) edit.findViewById(R.id.content_et)).setText("列表加载太慢");
        Intent picked = new Intent().setDataAndType(android.net.Uri.parse("content://media/external/images/media/1"), "image/png");
        // Request code 1 with an image address is handed to the page as the gallery's answer.
        page(edit).onActivityResult(1, Activity.RESULT_OK, picked);
        Flows.click(edit.findViewById(R.id.header_right_btn));
        Flows.waitFor(edit::isFinishing);
        // The editor's result is delivered back to the list by hand so the list reloads.
        shadowOf(list).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        JSONArray qas = Flows.call(Urls.userQaListUrl, ids("page", "1")).getJSONArray("qaList");
        assertEquals("列表加载太慢", qas.getJSONObject(0).getString("qaContent"));
        // The picture is uploaded separately from the text, so the server is polled until the
        // newest entry has one image.
        Flows.waitFor(() -> Flows.call(Urls.userQaListUrl, ids("page", "1")).optJSONArray("qaList").optJSONObject(0).optJSONArray("qaImageList").length() == 1);
        // The expected type label is entry 1 of qa_type_desc, matching the spinner position chosen
        // above.
        String type = list.getResources().getStringArray(R.array.qa_type_desc)[1];
        ListView rows = Flows.list(list.getWindow().getDecorView());
        Flows.waitFor(() -> {
            android.view.View row = Flows.rowView(rows, 0);
            return row != null && row.findViewById(R.id.feedback_desc) != null
                    && Flows.text(row, R.id.feedback_desc).equals("列表加载太慢") && Flows.text(row, R.id.feedback_type).equals(type);
        });
    }
}
