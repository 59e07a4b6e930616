/*
 * Covers searching and schemes: a hot keyword opening its content list, the search page's history,
 * adding a searched term as a scheme or as a replacement, and editing a scheme's terms through a
 * preview before saving. The screens are ContainerActivity pages opened by type plus
 * MonitoringContentListActivity, and results are checked against the server through Flows.call.
 * schemes reads the server's used-scheme list as one JSON string, and tests look for scheme names
 * inside it. The editing test puts the edited scheme back in a finally block so later tests find
 * it as it was.
 */
package com.xd.wyq;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.activity.MonitoringContentListActivity;
import com.jaltero.yq.fragment.search.SearchHelper;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.Content;
import com.jaltero.yq.pojo.KeywordInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.xd.wyq.Flows.ids;
import static com.xd.wyq.Flows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SearchSchemeTest {

    /**
     * Returns the server's used schemes as JSON text; callers only test whether a name occurs in
     * it.
     */
    static String schemes() {
        return Flows.call(Urls.usedKeywordConditionUrl, ids()).optJSONArray("keywordList").toString();
    }

    @Test
    public void aHotKeywordOpensItsContent() {
        MainActivity main = MainScreenTest.signedInHome();
        Flows.click(main.findViewById(R.id.tab_search));
        View search = main.getSupportFragmentManager().findFragmentByTag("search").getView();
        // More than two items means the search tab's list has filled in past any fixed rows, so
        // the keyword text can be found.
        Flows.waitFor(() -> Flows.list(search).getAdapter() != null && Flows.list(search).getAdapter().getCount() > 2);
        Flows.clickText(search, "地铁");
        Intent intent = Flows.started(main);
        assertEquals(MonitoringContentListActivity.class.getName(), intent.getComponent().getClassName());
        MonitoringContentListActivity contents = Flows.follow(intent);
        ListView rows = Flows.list(contents.getWindow().getDecorView());
        Flows.waitFor(() -> !rows(rows).isEmpty());
        // Each listed item must mention the keyword in its title or its content; the message names
        // the item that fails.
        for (Content c : rows(rows)) assertTrue(c.newsTitle + c.newsContent, (c.newsTitle + c.newsContent).contains("地铁"));
    }

    @Test
    public void aSearchIsKeptInTheHistoryReusedAndCleared() {
        Flows.signIn();
        // The same intent is reused for every open below, so each new search page starts from
        // whatever history was stored earlier.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("type", 13);
        ContainerActivity screen = Flows.open(ContainerActivity.class, intent);
        ((TextView) ProfileSettingsTest.page(screen).getView().findViewById(R.id.keyword_edit)).setText("地铁");
        Flows.click(ProfileSettingsTest.page(screen).getView().findViewById(R.id.search_btn));
        Intent results = Flows.started(screen);
        // The search passes the typed text on as keyword1 of a KeywordInfo extra.
        assertEquals("地铁", ((KeywordInfo) results.getSerializableExtra("keywordInfo")).keyword1);
        MonitoringContentListActivity contents = Flows.follow(results);
        Flows.waitFor(() -> !rows(Flows.list(contents.getWindow().getDecorView())).isEmpty());

        ContainerActivity again = Flows.open(ContainerActivity.class, intent);
        ListView history = (ListView) ProfileSettingsTest.page(again).getView().findViewById(R.id.list);
        // The earlier search now shows as the only history entry.
        Flows.waitFor(() -> history.getAdapter().getCount() == 1);
        Flows.clickText(history, "地铁");
        assertEquals("地铁", ((KeywordInfo) Flows.started(again).getSerializableExtra("keywordInfo")).keyword1);

        Flows.click(ProfileSettingsTest.page(again).getView().findViewById(R.id.del_btn));
        Flows.waitFor(() -> history.getAdapter().getCount() == 0);
        ContainerActivity cleared = Flows.open(ContainerActivity.class, intent);
        // Reopening after a pause and still finding no entries shows the clearing was stored, not
        // just removed from the view.
        Flows.pause(500);
        assertEquals(0, ((ListView) ProfileSettingsTest.page(cleared).getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aTermBecomesASchemeInAFreeSlotOrReplacesOneButNotASingleCharacter() throws Exception {
        MainActivity main = MainScreenTest.signedInHome();
        KeywordInfo single = new KeywordInfo();
        single.keywordName = single.keyword1 = "堵";
        new SearchHelper(main, new ImageButton(main), single).addKeyword();
        // A one-character term is rejected with a toast before any slot is offered.
        assertEquals("不可单字添加监测方案", ShadowToast.getTextOfLatestToast());

        KeywordInfo term = new KeywordInfo();
        term.keywordName = term.keyword1 = "环保督察";
        new SearchHelper(main, new ImageButton(main), term).addKeyword();
        // Picks the option labelled 基础型(1) in the dialog addKeyword opens, putting the term into
        // that free slot.
        Flows.clickText(main.getWindow().getDecorView(), "基础型(1)");
        Flows.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(schemes().contains("环保督察"));

        KeywordInfo other = new KeywordInfo();
        other.keywordName = other.keyword1 = "节假日出行";
        new SearchHelper(main, new ImageButton(main), other).addKeyword();
        // With no free slot left addKeyword offers replacement, and its choices come from the
        // keywords cached in LockApplication, so the test waits until the new scheme is cached.
        Flows.waitFor(() -> {
            java.util.List<KeywordInfo> known = com.jaltero.lock.LockApplication.getInstance().getKeywords();
            return known != null && known.stream().anyMatch(k -> "环保督察".equals(k.keywordName));
        });
        Flows.clickText(main.getWindow().getDecorView(), "替换");
        Flows.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog is measured on each poll until its title view exists, so its scheme rows can
        // be clicked.
        Flows.waitFor(() -> { dialog.measure(0, 0); return dialog.findViewById(R.id.title) != null; });
        Flows.clickText(dialog, "环保督察");
        // Replacement adds the new term and removes the chosen scheme in one step.
        Flows.waitFor(() -> schemes().contains("节假日出行") && !schemes().contains("环保督察"));
    }

    @Test
    public void aSchemeIsEditedPreviewedAndSavedAndDrivesTheList() throws Exception {
        Flows.signIn();
        JSONObject scheme = new JSONArray(schemes()).getJSONObject(0);
        // The server's first scheme is turned into a KeywordInfo with Gson and handed to the type
        // 19 page as its "keywordInfo" extra.
        KeywordInfo info = new com.google.gson.Gson().fromJson(scheme.toString(), KeywordInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("type", 19).putExtra("keywordInfo", info);
        ContainerActivity setting = Flows.open(ContainerActivity.class, intent);
        Flows.click(setting.findViewById(R.id.keyword1_text));
        // Tapping keyword1 opens the term editor for a result, which the test then opens itself.
        ShadowActivity.IntentForResult edit = shadowOf(setting).getNextStartedActivityForResult();
        ContainerActivity keywordSet = Flows.follow(edit.intent);
        Flows.click(keywordSet.findViewById(R.id.btn_delete));
        assertFalse(keywordSet.findViewById(R.id.header_right_btn).isEnabled()); // no empty group
        ((TextView) keywordSet.findViewById(R.id.edit_title)).setText("食品\u3000安全");
        // Words split only by a full-width space still count as one entry, so the group stays
        // unsaveable.
        assertFalse(keywordSet.findViewById(R.id.header_right_btn).isEnabled()); // a full-width space changes nothing
        ((TextView) keywordSet.findViewById(R.id.edit_title)).setText("食品 监管");
        Flows.click(keywordSet.findViewById(R.id.header_right_btn));
        // The editor's result is delivered back by hand, and the setting page then shows the new
        // terms.
        shadowOf(setting).receiveResult(edit.intent, shadowOf(keywordSet).getResultCode(), shadowOf(keywordSet).getResultIntent());
        assertEquals("食品 监管", Flows.text(setting.getWindow().getDecorView(), R.id.keyword1_text));

        Flows.click(setting.findViewById(R.id.header_right_btn));
        ShadowActivity.IntentForResult preview = shadowOf(setting).getNextStartedActivityForResult();
        // saving still works after the user has left the preview and come back
        ContainerActivity previewScreen = Robolectric.buildActivity(ContainerActivity.class, preview.intent)
                .setup().pause().stop().restart().start().resume().get();
        Flows.click(previewScreen.findViewById(R.id.header_right_btn));
        try {
            Flows.waitFor(() -> schemes().contains("食品 监管"));
            JSONArray contents = Flows.call(Urls.searchKeywordListUrl, ids("keywordId", info.keywordId)).getJSONArray("contentList");
            // Every content item the server returns for the scheme must mention the new term.
            for (int i = 0; i < contents.length(); i++) assertTrue(contents.getJSONObject(i).toString().contains("监管"));
        } finally {
            // Writes the scheme's original name, terms and filter back to the server whether or
            // not the checks passed.
            Flows.call(Urls.keywordModifyUrl, ids("keywordId", scheme.getString("keywordId"), "keywordName", scheme.getString("keywordName"),
                    "keyword1", scheme.getString("keyword1"), "inputFilterKeyword", scheme.getString("inputFilterKeyword")));
        }
    }
}
