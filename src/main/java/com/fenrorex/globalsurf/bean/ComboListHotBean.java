package com.fenrorex.globalsurf.bean;

/**
 * Hot plan entry. ComboListPresenter declares a list of these, but the hot plans are listed as
 * ComboListBean rows.
 */
public class ComboListHotBean {
}
