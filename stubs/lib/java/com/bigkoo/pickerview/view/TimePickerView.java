/*
 * show opens a platform DatePickerDialog in this stub, so only year, month and day can be chosen.
 * The date passed on keeps the current time of day. The library instead shows its own wheel picker
 * with the columns the builder's type selects.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the unserved picker library's date picker: a DatePickerDialog on the kept date and
 * range, whose answer reaches onTimeSelect.
 */
public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate, Calendar endDate) {
        mContext = context;
        mListener = listener;
        mDate = date == null ? Calendar.getInstance() : date;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.set(year, month, dayOfMonth);
                mListener.onTimeSelect(chosen.getTime(), view);
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mStartDate != null) dialog.getDatePicker().setMinDate(mStartDate.getTimeInMillis());
        if (mEndDate != null) dialog.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());
        dialog.show();
    }
}
