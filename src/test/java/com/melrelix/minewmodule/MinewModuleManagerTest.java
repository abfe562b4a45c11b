/*
 * Drives MinewModuleManager under Robolectric's shadow Bluetooth adapter and checks the callbacks
 * it reports, captured as strings by a Recorder. setUp points the manager from getInstance at this
 * test's fresh recorder, so each test sees only its own events. Tests toggle support and power on
 * the shadow adapter, queue advertisements with advertise, and then compare the whole ordered
 * event list.
 */
package com.melrelix.minewmodule;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;

import com.melrelix.minewmodule.enums.BluetoothState;
import com.melrelix.minewmodule.receivers.BluetoothChangedReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The manager's Bluetooth state and scan, and the manifest's adapter-state receiver. */
@RunWith(RobolectricTestRunner.class)
public class MinewModuleManagerTest {
    private final Recorder rec = new Recorder();
    private Application app;
    private MinewModuleManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = MinewModuleManager.getInstance(app);
        manager.setMinewModuleManagerListener(rec);
    }

    private static ShadowBluetoothAdapter adapter() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter());
    }

    /** A device advertising near the phone, found by the next scan. */
    private static void advertise(String mac) {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        // The scan record is null, the RSSI -60 and the timestamp 0; only the device address shows
        // up in the recorded events.
        shadowOf(a.getBluetoothLeScanner()).addScanResult(new ScanResult(a.getRemoteDevice(mac), null, -60, 0));
    }

    @Test
    public void adapterStateBroadcastReportsPowerFromTheAdapter() {
        adapter().setEnabled(true);
        // The intent carries no state extra, so the PowerOn that follows has to come from the
        // adapter itself. Idling the main looper delivers the broadcast.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        adapter().setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // An action other than a state change is ignored, adding nothing to the two expected
        // events.
        new BluetoothChangedReceiver().onReceive(app, new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));

        assertEquals(Arrays.asList("BluetoothStatePowerOn", "BluetoothStatePowerOff"), rec.events);
    }

    @Test
    public void checkStateAndScanReportTheModuleInRange() {
        // The adapter starts off. checkBluetoothState only returns the state; it records no event,
        // since the list checked below holds only scan results.
        assertEquals(BluetoothState.BluetoothStatePowerOff, manager.checkBluetoothState());
        adapter().setEnabled(true);
        assertEquals(BluetoothState.BluetoothStatePowerOn, manager.checkBluetoothState());

        advertise("C8:FD:19:00:00:02");
        manager.startScan();

        // A first sighting gives appear and then range, each listing the one address.
        assertEquals(Arrays.asList("appear [C8:FD:19:00:00:02]", "range [C8:FD:19:00:00:02]"), rec.events);
    }

    @Test
    public void scanNeedsAnAdapterThatIsOnAndReportsAModuleAppearingOnce() {
        // With the adapter off, startScan reports nothing.
        manager.startScan();
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Unsupported hardware also blocks scanning; the empty list checked next shows that
        // neither attempt reached the listener.
        assertEquals(BluetoothState.BluetoothStateNotSupported, manager.checkBluetoothState());
        manager.startScan();
        assertEquals(Collections.emptyList(), rec.events);

        // Support is restored before powering on and scanning.
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        adapter().setEnabled(true);
        advertise("C8:FD:19:00:00:03");
        manager.startScan();
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        // Replays the same device at -50 through the callback that startScan registered, as a
        // second sighting.
        shadowOf(a.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(a.getRemoteDevice("C8:FD:19:00:00:03"), null, -50, 1));

        // The repeat sighting yields only a range event, so appear fires once for a module.
        assertEquals(Arrays.asList("appear [C8:FD:19:00:00:03]", "range [C8:FD:19:00:00:03]",
                "range [C8:FD:19:00:00:03]"), rec.events);
    }
}
