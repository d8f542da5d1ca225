package com.fenrorex.globalsurf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.globalsurf.config.Constants;
import com.fenrorex.globalsurf.entity.request.OrderComboReq;
import com.fenrorex.globalsurf.http.HttpApi;
import com.fenrorex.moui.common.applicationServer.CommonApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric, through its manifest, against the API server stand-in. The
 * polling timers run on a test clock; the requests go over loopback for real.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;
    protected Application app;
    protected final TestScheduler clock = new TestScheduler();
    private final String mSerial = Build.SERIAL;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        server.reset();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CommonApplication.productType = 0;
    }

    @After
    public void resetClockAndDevice() {
        RxJavaPlugins.reset();
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", mSerial);
    }

    /** A device whose serial can't be read: the server refuses its requests. */
    protected static void unknownDevice() {
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", null);
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("not reached in time", condition.getAsBoolean());
    }

    /** Waits until the server has had `total` requests and the app has handled the answers. */
    protected void waitForRequests(int total) throws InterruptedException {
        waitUntil(() -> server.requests().size() >= total);
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One poll period of the screens' 3 s timers. */
    protected void poll() {
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
    }

    /** Places a WeChat order for this device through the app's own API client. */
    protected String placeOrder(long planId, int quantity) {
        HttpApi.orderCombo(Collections.singletonList(new OrderComboReq.OrderComboParam(null, planId,
                System.currentTimeMillis(), quantity, 1, Constants.TYPE_WECHAT_PAY, null))).blockingFirst();
        return server.lastOrderNo();
    }

    protected static String serial() {
        return Build.SERIAL;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at a position, as its adapter creates and binds it. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts a row shows, joined by " | ". */
    protected static String rowText(RecyclerView list, int position) {
        StringBuilder texts = new StringBuilder();
        collect(row(list, position), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Reads back the QR code an image view shows; null when it shows none. */
    protected static String qrContent(ImageView view) throws Exception {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
