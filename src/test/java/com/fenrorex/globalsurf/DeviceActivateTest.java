/*
 * Tests the device activation screen. It shows the service phone and a QR code whose JSON holds
 * the device serial, then polls the server every 3 s on the test clock; once the device status
 * changes, it starts CountDownActivity, finishes, and saves the device and channel ids. Other
 * cases cover a device the server refuses, which gets the failed view, and leaving the screen.
 * After leaving, no poll reaches the server, even when the QR code is drawn only after the screen
 * is gone.
 */
package com.fenrorex.globalsurf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.fenrorex.globalsurf.activity.CountDownActivity;
import com.fenrorex.globalsurf.activity.DevicesActivateActivity;
import com.fenrorex.globalsurf.factory.ThreadPoolFactory;
import com.fenrorex.globalsurf.util.ActivateSuccessInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceActivateTest extends AppTestCase {

    private ActivityController<DevicesActivateActivity> start() throws Exception {
        ActivityController<DevicesActivateActivity> controller = Robolectric.buildActivity(DevicesActivateActivity.class).setup();
        ImageView code = controller.get().findViewById(R.id.iv_activate_code);
        // The code is drawn off the main thread, so the wait polls until the image view holds a
        // drawable.
        waitUntil(() -> code.getDrawable() != null);
        return controller;
    }

    @Test
    public void showsTheActivationCodeAndMovesOnOnceTheRenterHasScanned() throws Exception {
        DevicesActivateActivity activity = start().get();
        waitUntil(() -> text(activity, R.id.tv_activate_service_phone).equals("Service phone: +86 400-820-0000"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_activate_success).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_activate_failed).getVisibility());
        // Decodes the drawn QR code back into JSON; its deviceid must equal Build.SERIAL.
        assertEquals(serial(), JSON.parseObject(qrContent(activity.findViewById(R.id.iv_activate_code))).getString("deviceid"));

        // Counts requests first, so the one request of the next poll can be awaited; with the
        // status unchanged, the screen stays open.
        int asked = server.requests().size();
        poll();
        waitForRequests(asked + 1);
        assertFalse(activity.isFinishing());

        // The next poll must react to this change to STATUS_NOTUNLOCK.
        server.setDeviceStatus(serial(), ApiServer.STATUS_NOTUNLOCK);
        poll();
        waitUntil(activity::isFinishing);
        assertEquals(CountDownActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(serial(), ActivateSuccessInfo.getDeviceId(app));
        assertFalse(ActivateSuccessInfo.getChannelId(app).isEmpty());
    }

    @Test
    public void aRefusedCodeShowsTheFailedView() throws Exception {
        // With a null serial the server refuses the code request, so the failed view appears in
        // place of the success layout.
        unknownDevice();
        DevicesActivateActivity activity = Robolectric.buildActivity(DevicesActivateActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.tv_activate_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_activate_success).getVisibility());
    }

    @Test
    public void leavingTheScreenStopsPolling() throws Exception {
        ActivityController<DevicesActivateActivity> controller = start();
        // The screen is destroyed before the status changes, so a later poll must send nothing and
        // save no channel id.
        controller.pause().stop().destroy();
        server.setDeviceStatus(serial(), ApiServer.STATUS_NOTUNLOCK);
        int asked = server.requests().size();
        poll();
        // The sleep gives any stray background request time to reach the server before the count
        // is compared.
        Thread.sleep(150);
        assertEquals(asked, server.requests().size());
        assertTrue(ActivateSuccessInfo.getChannelId(app).isEmpty());
    }

    @Test
    public void leavingBeforeTheCodeIsDrawnStartsNoPolling() throws Exception {
        // Blocks all three threads of the shared pool, so the screen's work queued on that pool
        // cannot draw the code before the screen is destroyed.
        CountDownLatch poolBusy = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            ThreadPoolFactory.getNormalPool().execute(() -> {
                try {
                    poolBusy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        ActivityController<DevicesActivateActivity> controller = Robolectric.buildActivity(DevicesActivateActivity.class).setup();
        // The success layout is visible before the code is drawn, which makes this the point to
        // leave the screen.
        waitUntil(() -> controller.get().findViewById(R.id.ll_activate_success).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        // Freeing the pool lets the queued work draw the code after destroy; drawing it late must
        // not start polling.
        poolBusy.countDown();
        ImageView code = controller.get().findViewById(R.id.iv_activate_code);
        waitUntil(() -> code.getDrawable() != null);
        int asked = server.requests().size();
        poll();
        // Idles the main looper, so any poll work posted to it runs before the request count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(150);
        assertEquals(asked, server.requests().size());
    }
}
