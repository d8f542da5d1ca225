/*
 * Subclass of the support library divider with no changes, so lists draw the library's default
 * divider.
 */
package com.fenrorex.globalsurf.view;

import android.content.Context;

/**
 * Divider between list rows.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
