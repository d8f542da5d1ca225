/*
 * Searches a plan list passed in the intent and returns the chosen plan. mAllDatas holds the full
 * list and is never changed. mDatas is the list the adapter shows, and filter refills it after
 * every text change. A tap on a row hides the keyboard, puts that row's bean in the result as
 * "data" and closes the screen.
 */
package com.fenrorex.globalsurf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenrorex.globalsurf.R;
import com.fenrorex.globalsurf.adapter.ComboListAdapter;
import com.fenrorex.globalsurf.base.HeaderActivity;
import com.fenrorex.globalsurf.bean.ComboListBean;
import com.fenrorex.globalsurf.config.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索套餐: filters the plans of the list passed as "data" by the typed text; a tapped plan is
 * returned as "data".
 */
public class SearchComboListActivity extends HeaderActivity {

    private EditText mSearchEdit;
    private RecyclerView mRecyclerView;
    /**
     * The full list from the intent. It is null if the extra is missing, which filter checks for.
     */
    private List<ComboListBean> mAllDatas;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<ComboListBean> mDatas = new ArrayList<>();
    private ComboListAdapter mAdapter;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        return R.layout.activity_search_combo_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.select_target_location));
        mAllDatas = getIntent().getParcelableArrayListExtra(Constants.DATA);
        mSearchEdit = findViewById(R.id.et_search_combo);
        mRecyclerView = findViewById(R.id.rc_search_combo_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ComboListAdapter(mContext, mDatas);
        mAdapter.setOnItemClickCallback(new ComboListAdapter.OnItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                hideKeybord(mContext, mSearchEdit, mRecyclerView);
                // position indexes mDatas, the filtered list now on screen, not mAllDatas.
                setResult(RESULT_OK, new Intent().putExtra(Constants.DATA, mDatas.get(position)));
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so spaces alone count as empty and clear the list.
                filter(s.toString().trim());
            }
        });
    }

    /**
     * Plans whose name holds the text, ignoring case; headers never match, nor does an empty text.
     */
    private void filter(String text) {
        // Cleared first, so an empty text or a missing list leaves no rows.
        mDatas.clear();
        if (!text.isEmpty() && null != mAllDatas) {
            for (ComboListBean bean : mAllDatas) {
                // Both sides are lower-cased, so "TH" matches a plan named "Thailand". A header
                // row with flag "0" is skipped even when its name matches.
                if (!"0".equals(bean.getFlag()) && bean.getComboZhName().toLowerCase().contains(text.toLowerCase())) {
                    mDatas.add(bean);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
