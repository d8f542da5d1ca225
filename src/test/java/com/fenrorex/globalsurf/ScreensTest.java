/*
 * Covers FunctionComboBuyActivity and the base-screen behaviour it shows. The day counter starts
 * at 1 with a price of 30 per day and cannot go below one day. The screen has a header title and a
 * back button, and it reuses one loading dialog.
 */
package com.fenrorex.globalsurf;

import android.app.Dialog;
import android.widget.TextView;

import com.fenrorex.globalsurf.activity.FunctionComboBuyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTestCase {

    @Test
    public void functionComboCountsDaysFromOneAtThirtyADay() {
        FunctionComboBuyActivity activity = Robolectric.buildActivity(FunctionComboBuyActivity.class).setup().get();
        assertEquals("1天", text(activity, R.id.tv_function_combo_selected_day));
        assertEquals("￥30", text(activity, R.id.tv_function_combo_price));
        // At one day the minus button is disabled, so the count cannot drop below 1.
        assertFalse(activity.findViewById(R.id.iv_function_combo_minus_day).isEnabled());
        activity.findViewById(R.id.iv_function_combo_add_day).performClick();
        activity.findViewById(R.id.iv_function_combo_add_day).performClick();
        assertEquals("3天", text(activity, R.id.tv_function_combo_selected_day));
        // 3 days × 30 = 90, shown as a whole number with no decimals, unlike the payment screens.
        assertEquals("￥90", text(activity, R.id.tv_function_combo_price));
        assertTrue(activity.findViewById(R.id.iv_function_combo_minus_day).isEnabled());
        activity.findViewById(R.id.iv_function_combo_minus_day).performClick();
        // Two taps take 3 back to 1, and the minus button is disabled again.
        activity.findViewById(R.id.iv_function_combo_minus_day).performClick();
        assertEquals("1天", text(activity, R.id.tv_function_combo_selected_day));
        assertEquals("￥30", text(activity, R.id.tv_function_combo_price));
        assertFalse(activity.findViewById(R.id.iv_function_combo_minus_day).isEnabled());
    }

    @Test
    public void headerTitleAndBackAndOneReusedLoadingDialog() {
        FunctionComboBuyActivity activity = Robolectric.buildActivity(FunctionComboBuyActivity.class).setup().get();
        assertEquals("功能套餐", text(activity, R.id.header_title));
        activity.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中…", ((TextView) loading.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
        activity.hideLoading();
        assertFalse(loading.isShowing());
        activity.showLoading();
        // assertSame shows the second showLoading reuses the first dialog, since a new dialog
        // would become the latest one.
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(loading.isShowing());
        // The header's back button finishes the screen.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
