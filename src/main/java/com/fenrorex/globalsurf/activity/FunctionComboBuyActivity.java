/*
 * Lets the user pick how many days of the function combo to buy and shows the matching price.
 * initData binds the views and makes this activity the click listener for the minus, add and pay
 * controls. It then shows the starting state of one day at the unit price. Each minus or add click
 * changes mSelectedDays, then calls setSelectedCombo to redraw the day count and the total
 * together.
 */
package com.fenrorex.globalsurf.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.base.HeaderActivity;

public class FunctionComboBuyActivity extends HeaderActivity implements View.OnClickListener {

    private ImageView mCombo_minus_day;
    private TextView mCombo_selected_day;
    private ImageView mCombo_add_day;
    private TextView mCombo_price;
    private Button mCombo_pay;

    /**
     * Selected day count. It starts at 1, and the minus control is disabled whenever a press would
     * take it below 1; add has no upper bound.
     */
    private int mSelectedDays = 1;
    /**
     * Price of one day; the shown total is this times mSelectedDays.
     */
    private final int FUNCTION_COMBO_SINGLE_PRICE = 30;

    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_function_combo_buy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.glogalsurf_function_combo));

        bindView();
        bindListener();
        bindData();
    }

    private void bindView() {
        mCombo_price = findViewById(R.id.tv_function_combo_price);
        mCombo_minus_day = findViewById(R.id.iv_function_combo_minus_day);
        mCombo_selected_day = findViewById(R.id.tv_function_combo_selected_day);
        mCombo_add_day = findViewById(R.id.iv_function_combo_add_day);
        mCombo_pay = findViewById(R.id.btn_function_combo_pay);
    }

    private void bindListener() {
        mCombo_minus_day.setOnClickListener(this);
        mCombo_add_day.setOnClickListener(this);
        mCombo_pay.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        // Minus starts disabled because mSelectedDays begins at 1, the lowest allowed count.
        mCombo_minus_day.setEnabled(false);
        mCombo_price.setText("￥"+FUNCTION_COMBO_SINGLE_PRICE);
        mCombo_selected_day.setText(mSelectedDays+getString(R.string.days));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_function_combo_minus_day) { //-
            // Pressing minus at 2 drops the count to 1, so minus is disabled here before the
            // decrement. Because minus is disabled at 1, the count can never reach 0.
            if (mSelectedDays == 2) {
                mCombo_minus_day.setImageResource(R.drawable.minus_disabled);
                mCombo_minus_day.setEnabled(false);
            }
            mSelectedDays--;
            setSelectedCombo();
        } else if (id == R.id.iv_function_combo_add_day) { //+
            // Any increment leaves the count at 2 or more, so minus is turned back on with its
            // normal image.
            mCombo_minus_day.setImageResource(R.drawable.item_minus_selector);
            mCombo_minus_day.setEnabled(true);
            mSelectedDays++;
            setSelectedCombo();
        } else if (id == R.id.btn_function_combo_pay) {//确认付款
        }
    }

    @SuppressLint("SetTextI18n")
    private void setSelectedCombo() {
        mCombo_selected_day.setText(mSelectedDays+getString(R.string.days));
        // For example, 3 days gives 3 * 30 = 90, shown as ￥90.
        int totalPrice = mSelectedDays * FUNCTION_COMBO_SINGLE_PRICE;
        mCombo_price.setText("￥"+totalPrice);
    }
}
