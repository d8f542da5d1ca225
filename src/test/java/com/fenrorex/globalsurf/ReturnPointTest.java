/*
 * Checks the return-point screens. The list loads the device's two points from the test server
 * with one item decoration, and each row reads "name | address". A tap opens the map screen, whose
 * location line gives latitude and longitude to six decimals. A refused request ends in the
 * service-error toast.
 */
package com.fenrorex.globalsurf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenrorex.globalsurf.activity.ReturnPointActivity;
import com.fenrorex.globalsurf.activity.ReturnPointMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReturnPointTest extends AppTestCase {

    @Test
    public void listsTheDevicesPointsAndATapOpensThatPoint() throws Exception {
        ReturnPointActivity activity = Robolectric.buildActivity(ReturnPointActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_return_point_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, list.getItemDecorationCount());
        assertEquals("浦东机场T2网点 | 上海市浦东新区机场大道T2航站楼", rowText(list, 0));
        // Taps the second row and takes the intent it started. Its coordinates show as 40.052000
        // and 116.611000.
        row(list, 1).performClick();
        Intent point = shadowOf(app).getNextStartedActivity();
        assertEquals(ReturnPointMapActivity.class.getName(), point.getComponent().getClassName());
        ReturnPointMapActivity map = Robolectric.buildActivity(ReturnPointMapActivity.class, point).setup().get();
        assertEquals("纬度 40.052000，经度 116.611000", text(map, R.id.tv_return_point_location));
    }

    @Test
    public void aRefusedRequestShowsTheServiceToast() throws Exception {
        // unknownDevice makes the server refuse the request, so the list gets no data.
        unknownDevice();
        Robolectric.buildActivity(ReturnPointActivity.class).setup();
        waitUntil(() -> app.getString(R.string.error_service).equals(ShadowToast.getTextOfLatestToast()));
    }
}
