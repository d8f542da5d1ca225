/*
 * Toast and dp-to-pixel helpers.
 */
package com.fenrorex.globalsurf.util;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dip2Px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, to round: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
        // rather than 4.
        return (int) (dip * density + 0.5f);
    }
}
