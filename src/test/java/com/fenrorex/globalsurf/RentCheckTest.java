/*
 * Checks the rent-state check that runs on connectivity broadcasts and through the provider routed
 * by ARouter. When the server reports the device's rent as ended, the saved channel id is emptied,
 * the Constant.ROOT_PATH folder is deleted and DevicesActivateActivity starts in a new task.
 * rentedDevice sets up all three of these before each case, and assertSentToActivation checks them
 * afterwards.
 */
package com.fenrorex.globalsurf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$globalsurf;
import com.fenrorex.bridge.protocol.ICheckRentState;
import com.fenrorex.globalsurf.activity.DevicesActivateActivity;
import com.fenrorex.globalsurf.util.ActivateSuccessInfo;
import com.fenrorex.universal.common.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RentCheckTest extends AppTestCase {

    private void networkChange(int type, NetworkInfo.State state) {
        // Only the type and the state vary between calls. The detailed state is always CONNECTED.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, state);
        // Sends the platform connectivity action with the info as its extra, as the system does,
        // so the app's receiver runs.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
    }

    private File rentedDevice(long status) throws Exception {
        ActivateSuccessInfo.saveChannelId(app, "lease-1");
        server.setDeviceStatus(serial(), status);
        // A file is put in the folder so that the later exists check proves a recursive delete,
        // since File.delete fails on a directory that is not empty.
        File folder = new File(Constant.ROOT_PATH);
        folder.mkdirs();
        new File(folder, "cache.txt").createNewFile();
        return folder;
    }

    private void assertSentToActivation(File folder) throws Exception {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicesActivateActivity.class.getName(), next.getComponent().getClassName());
        // The start comes from no visible activity, and the platform requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The cleared id reads back as an empty string, not null.
        assertEquals("", ActivateSuccessInfo.getChannelId(app));
        assertFalse(folder.exists());
    }

    @Test
    public void anEndedRentOnNetworkChangeClearsTheDataAndOpensActivation() throws Exception {
        File folder = rentedDevice(ApiServer.STATUS_INACTIVE);
        networkChange(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertSentToActivation(folder);
    }

    @Test
    public void aStillRentedDeviceOrNoSavedRentOrNoConnectionChangesNothing() throws Exception {
        // STATUS_NOTUNLOCK counts as still rented: one request is sent, nothing is started and the
        // channel id is kept.
        rentedDevice(ApiServer.STATUS_NOTUNLOCK);
        networkChange(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        waitForRequests(1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("lease-1", ActivateSuccessInfo.getChannelId(app));

        // None of the next three cases sends a request, so the count stays at 1. They are a
        // disconnected Wi-Fi, a connected Ethernet, and a connected Wi-Fi with an empty saved id.
        networkChange(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        networkChange(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED);
        ActivateSuccessInfo.saveChannelId(app, "");
        networkChange(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        Thread.sleep(150);
        assertEquals(1, server.requests().size());
    }

    @Test
    public void otherModulesRunTheSameCheckThroughTheRoutedProvider() throws Exception {
        File folder = rentedDevice(ApiServer.STATUS_INACTIVE);
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // Reads ARouter's generated root index, then the globalsurf group, to find the class at
        // the path, without initialising ARouter itself.
        new ARouter$$Root$$globalsurf().loadInto(groups);
        Map<String, RouteMeta> routes = new HashMap<>();
        groups.get("globalsurf").newInstance().loadInto(routes);
        ICheckRentState provider = (ICheckRentState) routes.get("/globalsurf/netrent/state").getDestination().newInstance();
        // init is called before checkRentState because the provider is handed the context there.
        provider.init(app);
        provider.checkRentState();
        assertSentToActivation(folder);
    }
}
