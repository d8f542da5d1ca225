/*
 * Drives SelectComboActivity. The plan comes back as an activity result, in the way
 * ComboListActivity answers, and the date comes from the stub picker's DatePickerDialog. Units are
 * counted from 1 to 30. Confirm checks plan, date and date range in that order. It then opens the
 * pay-type choice, or, once productType is 1, places a WeChat order and opens ScanPay.
 */
package com.fenrorex.globalsurf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.fenrorex.globalsurf.activity.ComboListActivity;
import com.fenrorex.globalsurf.activity.ScanPayActivity;
import com.fenrorex.globalsurf.activity.SelectComboActivity;
import com.fenrorex.globalsurf.activity.SelectPayTypeActivity;
import com.fenrorex.globalsurf.bean.ComboListBean;
import com.fenrorex.moui.common.applicationServer.CommonApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectComboTest extends AppTestCase {

    private SelectComboActivity start() {
        return Robolectric.buildActivity(SelectComboActivity.class).setup().get();
    }

    /** Taps the target and answers as the plan list does, with plan 304 (16.00 a day, 7 days). */
    private void pickPlan(SelectComboActivity activity) {
        activity.findViewById(R.id.tv_combo_select_target).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(ComboListActivity.class.getName(), request.getComponent().getClassName());
        ComboListBean plan = new ComboListBean();
        plan.setComboid("304");
        plan.setComboZhName("美国");
        plan.setComboPrice("16.0");
        plan.setPlanSource(1);
        plan.setQuantity(7);
        // The plan goes back under "data" with RESULT_OK, as if the plan list had finished.
        shadowOf(activity).receiveResult(request, SelectComboActivity.RESULT_OK, new Intent().putExtra("data", plan));
    }

    /** Picks the day `daysAhead` from today in the date picker; returns it as yyyy-MM-dd. */
    private String pickDate(SelectComboActivity activity, int daysAhead) {
        activity.findViewById(R.id.tv_combo_select_start_time).performClick();
        // The date field opens the stub TimePickerView, which shows a DatePickerDialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button delivers onDateSet to the screen's listener. Idling the main looper
        // then runs any work the click queued, before the field is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Formatted in the default time zone, like the picker's Calendar, so it matches the text
        // the screen shows.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private void click(SelectComboActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    @Test
    public void planDateAndUnitsGiveTheTotalAndOpenPayTypeChoice() {
        SelectComboActivity activity = start();
        pickPlan(activity);
        assertEquals("美国 16.0/天", text(activity, R.id.tv_combo_select_target));
        String day = pickDate(activity, 2);
        assertEquals(day, text(activity, R.id.tv_combo_select_start_time));
        // Two taps give 3 units. The total is 3 × 16.0 = 48.00 and the usable days are 3 × 7 = 21.
        click(activity, R.id.iv_combo_add_day, 2);
        assertEquals("3份", text(activity, R.id.tv_combo_selected_day));
        assertEquals("￥48.00", text(activity, R.id.tv_combo_total_money));
        assertEquals("可使用天数：21天", text(activity, R.id.tv_combo_use_days));

        activity.findViewById(R.id.btn_combo_buy_comfirm).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), next.getComponent().getClassName());
        // The pay-type screen gets the total as a float, the plan id 304 as a long, 3 units and
        // the plan's source 1. The start time in millis formats back to the chosen day.
        assertEquals(48f, next.getFloatExtra("data", 0), 0.001);
        assertEquals(304L, next.getLongExtra("orderid", 0));
        assertEquals(3, next.getIntExtra("order_quantity", 0));
        assertEquals(1, next.getIntExtra("order_source", 0));
        assertEquals(day, new SimpleDateFormat("yyyy-MM-dd").format(next.getLongExtra("order_start_time", 0)));
    }

    @Test
    public void unitsStayWithinOneToThirty() {
        SelectComboActivity activity = start();
        ImageView minus = activity.findViewById(R.id.iv_combo_minus_day);
        ImageView add = activity.findViewById(R.id.iv_combo_add_day);
        assertFalse(minus.isEnabled());
        // 29 taps take 1 to 30. The add button is then disabled and shows add_disabled.
        click(activity, R.id.iv_combo_add_day, 29);
        assertEquals("30份", text(activity, R.id.tv_combo_selected_day));
        assertFalse(add.isEnabled());
        assertEquals(R.drawable.add_disabled, shadowOf(add.getDrawable()).getCreatedFromResId());
        assertTrue(minus.isEnabled());
        // 29 taps back return to 1. The minus button shows minus_disabled, and add is enabled
        // again.
        click(activity, R.id.iv_combo_minus_day, 29);
        assertEquals("1份", text(activity, R.id.tv_combo_selected_day));
        assertFalse(minus.isEnabled());
        assertEquals(R.drawable.minus_disabled, shadowOf(minus.getDrawable()).getCreatedFromResId());
        assertTrue(add.isEnabled());
    }

    @Test
    public void confirmRefusesWithoutPlanWithoutDateAndTooFarAhead() {
        SelectComboActivity activity = start();
        // The checks run in order: no plan, then no date, then a date too far ahead. Five days
        // ahead is refused while two days (first test) is accepted.
        activity.findViewById(R.id.btn_combo_buy_comfirm).performClick();
        assertEquals(activity.getString(R.string.destination_can_not_null), ShadowToast.getTextOfLatestToast());
        pickPlan(activity);
        activity.findViewById(R.id.btn_combo_buy_comfirm).performClick();
        assertEquals(activity.getString(R.string.start_time_can_not_null), ShadowToast.getTextOfLatestToast());
        pickDate(activity, 5);
        activity.findViewById(R.id.btn_combo_buy_comfirm).performClick();
        assertEquals(activity.getString(R.string.glogalsurf_start_time_large_tips), ShadowToast.getTextOfLatestToast());
        // None of the refused confirms started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRentedDevicePlacesAWeChatOrderAndOpensScanPay() throws Exception {
        // With productType 1, confirm places the order straight away. The total is 2 units × 16 =
        // 32, and ScanPay gets the server's order number and QR string.
        CommonApplication.productType = 1;
        SelectComboActivity activity = start();
        pickPlan(activity);
        pickDate(activity, 0);
        click(activity, R.id.iv_combo_add_day, 1);
        activity.findViewById(R.id.btn_combo_buy_comfirm).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(32f, next.getFloatExtra("data", 0), 0.001);
        assertEquals(server.lastOrderNo(), next.getStringExtra("orderid"));
        assertEquals("weixin://wxpay/bizpayurl?pr=" + server.lastOrderNo(), next.getStringExtra("qrcode_str"));
    }
}
