/*
 * Builds a combo purchase from three inputs: a combo chosen on ComboListActivity and returned
 * through onActivityResult, a start date from a year-month-day picker, and a multiplier from 1 to
 * 30 set with the minus and add buttons. Each change of combo or multiplier recomputes the total
 * price and the usable days in setComboTotalPrice. On confirm, the target and start date are
 * checked against their placeholder texts and the date is limited to four days ahead. Then
 * SelectComboPresenter.buyCombo receives the combo, start time, multiplier, total and device ID.
 * The activity registers with AppActivityManager during setup and unregisters in onDestroy.
 */
package com.fenrorex.globalsurf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fenrorex.bridge.protocol.ILogin;
import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.bean.ComboListBean;
import com.fenrorex.globalsurf.factory.AppActivityManager;
import com.fenrorex.globalsurf.mvp.contract.SelectComboContract;
import com.fenrorex.globalsurf.mvp.presenter.SelectComboPresenter;
import com.fenrorex.globalsurf.util.EmptyUtils;
import com.fenrorex.globalsurf.util.TimeFormatUtil;
import com.fenrorex.globalsurf.util.UIUtils;
import com.fenrorex.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择套餐
 */
public class SelectComboActivity extends HeaderActivity<SelectComboPresenter> implements View.OnClickListener, SelectComboContract.ISelectComboView {

    private TextView mSelect_target;
    private TextView mSelect_start_time;
    private ImageView mMinus_day;
    private TextView mSelected_day;
    private ImageView mAdd_day;
    private TextView mTotal_money;
    private Button mBuy_comfirm;
    private TimePickerView mTimePickerView;
    /**
     * Per-day price text from the chosen combo, cut at the first '/'. It stays null until a combo
     * is returned, and while null the total is not computed.
     */
    private String mSelectedPrice;
    /**
     * Multiplier chosen with minus and add; it is kept within 1 to 30 by disabling the button at
     * each end.
     */
    private int mDefaultDays = 1;
    /**
     * Total price rounded to two decimals by setComboTotalPrice and passed to buyCombo; it stays 0
     * until a combo is chosen.
     */
    private float mTotalPrice;
    /**
     * Set only in onActivityResult; confirm does nothing while it is null.
     */
    private ComboListBean mSelectedComboBean;
    /**
     * Request code that routes the ComboListActivity result back to onActivityResult.
     */
    private static final int EXTRA_REQUEST_CODE_COMBO = 1000;
    /**
     * Injected by ARouter in initContextView; it is null when no service is registered at this
     * path.
     */
    @Autowired(name = "/information/login/info")
    ILogin mILogin = null;
    private TextView mUse_days;
    private CheckBox mFunction_combo;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        return R.layout.activity_select_combo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with removeActivity in onDestroy.
        AppActivityManager.getInstance().addActivity(this);
        setTitle(getString(R.string.select_combo));

