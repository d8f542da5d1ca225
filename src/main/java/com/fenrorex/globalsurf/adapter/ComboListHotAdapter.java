package com.fenrorex.globalsurf.adapter;

/**
 * Hot plan grid. ComboListPresenter declares one, but the hot plans are listed by
 * ComboListAdapter.
 */
public class ComboListHotAdapter {
}
