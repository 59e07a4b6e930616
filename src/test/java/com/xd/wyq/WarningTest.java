/*
 * Tests the warning features: the warnings tab, per-warning settings, history grouped by day, a
 * warning's content, and notifications raised by push polling or by incoming push messages, as
 * well as the push switch in settings. count, container and notifications are shared helpers;
 * count is also used by other test classes to read how many data rows a list shows. Tests compare
 * what the screens show with what the server returns through Flows.call for the first warning. The
 * push tests check the notifications recorded by Robolectric's NotificationManager shadow and read
 * the warning each one opens from its content intent.
 */
package com.xd.wyq;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jaltero.lock.LockApplication;
import com.jaltero.push.PushManager;
import com.jaltero.push.PushService;
import com.jaltero.push.PushUtil;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.activity.MainActivity;
import com.jaltero.yq.net.api.Urls;
import com.jaltero.yq.pojo.WarningMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.xd.wyq.Flows.ids;
import static com.xd.wyq.Flows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WarningTest {

    /**
     * Counts only data rows: for example an adapter with 12 items, one header and one footer gives
     * 10; with no adapter yet the count is 0.
     */
    static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static WarningMessage firstWarning() throws Exception {
        // Takes the first entry of the newest-warning list and maps its JSON onto WarningMessage
        // with Gson.
        JSONObject first = Flows.call(Urls.newestWarningMessageListUrl, ids()).getJSONArray("warningMessageList").getJSONObject(0);
        return new com.google.gson.Gson().fromJson(first.toString(), WarningMessage.class);
    }

    /**
     * Opens a container of the given type with the message in the "warningMessage" extra, which
     * the warning pages read.
     */
    static ContainerActivity container(int type, WarningMessage message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("type", type).putExtra("warningMessage", message);
        return Flows.open(ContainerActivity.class, intent);
    }

    @Test
    public void theWarningsPageListsEachSchemesNewestWarningAndTheTimeline() throws Exception {
        MainActivity main = MainScreenTest.signedInHome();
        Flows.click(main.findViewById(R.id.tab_warning));
        Fragment warnings = main.getSupportFragmentManager().findFragmentByTag("warning");
        int schemes = Flows.call(Urls.newestWarningMessageListUrl, ids()).getJSONArray("warningMessageList").length();
        JSONArray timeline = Flows.call(Urls.timelineWarningMessageListUrl, ids("page", "1")).getJSONArray("warningMessageList");
        List<Fragment> pages = warnings.getChildFragmentManager().getFragments();
        // The child pages may not have views or data yet, so the check passes once any page lists
        // one row per scheme.
        Flows.waitFor(() -> pages.stream().anyMatch(p -> p.getView() != null && count(Flows.list(p.getView())) == schemes));
        ((ViewPager) warnings.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        Flows.waitFor(() -> warnings.getChildFragmentManager().getFragments().stream()
                .anyMatch(p -> p.getView() != null && count(Flows.list(p.getView())) == timeline.length()));
    }

    @Test
    public void warningSettingsAreSavedAndShownAgain() throws Exception {
        Flows.signIn();
        WarningMessage message = firstWarning();
        ContainerActivity setting = container(16, message);
        // The start time has five characters only once the saved settings have been loaded and
        // shown.
        Flows.waitFor(() -> Flows.text(setting.getWindow().getDecorView(), R.id.start_time).length() == 5);
        Flows.click(setting.findViewById(R.id.internal_time_layout));
        // labels and values are parallel arrays, so picking the last label must store the last
        // value at the server.
        String[] labels = setting.getResources().getStringArray(R.array.warnning_interval);
        int[] values = setting.getResources().getIntArray(R.array.warnning_interval_value);
        Flows.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), labels[labels.length - 1]);
        // The switch's current state is read so the check below can expect the opposite after one
        // click.
        boolean weekend = ((android.widget.CompoundButton) setting.findViewById(R.id.weekend_send_switch)).isChecked();
        Flows.click(setting.findViewById(R.id.weekend_send_switch));
        Flows.click(setting.findViewById(R.id.header_right_btn));
        Flows.waitFor(() -> {
            JSONObject warning = Flows.call(Urls.warningDetailUrl, ids("warningId", message.warningId)).optJSONObject("warning");
            // The server keeps the weekend switch as 1 or 0.
            return warning.optInt("warningIntervalTime") == values[values.length - 1]
                    && warning.optInt("weekendSendSwitch") == (weekend ? 1 : 0);
        });

        ContainerActivity again = container(16, message);
        // A fresh page must show the stored interval's label, so the choice comes back from the
        // server rather than from the first page.
        Flows.waitFor(() -> Flows.text(again.getWindow().getDecorView(), android.R.id.text1).equals(labels[labels.length - 1]));
        assertEquals(!weekend, ((android.widget.CompoundButton) again.findViewById(R.id.weekend_send_switch)).isChecked());
    }

    @Test
    public void theHistoryGroupsAWarningsMessagesByDay() throws Exception {
        Flows.signIn();
        WarningMessage message = firstWarning();
        JSONArray history = Flows.call(Urls.historyWarningMessageListUrl, ids("warningId", message.warningId)).getJSONArray("warningMessageList");
        java.util.Set<String> days = new java.util.HashSet<>();
        // The first 10 characters of createTime give the day; the list shows a header row per day
        // plus a row per message, for example 5 messages over 2 days give 7 rows.
        for (int i = 0; i < history.length(); i++) days.add(history.getJSONObject(i).getString("createTime").substring(0, 10));
        ContainerActivity screen = container(17, message);
        ListView list = Flows.list(screen.getWindow().getDecorView());
        Flows.waitFor(() -> count(list) == history.length() + days.size());
    }

    @Test
    public void aWarningsContentIsListed() throws Exception {
        Flows.signIn();
        WarningMessage message = firstWarning();
        JSONArray contents = Flows.call(Urls.reviewWarningMessageListUrl, ids("warningReviewCode", message.warningReviewCode)).getJSONArray("contentList");
        assertTrue(contents.length() > 0);
        ContainerActivity screen = container(4, message);
        ListView list = Flows.list(screen.getWindow().getDecorView());
        Flows.waitFor(() -> rows(list).size() == contents.length());
        // Rows keep the server's order: the first row is the first content item returned.
        assertEquals(contents.getJSONObject(0).getString("newsSeId"), rows(list).get(0).newsSeId);
    }

    /**
     * Returns every notification the shadowed NotificationManager has recorded, in posting order.
     */
    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void thePushCentreIsPolledAndANewWarningBecomesANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registering the device sets up the user id that SystemUtil returns, and the push setup
        // below needs it.
        com.jaltero.yq.net.CommonLoadNet.registerDevice(app, null);
        Flows.waitFor(() -> !com.personal.util.SystemUtil.getCurrentUserId().isEmpty());
        Flows.signIn();
        // The first call starts the push setup; the wait repeats the check until it reports ready.
        PushUtil.isPushReady(app);
        Flows.waitFor(() -> PushUtil.isPushReady(app));
        // Creating PushService starts the polling, which is stopped once the first warning has
        // become a notification.
        org.robolectric.android.controller.ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        Flows.waitFor(() -> !notifications().isEmpty());
        service.destroy();
        Notification notification = notifications().get(0);
        // The notification's pending intent holds the warning it opens, and that warning's review
        // code must have content at the server.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        String code = ((WarningMessage) open.getSerializableExtra("warningMessage")).warningReviewCode;
        assertTrue(Flows.call(Urls.reviewWarningMessageListUrl, ids("warningReviewCode", code)).getJSONArray("contentList").length() > 0);
    }

    @Test
    public void xiaomiAndHuaweiMessagesGoThroughTheSameHandling() throws Exception {
        Flows.signIn();
        // Both channels carry the same message JSON; the Huawei copy has its review code prefix
        // changed from 1_ to 2_ so the two notifications can be told apart.
        String message = "{\"title\":\"舆情预警\",\"content\":\"新增1条\",\"params\":{\"enviromentTag\":\"release\",\"reviewCode\":\"1_2026-12-15\"}}";
        Intent xiaomi = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        com.xiaomi.mipush.sdk.MiPushMessage miMessage = new com.xiaomi.mipush.sdk.MiPushMessage();
        miMessage.setContent(message);
        xiaomi.putExtra("key_message", miMessage);
        RuntimeEnvironment.getApplication().sendBroadcast(xiaomi);
        Flows.waitFor(() -> notifications().size() == 1);

        Intent huawei = new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The Huawei receiver is given the message as UTF-8 bytes rather than a message object.
        huawei.putExtra(com.huawei.android.pushagent.PushReceiver.EXTRA_MESSAGE, message.replace("1_", "2_").getBytes("UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(huawei);
        Flows.waitFor(() -> notifications().size() == 2);
        // each notification still opens its own message
        Set<String> codes = new HashSet<>();
        for (Notification n : notifications()) {
            codes.add(((WarningMessage) shadowOf(n.contentIntent).getSavedIntent().getSerializableExtra("warningMessage")).warningReviewCode);
        }
        assertEquals(new HashSet<>(Arrays.asList("1_2026-12-15", "2_2026-12-15")), codes);
    }

    @Test
    public void severalMessagesAtOnceShowOneSummaryAndAMessageForAnotherEnvironmentNone() throws Exception {
        Flows.signIn();
        String data = "{\"messageContent\":{\"title\":\"舆情预警\",\"content\":\"新增1条\",\"params\":{\"enviromentTag\":\"%s\",\"reviewCode\":\"1_x\"}}}";
        // A message tagged for the test environment raises no notification.
        PushManager.handleRootJson(RuntimeEnvironment.getApplication(), "{\"datas\":[" + String.format(data, "test") + "]}");
        assertTrue(notifications().isEmpty());
        // Two release messages in one batch produce one notification with the summary ticker text.
        PushManager.handleRootJson(RuntimeEnvironment.getApplication(), "{\"datas\":[" + String.format(data, "release") + "," + String.format(data, "release") + "]}");
        assertEquals("您的预警方案有新增信息，可点击查阅", notifications().get(0).tickerText.toString());

        // with the app in front: a message without params, or without any content, is dropped; one
        // without text shows an empty popup
        Context app = RuntimeEnvironment.getApplication();
        // A running task with MainActivity on top makes the app count as in front, so messages go
        // to the popup instead of the notification bar.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PushManager.handleRootJson(app, "{\"datas\":[{\"messageContent\":{\"content\":\"新增1条\"}},{}]}");
        PushManager.handleRootJson(app, "{\"datas\":[{}]}");
        assertFalse(LockApplication.getInstance().popupDialog.isShowing());
        // A message whose params carry only the environment tag, with no title or text, still
        // opens the popup.
        PushManager.handleRootJson(app, "{\"datas\":[{\"messageContent\":{\"params\":{\"enviromentTag\":\"release\"}}}]}");
        assertTrue(LockApplication.getInstance().popupDialog.isShowing());
    }

    @Test
    public void theSettingsSwitchTurnsWarningsAndPushOffAtTheServer() throws Exception {
        Flows.signIn();
        ContainerActivity setting = Flows.open(ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("type", 3));
        // Push must be on before the switch is tried, so the first click turns it off.
        Flows.waitFor(() -> PushManager.isPushEnabled());
        Flows.click(setting.findViewById(R.id.push_layout));
        Flows.waitFor(() -> !PushManager.isPushEnabled());
        assertEquals(0, Flows.server().store.users.get("13800000000").warningAppSwitch);
        // Turning warnings off stops PushService as well as clearing the user's switch at the
        // server.
        assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Flows.click(setting.findViewById(R.id.push_layout));
        Flows.waitFor(PushManager::isPushEnabled);
        assertEquals(1, Flows.server().store.users.get("13800000000").warningAppSwitch);
        // Toggling the switch twice leaves the settings page open.
        assertFalse(setting.isFinishing());
    }
}
