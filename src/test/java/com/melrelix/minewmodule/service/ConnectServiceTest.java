/*
 * Exercises ConnectService against Robolectric's shadow Bluetooth device and GATT. Each test
 * connects an InMinewModule, then plays the lock's side by calling the callback the service handed
 * to connectGatt: connection changes go through state, and discoverable services through offer.
 * The Recorder listens on both the manager and the module, so link status, data and write
 * callbacks land in one ordered list. The service is created fresh in setUp and destroyed in
 * tearDown.
 */
package com.melrelix.minewmodule.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.melrelix.minewmodule.InMinewModule;
import com.melrelix.minewmodule.LockUuids;
import com.melrelix.minewmodule.MinewModuleManager;
import com.melrelix.minewmodule.Recorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static android.bluetooth.BluetoothGatt.GATT_SUCCESS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ConnectService over the BLE library replacement; the lock is played through the GATT callback the library gave. */
@RunWith(RobolectricTestRunner.class)
public class ConnectServiceTest {
    private static final String MAC = "C8:FD:19:00:00:01";

    /**
     * One recorder serves every listener, so events from the manager and the module interleave in
     * call order.
     */
    private final Recorder rec = new Recorder();
    private ServiceController<ConnectService> controller;
    private ConnectService service;
    private InMinewModule module;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        MinewModuleManager.getInstance(RuntimeEnvironment.getApplication()).setMinewModuleManagerListener(rec);
        controller = Robolectric.buildService(ConnectService.class).create();
        service = controller.get();
        module = new InMinewModule(MAC);
        module.setMinewModuleListener(rec);
        // The device the service reaches through the default adapter; its shadow lists the GATTs
        // opened on it.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private List<BluetoothGatt> gatts() {
        // Each connectGatt on the device adds an entry, so the list size counts real connection
        // attempts.
        return shadowOf(device).getBluetoothGatts();
    }

    private static void state(BluetoothGatt gatt, int status, int newState) {
        // Status and newState go straight to the service's callback, as the Bluetooth stack would
        // deliver them.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, status, newState);
    }

    /** The lock's service, notify characteristic and its configuration descriptor, found by discovery. */
    private static BluetoothGattCharacteristic offer(BluetoothGatt gatt, UUID serviceId) {
        // Registered before the connected state is played, so the discovery the service starts on
        // connect can find it.
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(LockUuids.NOTIFY_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        ch.addDescriptor(new BluetoothGattDescriptor(LockUuids.CLIENT_CONFIG_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService s = new BluetoothGattService(serviceId, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(ch);
        shadowOf(gatt).addDiscoverableService(s);
        return ch;
    }

    @Test
    public void connectAsksOnceAndReportsConnected() {
        service.connect(module);
        // Repeating connect for the module that is already pending opens no second GATT.
        service.connect(module);
        assertEquals(1, gatts().size());

        state(gatts().get(0), GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        assertEquals(Arrays.asList("Connecting " + MAC, "Connected " + MAC), rec.events);
        // The module becomes linked only once the connected state arrives with a success status.
        assertTrue(module.isLinked());
    }

    @Test
    public void discoveredLockGetsNotificationsAndItsDataReachesTheModule() {
        service.connect(module);
        BluetoothGatt gatt = gatts().get(0);
        BluetoothGattCharacteristic ch = offer(gatt, LockUuids.SERVICE);

        state(gatt, GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Once connected with the lock service present, the service discovers it and writes the
        // enable-notification value to the descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());

        ch.setValue(new byte[]{1, 2, 3});
        // A changed characteristic hands its value to the module as received data.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch);
        shadowOf(gatt).getGattCallback().onCharacteristicWrite(gatt, ch, GATT_SUCCESS);
        // A non-success status, here 133, reports the write as failed.
        shadowOf(gatt).getGattCallback().onCharacteristicWrite(gatt, ch, 133);

        // The first two events are Connecting and Connected, so the slice starts at index 2.
        assertEquals(Arrays.asList("data [1, 2, 3]", "write true", "write false"), rec.events.subList(2, 5));
    }

    @Test
    public void connectToAnotherDeviceWhilePendingConnectsItAndIgnoresTheFirstOnesEvents() {
        String mac2 = "C8:FD:19:00:00:02";
        service.connect(module);
        // Connecting another device while the first is still pending opens a GATT for the second
        // one.
        service.connect(new InMinewModule(mac2));
        List<BluetoothGatt> second = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac2)).getBluetoothGatts();
        assertEquals(1, second.size());

        // The first device's disconnect produces no event, since the service now follows the
        // second device.
        state(gatts().get(0), GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        state(second.get(0), GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        assertEquals(Arrays.asList("Connecting " + MAC, "Connecting " + mac2, "Connected " + mac2), rec.events);
    }

    @Test
    public void failedLinkClosesGattAndLetsConnectAgainUntilDisconnect() {
        service.connect(module);
        // A connected state with a failing status counts as a failed link: the GATT is closed and
        // the module stays unlinked.
        state(gatts().get(0), 133, BluetoothProfile.STATE_CONNECTED);
        assertTrue(shadowOf(gatts().get(0)).isClosed());
        assertFalse(module.isLinked());

        // After a failure, a new connect is accepted and opens a fresh GATT.
        service.connect(module);
        assertEquals(2, gatts().size());
        state(gatts().get(1), GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // A disconnect after a good link reports Disconnect and clears isLinked.
        state(gatts().get(1), GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);

        assertEquals(Arrays.asList("Connecting " + MAC, "ConnectFailed " + MAC, "Connecting " + MAC,
                "Connected " + MAC, "Disconnect " + MAC), rec.events);
        assertFalse(module.isLinked());
    }

    @Test
    public void deviceWithoutTheLockServiceGetsNoDescriptorWrite() {
        service.connect(module);
        BluetoothGatt gatt = gatts().get(0);
        // A service with a random UUID is not the lock's, so nothing is written to any descriptor.
        offer(gatt, UUID.randomUUID());

        state(gatt, GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        assertNull(shadowOf(gatt).getLatestWrittenBytes());
    }
}
