/*
 * Drives the payment screens in Robolectric against the test server from AppTestCase. The flow
 * runs from the pay-type choice to the scan-pay screen, which shows a QR code and asks for the
 * order status, and then to the order history. Tests wait on the server and background work with
 * waitUntil and waitForRequests. Short sleeps are used only where a test checks that nothing
 * happens. Started activities are read from the application shadow's queue, so each
 * getNextStartedActivity call takes one intent off it.
 */
package com.fenrorex.globalsurf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fenrorex.globalsurf.activity.HistoryComboActivity;
import com.fenrorex.globalsurf.activity.ScanPayActivity;
import com.fenrorex.globalsurf.activity.SelectComboActivity;
import com.fenrorex.globalsurf.activity.SelectPayTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTestCase {

    /** Pay-type choice as plan selection opens it: two units of plan 102. */
    private SelectPayTypeActivity startPayType() {
        // The extra types matter, because the activity reads them by type. Here orderid is a long,
        // as SelectComboActivity sends it (see SelectComboTest), and data is a float.
        // ScanPayActivity is given the server's order number as a String instead.
        Intent intent = new Intent(app, SelectPayTypeActivity.class).putExtra("data", 25f).putExtra("orderid", 102L)
                .putExtra("order_start_time", System.currentTimeMillis()).putExtra("order_quantity", 2)
                .putExtra("order_source", 1).putExtra("imei", "860000000000001");
        // setup() runs create, start and resume, so the views exist and are laid out before any
        // click.
        return Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup().get();
    }

    /**
     * Returns the controller rather than the activity, so a test can later drive pause, stop and
     * destroy on it.
     */
    private ActivityController<ScanPayActivity> scanPay(String orderNo, String qrCode) {
        Intent intent = new Intent(app, ScanPayActivity.class).putExtra("data", 25f)
                .putExtra("orderid", orderNo).putExtra("qrcode_str", qrCode);
        return Robolectric.buildActivity(ScanPayActivity.class, intent).setup();
    }

    @Test
    public void balancePaysOnlyWhenFundedAndWeChatOpensScanPay() throws Exception {
        SelectPayTypeActivity activity = startPayType();
        // The float 25f shows with two decimals on this screen.
        assertEquals("￥25.00", text(activity, R.id.tv_pay_type_total_price));
        // The first balance payment is tried before the device is funded. It ends in the
        // service-error toast, the loading dialog is closed and the server records no order
        // number.
        activity.findViewById(R.id.btn_pay_type_balance).performClick();
        waitUntil(() -> activity.getString(R.string.error_service).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.lastOrderNo());

        // Funding the device's serial makes the same tap succeed, and the screen stays open after
        // a balance payment.
        server.fund(serial(), 2500);
        activity.findViewById(R.id.btn_pay_type_balance).performClick();
        waitUntil(() -> "余额支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // WeChat finishes this screen and hands ScanPayActivity the same amount, the server's new
        // order number and a QR string built from that number.
        activity.findViewById(R.id.btn_pay_type_wechat).performClick();
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(25f, next.getFloatExtra("data", 0), 0.001);
        assertEquals(server.lastOrderNo(), next.getStringExtra("orderid"));
        assertEquals("weixin://wxpay/bizpayurl?pr=" + server.lastOrderNo(), next.getStringExtra("qrcode_str"));
    }

    @Test
    public void scanPayShowsTheCodeAndPollsUntilPaidThenOpensHistory() throws Exception {
        // SelectComboActivity is opened first so the test can check, at the end, that a paid order
        // also finishes it.
        SelectComboActivity selectCombo = Robolectric.buildActivity(SelectComboActivity.class).setup().get();
        // Two orders are placed so the history has two rows. Row 0 must hold the second order, so
        // the newest order is listed first.
        placeOrder(101, 1);
        String orderNo = placeOrder(102, 2);
        ScanPayActivity activity = scanPay(orderNo, "weixin://wxpay/bizpayurl?pr=" + orderNo).get();
        // This screen prints the float as "25.0", not with two decimals as the pay-type screen
        // does.
        assertEquals("￥25.0", text(activity, R.id.tv_scan_pay_total_price));
        ImageView code = activity.findViewById(R.id.iv_scan_pay_code);
        // The code bitmap appears asynchronously. qrContent reads back the string it encodes.
        waitUntil(() -> code.getDrawable() != null);
        assertEquals("weixin://wxpay/bizpayurl?pr=" + orderNo, qrContent(code));

        // Requests are counted after the screen has loaded, so the check covers only what the next
        // poll sends.
        int asked = server.requests().size();
        poll();
        // One status request for an unpaid order leaves the screen open.
        waitForRequests(asked + 1);
        assertFalse(activity.isFinishing());

        // Once the server marks the order paid, the next poll finishes both this screen and plan
        // selection and opens the history.
        server.payOrder(orderNo);
        poll();
        waitUntil(activity::isFinishing);
        assertTrue(selectCombo.isFinishing());
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryComboActivity.class.getName(), history.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(HistoryComboActivity.class, history).setup().get()
                .findViewById(R.id.rc_history_combo_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(rowText(list, 0).endsWith(orderNo + " | 已支付"));
    }

    @Test
    public void offlineScanPayShowsTheNetworkToastAndClosesLoading() throws Exception {
        // With no active network, the screen shows the network toast, closes its loading dialog
        // and draws no code, even though the intent already carries the QR string.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String orderNo = placeOrder(101, 1);
        ScanPayActivity activity = scanPay(orderNo, "weixin://wxpay/bizpayurl?pr=" + orderNo).get();
        waitUntil(() -> app.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ImageView) activity.findViewById(R.id.iv_scan_pay_code)).getDrawable());
    }

    @Test
    public void withoutAnOrderNothingIsDrawnAndLeavingStopsPolling() throws Exception {
        // A null order number draws nothing and sends no request, even after a poll. The sleeps
        // give background work time to run, since there is no event to wait for.
        ScanPayActivity empty = scanPay(null, "weixin://wxpay/bizpayurl?pr=none").get();
        Thread.sleep(150);
        poll();
        Thread.sleep(150);
        assertNull(((ImageView) empty.findViewById(R.id.iv_scan_pay_code)).getDrawable());
        assertTrue(server.requests().isEmpty());

        String orderNo = placeOrder(101, 1);
        ActivityController<ScanPayActivity> controller = scanPay(orderNo, "weixin://wxpay/bizpayurl?pr=" + orderNo);
        ImageView code = controller.get().findViewById(R.id.iv_scan_pay_code);
        waitUntil(() -> code.getDrawable() != null);
        // After destroy, paying the order and polling add no request. The count stays at the
        // single request made before destroy.
        controller.pause().stop().destroy();
        server.payOrder(orderNo);
        poll();
        Thread.sleep(150);
        assertEquals(1, server.requests().size());
    }
}
