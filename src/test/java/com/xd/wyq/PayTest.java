/*
 * Drives the buying, scheme-renewal and paid-order screens hosted by ContainerActivity against the
 * in-process server from Flows.server(), and checks the orders its Store records. Each screen test
 * signs in, opens a page by its numeric type and waits for list rows through WarningTest.count. It
 * then takes the size of Store.orders before an action and compares it afterwards, with newest
 * picking out the order just created. The payment step never reports success here, so tests expect
 * an unpaid order and a failure toast. The last test feeds payment answer strings straight to
 * PayResult with no screen involved.
 */
package com.xd.wyq;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.jaltero.pay.PayResult;
import com.jaltero.yq.activity.ContainerActivity;
import com.jaltero.yq.net.api.Urls;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static com.xd.wyq.Flows.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PayTest {

    /**
     * Walks the whole orders map and keeps the last value it yields, or null when the map is
     * empty; this is the order just created only if the map iterates in insertion order, which
     * every caller here depends on.
     */
    static Store.Order newest(Store store) {
        Store.Order last = null;
        for (Store.Order order : store.orders.values()) last = order;
        return last;
    }

    @Test
    public void packagesAreCountedTotalledAndOrderedButThePaymentDoesNotComplete() {
        Flows.signIn();
        Store store = Flows.server().store;
        ContainerActivity buy = ProfileSettingsTest.container(5);
        // The list view exists only once the page's layout is in place, so the test waits for it
        // before casting.
        Flows.waitFor(() -> buy.findViewById(R.id.list) != null);
        ListView packages = (ListView) buy.findViewById(R.id.list);
        // Two rows means the server's package list has arrived and been bound; header and footer
        // rows are not counted.
        Flows.waitFor(() -> WarningTest.count(packages) == 2);
        View first = Flows.rowView(packages, 0);
        Flows.click(first.findViewById(R.id.add));
        // The row is fetched again rather than reusing first, so the second click lands on
        // whatever view the list shows for position 0 now.
        Flows.click(Flows.rowView(packages, 0).findViewById(R.id.add));
        assertEquals("2", Flows.text(Flows.rowView(packages, 0), R.id.num));
        // Two units giving a total that contains 198 means the first package is priced at 99 here.
        assertTrue(Flows.text(buy.getWindow().getDecorView(), R.id.total_fee).contains("198"));

        // These counts are taken before paying so the waits below can detect exactly one new order
        // and at least one new toast.
        int orders = store.orders.size();
        int toasts = ShadowToast.shownToastCount();
        Flows.click(buy.findViewById(R.id.merge_pay));
        // merge_pay only opens a confirmation dialog; the order request goes out after its confirm
        // button is pressed.
        Flows.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Flows.waitFor(() -> store.orders.size() == orders + 1);
        Store.Order order = newest(store);
        assertEquals(198f, order.totalFee, 0.01);
        Flows.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // By the time the toast appears the payment attempt has ended, so the order's paid flag
        // has settled and must still be false.
        assertFalse(order.paid);
    }

    @Test
    public void aSchemeIsRenewedToAnUnpaidOrderAndRemovedSchemesFreeTheirSlot() throws Exception {
        Flows.signIn();
        Store store = Flows.server().store;
        // If the account has a free scheme slot it is filled first, so the used list read next
        // also holds that scheme and has an entry the deletion step can remove.
        JSONArray free = Flows.call(Urls.unusedKeywordConditionUrl, ids()).getJSONArray("keywordList");
        if (free.length() > 0) {
            Flows.call(Urls.keywordModifyUrl, ids("keywordId", free.getJSONObject(0).getString("keywordId"), "keywordName", "待删方案", "keyword1", "待删"));
        }
        JSONArray used = Flows.call(Urls.usedKeywordConditionUrl, ids()).getJSONArray("keywordList");
        // The name of the last used scheme is kept so its disappearance from the server can be
        // awaited after the deletion below.
        String last = used.getJSONObject(used.length() - 1).getString("keywordName");

        ContainerActivity renew = ProfileSettingsTest.container(14);
        ListView schemes = Flows.list(renew.getWindow().getDecorView());
        // The list is complete once its data rows, header and footer excluded, match the server's
        // used list.
        Flows.waitFor(() -> WarningTest.count(schemes) == used.length());
        // The header button puts the list into the mode in which the item clicks below pick rows.
        Flows.click(renew.findViewById(R.id.header_right_btn));
        // Item positions passed to performItemClick include header views, so the header count is
        // added to reach data row 0.
        schemes.performItemClick(Flows.rowView(schemes, 0), schemes.getHeaderViewsCount(), 0); // its box is hidden
        schemes.performItemClick(Flows.rowView(schemes, 1), schemes.getHeaderViewsCount() + 1, 0);
        Flows.click(renew.findViewById(R.id.opt_btn));
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The detail dialog fills in after loading, so the renew button is awaited before it is
        // clicked.
        Flows.waitFor(() -> detail.findViewById(R.id.renew_btn) != null);
        int orders = store.orders.size();
        Flows.click(detail.findViewById(R.id.renew_btn));
        Flows.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders + 1, store.orders.size());
        assertEquals(2, newest(store).orderType);
        // The renewal order is type 2 and priced at 299, while the earlier package purchase
        // totalled 99 per unit.
        assertEquals(299f, newest(store).totalFee, 0.01); // one year at the price shown
        assertFalse(newest(store).paid);

        // Row 1 is clicked again to undo its earlier pick and the last row is picked, so a single
        // scheme, the one named last, is removed, as the length check below confirms.
        schemes.performItemClick(Flows.rowView(schemes, 1), schemes.getHeaderViewsCount() + 1, 0);
        schemes.performItemClick(Flows.rowView(schemes, used.length() - 1), schemes.getHeaderViewsCount() + used.length() - 1, 0);
        Flows.click(renew.findViewById(R.id.del_btn));
        Flows.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The server is polled until the removed name no longer appears anywhere in the used list.
        Flows.waitFor(() -> !Flows.call(Urls.usedKeywordConditionUrl, ids()).toString().contains(last));
        assertEquals(used.length() - 1, Flows.call(Urls.usedKeywordConditionUrl, ids()).getJSONArray("keywordList").length());

        // a closed schemes list no longer listens for payments
        Intent paid = new Intent("INTENT_FILTER_RENEW_PAY_SUCCESS");
        // The receiver count for the renewal broadcast is taken before and after a type 14 page is
        // created and destroyed; equal counts show the page unregisters on destroy.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(paid).size();
        Robolectric.buildActivity(ContainerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("type", 14)).setup().destroy();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(paid).size());
    }

    @Test
    public void aSchemePickerClosedBeforeItsListArrivesOpensNothing() {
        // A freshly registered account has no schemes, which is what makes the picker move on to
        // the buy page.
        Flows.registerAndSignIn("13900000702"); // no schemes: an open picker goes on to the buy page
        ContainerActivity renew = ProfileSettingsTest.container(14);
        Store store = Flows.server().store;
        synchronized (store) { // the server answers only once the picker is closed
            Flows.click(renew.findViewById(R.id.add_lyt));
            ((android.support.v4.app.DialogFragment) ProfileSettingsTest.page(renew).getChildFragmentManager()
                    .findFragmentByTag("KeywordSelFragmentDialog")).dismiss();
            // Idling the main looper runs the pending dismissal work while the Store monitor is
            // still held.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // After the monitor is released the server can answer; the pause gives that late answer
        // time to reach the closed picker.
        Flows.pause(1000);
        // No activity may be started by an answer that arrives after the picker was dismissed.
        assertEquals(null, shadowOf(renew).getNextStartedActivity());
    }

    @Test
    public void paidOrdersAreListedAPageAtATime() throws Exception {
        Flows.registerAndSignIn("13900000701");
        Store store = Flows.server().store;
        // One basic package at price 99, as a single-item JSON array in the form the create-pay
        // call takes.
        String orderPara = "[{\"productPackageId\":2,\"packageName\":\"基础型监测方案\",\"packagePrice\":99,\"packageCount\":1,\"packageType\":1,\"orderType\":1}]";
        // 21 orders are created and each is marked paid at once, then one more is left unpaid.
        for (int i = 0; i < 21; i++) {
            Flows.call(Urls.createPayUrl, ids("orderPara", orderPara));
            store.markOrderPaid(newest(store).orderId);
        }
        Flows.call(Urls.createPayUrl, ids("orderPara", orderPara));
        ContainerActivity orders = ProfileSettingsTest.container(15);
        ListView list = Flows.list(orders.getWindow().getDecorView());
        // The first page stops at 20 rows; scrolling to the end loads a second page with one more,
        // giving 21, so the unpaid order is never listed.
        Flows.waitFor(() -> WarningTest.count(list) == 20);
        MainScreenTest.scrollToEnd(list);
        Flows.waitFor(() -> WarningTest.count(list) == 21);
    }

    @Test
    public void thePaymentAnswerIsReadByItsStatus() {
        // PayResult reads key={value} pairs: resultStatus gives 9000 and result gives the text
        // between the braces.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"O1\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"O1\"", paid.getResult());
        // The pairs can come in any order; here resultStatus follows memo and is still read as
        // 8000.
        assertEquals("8000", new PayResult("memo={处理中};resultStatus={8000}").getResultStatus());
    }
}