        bindView();
        bindListener();
        bindData();
    }

    private void bindView() {
        mSelect_target = findViewById(R.id.tv_combo_select_target);
        mSelect_start_time = findViewById(R.id.tv_combo_select_start_time);
        mMinus_day = findViewById(R.id.iv_combo_minus_day);
        mSelected_day = findViewById(R.id.tv_combo_selected_day);
        mAdd_day = findViewById(R.id.iv_combo_add_day);
        mTotal_money = findViewById(R.id.tv_combo_total_money);
        mBuy_comfirm = findViewById(R.id.btn_combo_buy_comfirm);
        mUse_days = findViewById(R.id.tv_combo_use_days);
        mFunction_combo = findViewById(R.id.cb_combo_function_combo);
    }

    private void bindListener() {
        mSelect_target.setOnClickListener(this);
        mSelect_start_time.setOnClickListener(this);
        mMinus_day.setOnClickListener(this);
        mAdd_day.setOnClickListener(this);
        mBuy_comfirm.setOnClickListener(this);
    }

    private void bindData() {
        mPresenter = new SelectComboPresenter(this);
        // The multiplier starts at 1, so minus begins disabled with its disabled image.
        mMinus_day.setImageResource(R.drawable.minus_disabled);
        mMinus_day.setEnabled(false);
        mFunction_combo.setChecked(true);
        initTimePicker();
    }

    /**
     * Marked for API 23 because the confirm branch calls getImei.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_combo_select_target) {
            Intent intent = new Intent(mContext, ComboListActivity.class);
            startActivityForResult(intent, EXTRA_REQUEST_CODE_COMBO);

        } else if (i == R.id.tv_combo_select_start_time) {
            mTimePickerView.show();

        } else if (i == R.id.iv_combo_minus_day) {
            // At 2, one more minus reaches the floor of 1, so minus is disabled before the
            // decrement. Add is re-enabled because the count is now below 30.
            if (mDefaultDays == 2) {
                mMinus_day.setImageResource(R.drawable.minus_disabled);
                mMinus_day.setEnabled(false);
            }
            mAdd_day.setEnabled(true);
            mAdd_day.setImageResource(R.drawable.item_add_selector);
            --mDefaultDays;
            mSelected_day.setText(mDefaultDays + getString(R.string.globalsurf_multi));
            setComboTotalPrice();

        } else if (i == R.id.iv_combo_add_day) {
            // At 29, the increment reaches the ceiling of 30, so add is disabled first. For
            // example, 29 becomes 30 with add off, and minus is turned back on.
            if (mDefaultDays == 29) {
                mAdd_day.setImageResource(R.drawable.add_disabled);
                mAdd_day.setEnabled(false);
            }
            mMinus_day.setEnabled(true);
            mMinus_day.setImageResource(R.drawable.item_minus_selector);
            ++mDefaultDays;
            mSelected_day.setText(mDefaultDays + getString(R.string.globalsurf_multi));
            setComboTotalPrice();

        } else if (i == R.id.btn_combo_buy_comfirm) {
            //确认按钮
            String target = mSelect_target.getText().toString();
            String startTime = mSelect_start_time.getText().toString();
            // If the target text still equals its placeholder, no combo has been picked.
            if (EmptyUtils.isEmpty(target) || target.equals(getString(R.string.select_target_location))) {
                UIUtils.showToast(mContext, getString(R.string.destination_can_not_null));
                return;
            }

            // If the start text still equals its placeholder, the picker was never confirmed.
            if (EmptyUtils.isEmpty(startTime) || startTime.equals(getString(R.string.select_start_time))) {
                UIUtils.showToast(mContext, getString(R.string.start_time_can_not_null));
                return;
            }

            // mSelectedComboBean is set together with the target text, so it is normally present
            // once the target check passes. If it is not, the click ends without any message.
            if (null != mSelectedComboBean) {
                //获取开始时间的毫秒数
                // The picker writes dates with this same yyyy-MM-dd pattern in getTime.
                Long comboStartTime = TimeFormatUtil.transForMilliSecond(startTime, "yyyy-MM-dd");
                Logger.d("combo startTime: " + startTime + "  startTimeMill: " + comboStartTime);
                //开始时间不能大于四天后      4 * 1000 * 60 * 60 * 24
                if ((comboStartTime - System.currentTimeMillis()) > 4 * 1000 * 60 * 60 * 24) {
                    UIUtils.showToast(mContext, getString(R.string.glogalsurf_start_time_large_tips));
                    return;
                }

                String imei = getImei();
                // mTotalPrice is the rounded value from the most recent setComboTotalPrice call.
                mPresenter.buyCombo(Long.valueOf(mSelectedComboBean.getComboid()), comboStartTime, mDefaultDays, mTotalPrice, mSelectedComboBean.getPlanSource(), imei);
            }
        }
    }

    private void initTimePicker() {
        // The initial selection and earliest selectable date are both today; the latest is one
        // year from now.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);

        // The callback writes the picked date as text into the start-time view, which confirm
        // later parses. Only the year, month and day columns are shown; hour, minute and second
        // are hidden.
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String startTime = getTime(date);
                mSelect_start_time.setText(startTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.globalsurf_year), getString(R.string.globalsurf_month), getString(R.string.globalsurf_days), "点", "分", "秒")
                .isCenterLabel(false)
                .setTextColorCenter(Color.WHITE)
                .setTextColorOut(getResources().getColor(R.color.information_gray_text_color))
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.information_item_line_color))
                .setContentTextSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTitleBgColor(getResources().getColor(R.color.information_item_pressed_color))
                .setBgColor(getResources().getColor(R.color.information_item_pressed_color))
                .setBackgroundId(0xffffff)
                .setDecorView(null).setOutSideCancelable(false)
                .build();
    }

    /**
     * Keeps only year, month and day; the time of day in date is dropped.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 设置套餐总价
     * 总价 = 天数 * 每天价格
     */
    @SuppressLint("SetTextI18n")
    private void setComboTotalPrice() {
        // The total needs both the day text and a combo price. Before a combo is chosen,
        // mSelectedPrice is null and the price view is left unchanged.
        String strDays = mSelected_day.getText().toString();
        if (EmptyUtils.isNotEmpty(strDays)) {
            if (EmptyUtils.isNotEmpty(mSelectedPrice)) {
                // For example, price "12.5" and 3 days give 37.5, formatted as "37.50". Parsing
                // that string back stores the two-decimal value in mTotalPrice.
                float totalPrice = mDefaultDays * Float.parseFloat(mSelectedPrice);
                String strTotalPrice = String.format("%.2f", totalPrice);
                mTotalPrice = Float.parseFloat(strTotalPrice);
                mTotal_money.setText("￥" + strTotalPrice);
            }
        }

        // Usable days are the multiplier times the combo's quantity, e.g. 3 * 7 = 21. This is
        // skipped when no combo or no quantity is set.
        if (null != mSelectedComboBean && null != mSelectedComboBean.getQuantity()) {
            Integer quantity = mSelectedComboBean.getQuantity();
            int useDays = mDefaultDays * quantity;
            mUse_days.setText(getString(R.string.glogalsurf_combo_use_days) + useDays + getString(R.string.days));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results for other request codes.
        if (resultCode == RESULT_OK && requestCode == EXTRA_REQUEST_CODE_COMBO) {
            // ComboListActivity is expected to return the chosen bean under the "data" key.
            ComboListBean comboListBean = data.getParcelableExtra("data");
            mSelectedComboBean = comboListBean;

            mSelect_target.setText(comboListBean.getComboZhName() + " " + comboListBean.getComboPrice() + "/" + getString(R.string.globalsurf_day));
            // Keeps the text before the first '/', so "15/x" gives "15". A price with no '/' is
            // kept whole.
            mSelectedPrice = comboListBean.getComboPrice().split("/")[0];
            setComboTotalPrice();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * With no injected login service, the user counts as logged out, and getMonoid below returns
     * an empty token.
     */
    @Override
    public boolean getIsLogin() {
        if (null != mILogin) {
            return mILogin.isLogin();
        }
        return false;
    }

    @Override
    public String getMonoid() {
        if (null != mILogin) {
            return mILogin.getToken();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
    }

    /**
     * getDeviceId(int) needs API 23. Slot index 1 reads the ID of the second SIM slot, and the
     * call also needs the phone-state permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId(1);

    }

}
