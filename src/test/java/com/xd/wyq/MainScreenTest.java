/*
 * Robolectric tests of the home screen and the content lists, each checked against what the test
 * server returns for the same request. signedInHome signs in, opens MainActivity and waits for the
 * monitor fragment's list to fill. Tests then tap through the screen with Flows and compare rows,
 * counts and labels with replies from Flows.call under the same token. Some tests add content to
 * the server's store or change a scheme's filter there, so they leave shared server state behind
 * and reset what later tests need.
 */
package com.xd.wyq;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuView;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.DetailActivity;
import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.KeywordInfo;
import com.jaltero.yq.pojo.WarningMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static com.xd.wyq.Flows.ids;
import static com.xd.wyq.Flows.list;
import static com.xd.wyq.Flows.rowView;
import static com.xd.wyq.Flows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MainScreenTest {

    static View home(MainActivity main) {
        // The home list lives in the fragment tagged monitor, so its view is looked up afresh on
        // each call rather than kept.
        return main.getSupportFragmentManager().findFragmentByTag("monitor").getView();
    }

    static MainActivity signedInHome() {
        // Signing in first puts the token in place before the activity asks the server for its
        // schemes.
        Flows.signIn();
        MainActivity main = Flows.open(MainActivity.class, null);
        Flows.waitFor(() -> !rows(list(home(main))).isEmpty());
        return main;
    }

    @Test
    public void theHomeListsTheFirstSchemesContentWithItsCountsAndTheMenuShowsTheUser() throws Exception {
        MainActivity main = signedInHome();
        // The first scheme of the condition list is the one the home shows at start.
        JSONObject scheme = Flows.call(Urls.usedKeywordConditionUrl, ids()).getJSONArray("keywordList").getJSONObject(0);
        assertEquals(scheme.getString("keywordName"), Flows.text(home(main), R.id.header_center_btn));
        JSONArray expected = Flows.call(Urls.searchKeywordListUrl, ids("keywordId", scheme.getString("keywordId"))).getJSONArray("contentList");
        List<Content> rows = rows(list(home(main)));
        assertEquals(expected.length(), rows.size());
        // Rows must match the server's content list one for one and in the same order, compared by
        // newsSeId.
        for (int i = 0; i < rows.size(); i++) assertEquals(expected.getJSONObject(i).getString("newsSeId"), rows.get(i).newsSeId);
        int total = Flows.call(Urls.searchKeywordStatTendencyUrl, ids("keywordId", scheme.getString("keywordId")))
                .getJSONObject("tendencyStatMap").getInt("tendency0");
        // The count arrives by a separate request, hence the wait; it is drawn as 全部: followed by
        // tendency0.
        Flows.waitFor(() -> Flows.text(home(main), R.id.tv_content_tendcy_all).equals("全部:" + total));

        Flows.click(home(main).findViewById(R.id.header_left_btn));
        assertEquals("演示用户", Flows.text(main.getWindow().getDecorView(), R.id.my_name));
        Flows.click(main.findViewById(R.id.my_favorite));
        // The favourites entry of the menu starts its screen with type 25 in the intent.
        assertEquals(25, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void aWarningFromAPushGoesOnToItsContent() {
        Flows.signIn();
        WarningMessage message = new WarningMessage();
        message.warningId = "7";
        Intent intent = new Intent().putExtra("warningMessage", message);
        // The warning goes in as an extra of the intent that opens MainActivity, as a push would
        // deliver it. The screen must pass it straight on to ContainerActivity.
        Intent next = shadowOf(Flows.open(MainActivity.class, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)))
                .getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ContainerActivity.WARNNING_CONTENT_LIST, next.getIntExtra("type", 0));
        assertEquals("7", ((WarningMessage) next.getSerializableExtra("warningMessage")).warningId);
    }

    @Test
    public void aUserWithoutSchemesAsksForThemOnceAndStops() {
        // A freshly registered number has no scheme, which is the case under test.
        Flows.registerAndSignIn("13900000601");
        Store store = Flows.server().store;
        String path = "auth/keyword/list/used/condition.xhtml";
        // The server counts requests per path; taking the count now keeps earlier tests out of the
        // check.
        int before = store.requests.getOrDefault(path, 0);
        Flows.open(MainActivity.class, null);
        Flows.waitFor(() -> store.requests.getOrDefault(path, 0) > before);
        // After the first request shows up, 2.5 seconds of looper time give any retry a chance to
        // fire. Exactly one more request is allowed, so with 3 before, the count must end at 4.
        Flows.pause(2500);
        assertEquals(before + 1, (int) store.requests.get(path));
    }

    @Test
    public void switchingTheSchemeAndATimeFilterReloadsTheListWithThem() throws Exception {
        MainActivity main = signedInHome();
        // The second scheme is used so that choosing it is a real change from the one shown at
        // start.
        JSONObject second = Flows.call(Urls.usedKeywordConditionUrl, ids()).getJSONArray("keywordList").getJSONObject(1);
        String name = second.getString("keywordName");
        Flows.click(home(main).findViewById(R.id.header_center_btn));
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> buttons = new ArrayList<>();
        // findViewsWithText takes an ArrayList<View>, hence the cast through a wildcard list.
        dialog.findViewsWithText((ArrayList<View>) (ArrayList<?>) buttons, name, View.FIND_VIEWS_WITH_TEXT);
        ((android.widget.RadioButton) buttons.get(0)).setChecked(true);
        for (android.widget.RadioButton button : Flows.views(dialog, android.widget.RadioButton.class)) {
            // Every radio button of the dialog is checked, so choosing one must leave only that
            // one checked.
            assertEquals(button == buttons.get(0), button.isChecked()); // the one chosen only
        }
        Flows.waitFor(() -> Flows.text(home(main), R.id.header_center_btn).equals(name));
        String keywordId = second.getString("keywordId");
        Flows.waitFor(() -> {
            List<Content> rows = rows(list(home(main)));
            // Waits until the top row's title contains 地铁, taken as the sign that the list now
            // holds the second scheme's content.
            return !rows.isEmpty() && rows.get(0).newsTitle.contains("地铁");
        });

        Flows.click(home(main).findViewById(R.id.select_layout1));
        ListView options = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Item 0 of the time dialog is the option labelled 当天.
        options.performItemClick(null, 0, 0);
        Flows.waitFor(() -> Flows.text(home(main), R.id.text1).equals("当天"));
        // The choice is saved into the scheme's preferences at the server by its own request, so
        // the test waits until timeType reads 0 there.
        Flows.waitFor(() -> {
            try {
                return Flows.call(Urls.keywordPreferencesDetailAliasUrl, ids("keywordId", keywordId))
                        .getJSONObject("searchPreferences").getInt("timeType") == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JSONArray today = Flows.call(Urls.searchKeywordListUrl, ids("keywordId", keywordId, "timeType", "0")).getJSONArray("contentList");
        // The list must then hold as many rows as the server returns for the scheme with timeType
        // 0.
        Flows.waitFor(() -> rows(list(home(main))).size() == today.length());
    }

    @Test
    public void aRowIsMarkedSensitiveFavouritedAndDeletedAtTheServer() throws Exception {
        MainActivity main = signedInHome();
        ListView list = list(home(main));
        Content first = rows(list).get(0);
        int tendency = first.newsTendency;
        // Each tap on the sensitive button changes newsTendency on the same Content object the
        // list holds, so that object is watched directly.
        Flows.click(rowView(list, 0).findViewById(R.id.and_to_sensitive_lyt));
        Flows.waitFor(() -> first.newsTendency != tendency);
        Flows.click(rowView(list, 0).findViewById(R.id.and_to_sensitive_lyt));
        // The second tap ends at 3 when the starting tendency was 1 to 3, and at 4 otherwise.
        // Starting at 2 it must reach 3; starting at 4 it must come back to 4.
        Flows.waitFor(() -> first.newsTendency == (tendency >= 1 && tendency <= 3 ? 3 : 4));

        Flows.click(rowView(list, 0).findViewById(R.id.favorite_btn_lyt));
        // A nonzero favoriteNewsId marks the row as favourited, and the server's favourite list
        // must then name it. The second tap must undo both.
        Flows.waitFor(() -> first.favoriteNewsId != 0);
        assertTrue(Flows.call(Urls.favoriteListUrl, ids()).getJSONArray("favoriteList").toString().contains(first.newsSeId));
        Flows.click(rowView(list, 0).findViewById(R.id.favorite_btn_lyt));
        Flows.waitFor(() -> first.favoriteNewsId == 0);
        assertTrue(!Flows.call(Urls.favoriteListUrl, ids()).getJSONArray("favoriteList").toString().contains(first.newsSeId));
    }

    @Test
    public void aSwipedRowIsDeletedFromTheSchemesList() throws Exception {
        // The assertion after sign-in relies on this item, with minutesAgo -1, heading the list.
        JSONObject item = new JSONObject().put("newsSeId", "T6001").put("newsTitle", "删除测试：食品安全抽检").put("newsContent", "食品安全")
                .put("newsSourceWebsite", "测试网").put("newsOriginalType", 1).put("newsTendency", 4).put("minutesAgo", -1);
        Flows.server().store.addContent(com.google.gson.JsonParser.parseString(item.toString()).getAsJsonObject());
        MainActivity main = signedInHome();
        com.baoyz.swipemenulistview.SwipeMenuListView list = (com.baoyz.swipemenulistview.SwipeMenuListView) list(home(main));
        assertEquals("T6001", rows(list).get(0).newsSeId);
        // Opens the first row's swipe menu. In the laid-out row, child 1 is the SwipeMenuView and
        // its child 0 is the first menu button.
        list.smoothOpenMenu(0);
        ViewGroup row = (ViewGroup) rowView(list, 0);
        Flows.click(((SwipeMenuView) row.getChildAt(1)).getChildAt(0));
        // The row leaves the list at once, while its removal at the server is only waited for
        // afterwards.
        assertNotEquals("T6001", rows(list).get(0).newsSeId);
        JSONObject scheme = Flows.call(Urls.usedKeywordConditionUrl, ids()).getJSONArray("keywordList").getJSONObject(0);
        Flows.waitFor(() -> !Flows.call(Urls.searchKeywordListUrl, ids("keywordId", scheme.optString("keywordId"))).toString().contains("T6001"));
    }

    @Test
    public void theSameArticlesOfASearchResultAreListed() {
        Flows.signIn();
        KeywordInfo search = new KeywordInfo();
        search.keywordName = search.keyword1 = "地铁";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MonitoringContentListActivity.class)
                .putExtra("keywordInfo", search).putExtra("from", 2).putExtra("search_type", "1").putExtra("isPublicKeyword", true);
        MonitoringContentListActivity results = Flows.open(MonitoringContentListActivity.class, intent);
        ListView list = list(results.getWindow().getDecorView());
        Flows.waitFor(() -> !rows(list).isEmpty());
        Content first = rows(list).get(0);
        Flows.click(rowView(list, 0).findViewById(R.id.same_article_btn_lyt));
        // also once the screen is rebuilt from its saved state, as after a rotation, which leaves only the new one listening
        Intent refresh = new Intent("INTENT_FILTER_REFRESH_BASE_KEYWORD_LIST");
        // Counts receivers of the refresh broadcast before the same-articles screen exists.
        int listening = shadowOf(results.getApplication()).getReceiversForIntent(refresh).size();
        // recreate rebuilds the new screen from its saved state. The count may rise by exactly
        // one, so the instance torn down by recreate must have let go of its receiver.
        MonitoringContentListActivity same = org.robolectric.Robolectric.buildActivity(MonitoringContentListActivity.class, Flows.started(results))
                .setup().recreate().get();
        assertEquals(listening + 1, shadowOf(results.getApplication()).getReceiversForIntent(refresh).size());
        ListView sameList = list(same.getWindow().getDecorView());
        // Every row of the same-articles list must share the tapped item's newsTitleHash, and the
        // tapped item itself must be among them.
        Flows.waitFor(() -> !rows(sameList).isEmpty() && rows(sameList).stream().allMatch(c -> c.newsTitleHash.equals(first.newsTitleHash)));
        assertTrue(rows(sameList).stream().anyMatch(c -> c.newsSeId.equals(first.newsSeId)));
    }

    @Test
    public void aFavouriteMadeInTheDetailReachesTheListRow() {
        MainActivity main = signedInHome();
        ListView list = list(home(main));
        Content first = rows(list).get(0);
        assertEquals(0, first.favoriteNewsId);
        // The click position is offset by the header count because list positions include headers.
        list.performItemClick(rowView(list, 0), list.getHeaderViewsCount(), 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        DetailActivity detail = Flows.follow(request.intent);
        Flows.click(detail.findViewById(R.id.btn_favorite));
        Flows.waitFor(() -> Flows.call(Urls.favoriteListUrl, ids()).toString().contains(first.newsSeId));
        detail.onBackPressed();
        Flows.waitFor(detail::isFinishing);
        // Robolectric does not carry a finished activity's result back on its own. The detail's
        // result code and intent are therefore handed to MainActivity here.
        shadowOf(main).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The row shows the favourite only after that result arrives.
        Flows.waitFor(() -> rows(list).get(0).favoriteNewsId != 0);
        Flows.click(rowView(list, 0).findViewById(R.id.favorite_btn_lyt));
        Flows.waitFor(() -> rows(list).get(0).favoriteNewsId == 0);
    }

    /** Scrolls the list to its end and lets it come to rest, as a fling does. */
    static void scrollToEnd(ListView list) throws Exception {
        // Lays the rows out first so the listener reads a current visible range.
        rowView(list, 0);
        // The list's scroll listener is private in AbsListView, so it is fetched by reflection and
        // told that scrolling has gone idle, the moment the screen decides whether to load more.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagingLoadsTheNextPageAtTheEndAndStopsAtTheLast() throws Exception {
        // Twenty-five items of one title make a first page of 20 and a second of 5, and the last
        // row is expected to be item 24.
        for (int i = 0; i < 25; i++) {
            JSONObject item = new JSONObject().put("newsSeId", "P" + i).put("newsTitle", "翻页测试 " + i).put("newsContent", "翻页测试")
                    .put("newsSourceWebsite", "测试网").put("newsOriginalType", 1).put("newsTendency", 4).put("minutesAgo", i);
            Flows.server().store.addContent(com.google.gson.JsonParser.parseString(item.toString()).getAsJsonObject());
        }
        Flows.signIn();
        KeywordInfo search = new KeywordInfo();
        search.keywordName = search.keyword1 = "翻页测试";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MonitoringContentListActivity.class)
                .putExtra("keywordInfo", search).putExtra("from", 2).putExtra("search_type", "1").putExtra("isPublicKeyword", true);
        ListView list = list(Flows.open(MonitoringContentListActivity.class, intent).getWindow().getDecorView());
        Flows.waitFor(() -> rows(list).size() == 20);
        // One footer shows while more pages are due.
        assertEquals(1, list.getFooterViewsCount());
        Store store = Flows.server().store;
        String path = "auth/search/condition/list.xhtml";
        int before = store.requests.get(path);
        scrollToEnd(list);
        Flows.waitFor(() -> rows(list).size() == 25);
        assertEquals("翻页测试 24", rows(list).get(24).newsTitle);
        // With the last page in, the footer goes away and a further scroll to the end must not ask
        // again. With N list requests before the first scroll, the count ends at N+1.
        assertEquals(0, list.getFooterViewsCount());
        scrollToEnd(list);
        Flows.pause(1000);
        assertEquals(before + 1, (int) store.requests.get(path));
    }

    @Test
    public void onlyUnreadLeavesOutOpenedItemsAndAFilterThatFindsNothingShowsTheEmptyView() throws Exception {
        MainActivity main = signedInHome();
        ListView list = list(home(main));
        String opened = rows(list).get(0).newsSeId;
        list.performItemClick(rowView(list, 0), list.getHeaderViewsCount(), 0);
        Flows.follow(shadowOf(main).getNextStartedActivityForResult().intent);
        // Opening the detail marks the item read, which the unread filter then relies on.
        Flows.waitFor(() -> com.wj.manager.CommonManager.isRead(opened));
        Flows.click(home(main).findViewById(R.id.select_layout3));
        View filter = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Flows.click(filter.findViewById(R.id.show_unread));
        // show_unread is toggled in the filter dialog and saved; the list then reloads without the
        // opened item.
        Flows.click(filter.findViewById(R.id.save_btn));
        Flows.waitFor(() -> !rows(list).isEmpty() && rows(list).stream().noneMatch(c -> c.newsSeId.equals(opened)));

        Flows.click(home(main).findViewById(R.id.select_layout1));
        ((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
        Flows.click(home(main).findViewById(R.id.select_layout2));
        ListView sources = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < sources.getCount(); i++) {
            // Options are matched by title, so the test does not depend on where 视频 sits in the
            // dropdown.
            if (((com.personal.dropdownmenu.DropdownItemObject) sources.getItemAtPosition(i)).title.equals("视频")) sources.performItemClick(null, i, 0);
        }
        Flows.waitFor(() -> Flows.text(home(main), R.id.text2).equals("视频") && rows(list).isEmpty());
        // The list is empty under this filter, so the empty view's text must appear and be
        // tappable.
        Flows.clickText(home(main), "暂无监测内容");
        // the filter is the scheme's own at the server: put it back for the other tests
        String keywordId = Flows.call(Urls.usedKeywordConditionUrl, ids()).getJSONArray("keywordList").getJSONObject(0).getString("keywordId");
        Flows.call(Urls.keywordPreferencesModifyUrl, ids("keywordId", keywordId, "timeType", "6", "sourceCondition", "0", "showCondition", "0"));
    }

    @Test
    public void aSensitiveReminderLeavesOnlySensitiveSourcesToChoose() {
        com.wj.manager.PlanConditionManager conditions = com.wj.manager.PlanConditionManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        int all = conditions.sourceOptions.size();
        // updateSourceOptions(1) narrows the source choices to fewer than all. Each remaining
        // option, applied to default preferences, must give a sensitive source, and 0 brings back
        // the full count.
        conditions.updateSourceOptions(1);
        assertTrue(conditions.sourceOptions.size() < all);
        com.jaltero.yq.pojo.SearchPreferences preferences = conditions.createDefaultPreferences(null);
        for (com.personal.dropdownmenu.DropdownItemObject option : conditions.sourceOptions) {
            assertTrue(conditions.applyCondition(preferences, 1, option).isSencetiveSource());
        }
        conditions.updateSourceOptions(0);
        assertEquals(all, conditions.sourceOptions.size());
    }
}
