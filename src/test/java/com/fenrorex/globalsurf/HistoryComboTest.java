/*
 * Tests the order history screen that the package's launch intent opens. Orders are first placed
 * through the app's own API client, and the server lists them newest first. The screen shows ten
 * orders a page and loads the next page on load-more. It stops after an empty page, asks for the
 * same page again after a failed load, and replaces itself with plan selection when there is no
 * order. pagesAsked counts page requests by path, so tests can check how many pages were fetched.
 */
package com.fenrorex.globalsurf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenrorex.globalsurf.activity.HistoryComboActivity;
import com.fenrorex.globalsurf.activity.ReturnPointActivity;
import com.fenrorex.globalsurf.activity.SelectComboActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryComboTest extends AppTestCase {

    private HistoryComboActivity launch() {
        // Starting from the launch intent also checks that the manifest maps the launcher to this
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HistoryComboActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(HistoryComboActivity.class, launch).setup().get();
    }

    private long pagesAsked() {
        // Counts only requests whose path ends in /findPageForUser, so the orders placed
        // beforehand are left out.
        return server.requests().stream().filter(path -> path.endsWith("/findPageForUser")).count();
    }

    @Test
    public void launcherListsTenOrdersAPageAndLoadsMoreUntilTheEnd() throws Exception {
        // Twelve orders: one for plan 101, ten for plan 102, then one for 304, which must be
        // listed first; twelve makes two pages, the second with two rows.
        String first = placeOrder(101, 1);
        for (int i = 0; i < 10; i++) placeOrder(102, 2);
        String newest = placeOrder(304, 3);
        HistoryComboActivity activity = launch();
        assertEquals("套餐", text(activity, R.id.header_title));
        RecyclerView list = activity.findViewById(R.id.rc_history_combo_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A row reads name x quantity, then price, and ends with the order number and state; 美国 at
        // 16.0 a day times 3 gives ￥48.00.
        assertTrue(rowText(list, 0).startsWith("美国 x3 | ￥48.00 | "));
        assertTrue(rowText(list, 0).endsWith(" | " + newest + " | 未支付"));

        BGARefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // The oldest order comes last: 日本 x1 at 15.0 a day gives ￥15.00.
        assertTrue(rowText(list, 11).startsWith("日本 x1 | ￥15.00"));
        assertTrue(rowText(list, 11).contains(first));

        // page 3 is past the end (scrolling to the end may have asked for it already): its empty
        // answer stops load-more without leaving the screen
        waitUntil(() -> !refresh.isLoadingMore());
        refresh.beginLoadingMore();
        // Waits for exactly three page requests, the third past the end, and for the footer to
        // close.
        waitUntil(() -> pagesAsked() == 3 && !refresh.isLoadingMore());
        // One more load-more after the empty page must not ask again: the count stays 3 and the
        // rows stay 12.
        refresh.beginLoadingMore();
        Thread.sleep(150);
        assertEquals(3, pagesAsked());
        assertEquals(12, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedLoadMoreClosesTheFooterAndTheNextOneAsksForThatPageAgain() throws Exception {
        for (int i = 0; i < 11; i++) placeOrder(101, 1);
        HistoryComboActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rc_history_combo_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        BGARefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The server is down only for this load-more, so page 2 fails with the service toast.
        server.setDown(true);
        refresh.beginLoadingMore();
        waitUntil(() -> app.getString(R.string.error_service).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !refresh.isLoadingMore());
        server.setDown(false);
        // With the server back, load-more asks for page 2 again rather than page 3, bringing in
        // the eleventh order.
        refresh.beginLoadingMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void noOrderAtAllReplacesTheScreenWithPlanSelection() throws Exception {
        // No order was placed, so the screen finishes and starts SelectComboActivity.
        HistoryComboActivity activity = launch();
        waitUntil(activity::isFinishing);
        assertEquals(SelectComboActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyOpensPlanSelectionAndTheHeaderOpensReturnPoints() throws Exception {
        placeOrder(101, 1);
        HistoryComboActivity activity = launch();
        // header_add_text opens return points and keeps history open; buy opens plan selection and
        // finishes history.
        activity.findViewById(R.id.header_add_text).performClick();
        assertEquals(ReturnPointActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_history_combo_buy).performClick();
        assertEquals(SelectComboActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedRequestShowsTheServiceToast() throws Exception {
        // A refused request shows the service toast but, unlike an empty order list, keeps the
        // screen open.
        unknownDevice();
        HistoryComboActivity activity = launch();
        waitUntil(() -> app.getString(R.string.error_service).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
