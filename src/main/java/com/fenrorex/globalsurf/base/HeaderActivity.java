/*
 * Base activity for screens that share one header layout: it fills the title, wires the back arrow
 * and an optional right-hand icon or text, and shows or hides one reusable loading dialog. Each
 * setTitle variant looks up header views by id and uses them at once, so it must run after the
 * layout holding them is set. It also wraps reading intent extras, starting another activity, and
 * moving focus off an edit field while closing the keyboard.
 */
package com.fenrorex.globalsurf.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.factory.CustomDialogFactory;
import com.fenrorex.globalsurf.util.KeyBoardUtils;
import com.fenrorex.universal.activity.BaseActivity;
import com.fenrorex.universal.dagger.component.AppComponent;
import com.fenrorex.universal.mvp.IPresenter;

/**
 * extend this activity and can use common header layout
 */
public abstract class HeaderActivity<T extends IPresenter> extends BaseActivity<T> {

    /**
     * Set to this activity in setupActivityComponent; startNewActivity builds its Intent from it,
     * so that call must have run first.
     */
    protected Context mContext;
    /**
     * Null until the first showLoading, which hideLoading treats as nothing to dismiss.
     */
    private Dialog mLoadingDialog;

    public void setupActivityComponent(AppComponent appComponent) {
        mContext = this;
    }

    public void showLoading() {
        showLoading(R.string.text_loading);
    }

    protected void showLoading(int resource) {
        // Built only once; later calls just change the message and show the same dialog again.
        if (null == mLoadingDialog) {
            mLoadingDialog = CustomDialogFactory.createLoadingDialog(this);
        }
        TextView loadingTitle = mLoadingDialog.findViewById(R.id.id_tv_loadingmsg);
        loadingTitle.setText(getString(resource));
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    protected void setTitle(String str) {
        TextView tvTitle = findViewById(R.id.header_title);
        tvTitle.setText(str);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only toggles the back arrow's visibility and attaches no listener, so the arrow keeps
     * whatever click handling it had before.
     */
    protected void setTitle(String str, boolean isBackVisible) {
        TextView tvTitle = findViewById(R.id.header_title);
        tvTitle.setText(str);
        if (isBackVisible) {
            findViewById(R.id.back).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.back).setVisibility(View.GONE);
        }
    }

    protected void setTitle(String str, View.OnClickListener onClickListener) {
        TextView tvTitle = findViewById(R.id.header_title);
        tvTitle.setText(str);
        findViewById(R.id.back).setOnClickListener(onClickListener);
    }

    /**
     * Makes the right-hand icon visible with the given drawable and listener, and makes the back
     * arrow close this screen.
     */
    protected void setTitle(String str, int resouceId, View.OnClickListener onClickListener) {
        TextView tvTitle = findViewById(R.id.header_title);
        tvTitle.setText(str);
        ImageView iv_title_more = findViewById(R.id.iv_title_more);
        iv_title_more.setVisibility(View.VISIBLE);
        iv_title_more.setImageResource(resouceId);
        iv_title_more.setOnClickListener(onClickListener);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTitleRightText(String str, View.OnClickListener onClickListener) {
        TextView add_text = findViewById(R.id.header_add_text);
        add_text.setVisibility(View.VISIBLE);
        add_text.setText(str);
        add_text.setOnClickListener(onClickListener);
    }

    /**
     * Returns null when the intent has no string extra under that key; the int overload returns
     * val instead.
     */
    protected String getIntentData(String flag) {
        return getIntent().getStringExtra(flag);
    }

    protected int getIntentData(String flag, int val) {
        return getIntent().getIntExtra(flag, val);
    }

    protected void startNewActivity(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
        // With isFinish true this screen closes right after the new one starts, so pressing back
        // does not return to it.
        if (isFinish) {
            finish();
        }
    }

    /**
     * Closes the keyboard, then moves focus from the text field to editView so the cursor leaves
     * the field; this variant also hides the view passed as clean.
     */
    protected void hideKeybord(Context context, EditText editText, View editView, View clean) {
        KeyBoardUtils.closeKeybord(editText, context);
        editText.clearFocus();
        editView.requestFocus();
        editView.setFocusableInTouchMode(true);
        clean.setVisibility(View.GONE);
    }

    protected void hideKeybord(Context context, EditText editText, View editView) {
        KeyBoardUtils.closeKeybord(editText, context);
        editText.clearFocus();
        editView.requestFocus();
        editView.setFocusableInTouchMode(true);
    }

}
