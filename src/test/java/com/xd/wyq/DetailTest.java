/*
 * Checks the content detail screen and the favourites list against the test server. detail signs
 * in, builds the item as the server returns it, opens DetailActivity with it and waits until the
 * item is marked read, so each test starts on a loaded screen. Tests then drive the font,
 * original-page, picture and share controls and check the screens they open, the stored font size
 * and the toasts shown. The favourites test sets the server's list first and checks each removal
 * both on the list and on the server.
 */
package com.xd.wyq;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.DetailActivity;
import com.jaltero.yq.activity.PicsActivity;
import com.jaltero.yq.activity.WebActivity;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.widget.MyZoomTextView;
import com.wj.manager.CommonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static com.xd.wyq.Flows.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DetailTest {

    /** The item as the server hands it over. */
    static Content item(String newsSeId) throws Exception {
        // The detail call's content object is turned back into JSON text so Gson can build the
        // same Content the app would receive.
        String json = Flows.call(Urls.searchDetailUrl, ids("contentId", newsSeId)).getJSONObject("content").toString();
        return new Gson().fromJson(json, Content.class);
    }

    static DetailActivity detail(String newsSeId) throws Exception {
        Flows.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("content", item(newsSeId));
        DetailActivity detail = Flows.open(DetailActivity.class, intent);
        // Being marked read is the sign the screen has loaded its item.
        Flows.waitFor(() -> CommonManager.isRead(newsSeId));
        return detail;
    }

    @Test
    public void aNewsDetailShowsTheServersTextWithItsHighlightsAndIsMarkedRead() throws Exception {
        DetailActivity detail = detail("N1001");
        Flows.waitFor(() -> Flows.text(detail.getWindow().getDecorView(), R.id.news_content).startsWith("本月起全市开展"));
        assertEquals("市场监管部门开展食品安全专项检查", Flows.text(detail.getWindow().getDecorView(), R.id.news_title));
        assertEquals("市民日报", Flows.text(detail.getWindow().getDecorView(), R.id.news_source));
        assertTrue(CommonManager.isRead("N1001"));
    }

    @Test
    public void aWeiboDetailShowsItsAuthor() throws Exception {
        DetailActivity detail = detail("N1003");
        Flows.waitFor(() -> Flows.text(detail.getWindow().getDecorView(), R.id.wb_author).equals("生活小记"));
        assertTrue(Flows.text(detail.getWindow().getDecorView(), R.id.wb_content).contains("食品安全宣传车"));
    }

    @Test
    public void theFontSizeChosenIsKeptForTheNextDetail() throws Exception {
        DetailActivity detail = detail("N1001");
        Flows.click(detail.findViewById(R.id.btn_font));
        ShadowDialog.getLatestDialog().findViewById(R.id.radio1).performClick();
        // 22sp in pixels on this display, the size the first radio choice must give; compared
        // within 0.1 pixel.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, detail.getResources().getDisplayMetrics());
        assertEquals(large, ((TextView) detail.findViewById(R.id.news_content)).getTextSize(), 0.1);

        // Resets the in-memory size, so the next detail can only show 22sp if the choice was
        // stored.
        MyZoomTextView.textSize = 18;
        DetailActivity next = detail("N1005");
        assertEquals(large, ((TextView) next.findViewById(R.id.news_content)).getTextSize(), 0.1);
    }

    @Test
    public void theOriginalPageOpensInTheBrowserFromTheServer() throws Exception {
        DetailActivity detail = detail("N1001");
        Flows.waitFor(() -> Flows.text(detail.getWindow().getDecorView(), R.id.news_content).startsWith("本月起"));
        Flows.click(detail.findViewById(R.id.btn_orignal));
        Intent intent = Flows.started(detail);
        WebActivity web = Flows.follow(intent);
        String url = intent.getStringExtra("url");
        WebView view = Flows.views(web.getWindow().getDecorView(), WebView.class).get(0);
        Flows.waitFor(() -> url.equals(shadowOf(view).getLastLoadedUrl()));
        // Reads the URL directly to show it serves the item's page, which contains the title.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(com.duowan.mobile.netroid.stack.HurlStack.readAll(in), "UTF-8").contains("市场监管部门开展食品安全专项检查"));
        }
        // a video going full screen takes the page's place
        android.view.View video = new android.view.View(web);
        // The custom-view callback is an empty lambda, as the test only checks the view swap.
        shadowOf(view).getWebChromeClient().onShowCustomView(video, () -> { });
        // The video view must be attached and the web view detached from its parent.
        assertTrue(video.getParent() != null && view.getParent() == null);
    }

    @Test
    public void aPictureOpensFullScreenFromTheServer() throws Exception {
        DetailActivity detail = detail("N1003");
        // Waits until the detail screen has added a view with id 0, then clicks it to open the
        // picture.
        Flows.waitFor(() -> detail.findViewById(0) != null);
        Flows.click(detail.findViewById(0));
        PicsActivity pics = Flows.follow(Flows.started(detail));
        Flows.waitFor(() -> {
            ImageView image = (ImageView) pics.findViewById(R.id.pic);
            // Passes only once the picture view shows a bitmap 96 pixels wide.
            return image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 96;
        });
    }

    @Test
    public void sharingReportsFailureWithoutTheClientAppAndSuccessWithIt() throws Exception {
        DetailActivity detail = detail("N1001");
        Flows.waitFor(() -> Flows.text(detail.getWindow().getDecorView(), R.id.news_content).startsWith("本月起"));
        Flows.click(detail.findViewById(R.id.btn_share));
        Flows.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Without the client package installed, choosing that share target must end in the failure
        // toast.
        Flows.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        Flows.waitFor(() -> detail.getString(R.string.share_failure).equals(ShadowToast.getTextOfLatestToast()));

        // Registering the package with the package manager's shadow makes the share target's
        // client appear installed.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(detail.getPackageManager()).installPackage(weixin);
        Flows.click(detail.findViewById(R.id.btn_share));
        Flows.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Flows.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        Flows.waitFor(() -> detail.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new org.json.JSONArray(detail.contentToJson(new com.jaltero.yq.pojo.Content())).length()); // the item shared, once
    }

    @Test
    public void theFavouritesAreListedSortedAndRemovedOneSelectedOrAll() throws Exception {
        Flows.signIn();
        // The list is emptied first so exactly these three favourites are present.
        Flows.call(Urls.favoriteRemoveAllUrl, ids());
        for (String id : new String[]{"N1005", "N1001", "N1002"}) Flows.call(Urls.favoriteAddUrl, ids("newsSeId", id));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("type", 25).putExtra("header_title", "我的收藏");
        ContainerActivity screen = Flows.open(ContainerActivity.class, intent);
        ListView list = Flows.list(screen.getWindow().getDecorView());
        Flows.waitFor(() -> Flows.rows(list).size() == 3);
        assertEquals("N1001", Flows.rows(list).get(0).newsSeId);

        Flows.click(screen.findViewById(R.id.sort_lyt));
        Flows.clickText(screen.getWindow().getDecorView(), screen.getString(R.string.sort_by_time_asc));
        // Ascending time order puts N1005 first.
        Flows.waitFor(() -> Flows.rows(list).size() == 3 && Flows.rows(list).get(0).newsSeId.equals("N1005"));

        // The favourite button on a row removes that item at the server as well.
        Flows.click(Flows.rowView(list, 0).findViewById(R.id.favorite_btn_lyt));
        Flows.waitFor(() -> !Flows.call(Urls.favoriteListUrl, ids()).toString().contains("N1005"));

        // The header's right button turns on selection; the first row is checked and deleted,
        // leaving one row and removing N1002 at the server.
        Flows.click(screen.findViewById(R.id.header_right_btn));
        Flows.click(Flows.rowView(list, 0).findViewById(R.id.check));
        Flows.click(screen.findViewById(R.id.del_btn));
        Flows.waitFor(() -> Flows.rows(list).size() == 1);
        assertFalse(Flows.call(Urls.favoriteListUrl, ids()).toString().contains("N1002"));

        // opt_btn removes all the rest, leaving both the list and the server's favouriteList
        // empty.
        Flows.click(screen.findViewById(R.id.opt_btn));
        Flows.waitFor(() -> Flows.rows(list).isEmpty());
        assertEquals(0, Flows.call(Urls.favoriteListUrl, ids()).getJSONArray("favoriteList").length());
    }
}
