/*
 * Sends trip messages into the app as the push library's message-received broadcast, then checks
 * how the unlocking screen, MainActivity, the event bus and the stored preferences respond. Each
 * test logs in or signs up and opens UnlockingActivity with a scanned bike's extras. It then
 * pushes a message, either one the server builds or a literal JSON string. push() idles the main
 * looper after broadcasting, so the receiver and every screen it reaches have finished before any
 * assertion runs.
 */
package com.norrolio.zhuimeng.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.norrolio.arad.Arad;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.ui.main.MainActivity;
import com.norrolio.zhuimeng.ui.unlock.UnlockingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.BikeServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The server's trip messages, delivered as the push service broadcasts them. */
public class PushReceiverTest extends AppTestBase {
    static final String IMEI = "110201611000001";

    /**
     * Bus subscriber that records every Unlock event in arrival order, so a test can count how
     * many were posted after it registered.
     */
    public static class Unlocks {
        public final List<Object> got = new ArrayList<>();
        @Subscribe public void on(EventModel.Unlock e) { got.add(e); }
    }

    static void push(String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        // Idling here means a test can assert right after push() without waiting on queued
        // main-thread work.
        idle();
    }

    static Intent scanned(String imei) {
        // Bluetooth is switched on in the shadow adapter before the intent is built, so the
        // unlocking screen opened with these extras starts with Bluetooth enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return new Intent().putExtra("type", 111).putExtra("imei", imei);
    }

    @Test
    public void unlockMessageSavesTripAndStartPointAndTheUnlockingScreenSucceeds() {
        signUp("13500000001");
        UnlockingActivity u = start(UnlockingActivity.class, scanned(IMEI));
        push(server.unlockPush(IMEI));
        assertEquals("开锁成功", u.getmTitle().getText().toString());
        // On unlock the trip id is stored, along with the start point as strings; the point must
        // equal the server's fleet position within 1e-9.
        assertFalse(Arad.preferences.getString("trip_id").isEmpty());
        assertEquals(BikeServer.LAT, Double.parseDouble(Arad.preferences.getString("unlock_lat")), 1e-9);
        assertEquals(BikeServer.LNG, Double.parseDouble(Arad.preferences.getString("unlock_lng")), 1e-9);
    }

    @Test
    public void unlockFailMessageToastsAndClosesTheUnlockingScreen() {
        login("13500000002", 3);
        UnlockingActivity u = start(UnlockingActivity.class, scanned(IMEI));
        push("{\"type\":\"unlock_fail\"}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开锁失败，请重新开锁"));
        assertTrue(u.isFinishing());
    }

    @Test
    public void afterAnEarlyLeaveMainUnlocksOnItsOwnButOnlyForThatUnlock() {
        login("13500000003", 3);
        MainActivity main = start(MainActivity.class, null);
        Unlocks unlocks = new Unlocks();
        Arad.bus.register(unlocks);
        // The unlocking screen is created and torn down before the push arrives, so MainActivity
        // is left to handle the unlock message on its own.
        Robolectric.buildActivity(UnlockingActivity.class, scanned(IMEI)).setup().pause().stop().destroy();
        push(server.unlockPush(IMEI));
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.ll_main_use).getVisibility());
        // Exactly one Unlock event for this push.
        assertEquals(1, unlocks.got.size());

        push(server.lock(IMEI));
        String next = "110201611000002";
        start(UnlockingActivity.class, scanned(next));
        push(server.unlockPush(next));
        // Two seconds of looper time let any delayed second post run. A count of 2 means the live
        // unlocking screen posted this Unlock and MainActivity added none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("the unlocking screen alone posts the next Unlock", 2, unlocks.got.size());
        // Locks the second bike so the ride this test opened is closed before the subscriber is
        // removed.
        push(server.lock(next));
        Arad.bus.unregister(unlocks);
    }
}
