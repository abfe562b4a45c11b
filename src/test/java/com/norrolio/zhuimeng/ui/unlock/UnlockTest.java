/*
 * Drives the bike-unlock flow through Robolectric. The main screen's scan button asks for the
 * camera, then the scanner or the six-digit manual entry turns a code into an IMEI.
 * UnlockingActivity then talks to the test server, counts down on the main looper and posts bus
 * events. The helpers at the top share the main looper and the app bus. An Events recorder must be
 * registered before an activity starts and unregistered at the end, or later tests record into it.
 * Each unlock test first signs up or logs in so the server knows the user, and enables Bluetooth
 * through unlocking() so the activity unlocks rather than asking to turn Bluetooth on.
 */
package com.norrolio.zhuimeng.ui.unlock;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.l2_zxing.ZxingUtil;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.ui.main.MainActivity;
import com.norrolio.zhuimeng.ui.web.WebActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Scan, manual entry, unlocking; then the branches they rest on. */
public class UnlockTest extends AppTestBase {
    /**
     * The nine-character prefix 110201611 followed by the six digits 000001; the manual-entry test
     * types only 000001 and expects this full value back.
     */
    static final String IMEI = "110201611000001";

    /** Writes down the unlock events posted on the app's bus. */
    public static class Events {
        /**
         * Event names in arrival order, so a test can compare the whole list with a string such as
         * "[Unlock]" and catch duplicates as well as missing posts.
         */
        public final List<String> got = new ArrayList<>();
        @Subscribe public void on(EventModel.Unlock e) { got.add("Unlock"); }
        @Subscribe public void on(EventModel.UserUnlockEsc e) { got.add("UserUnlockEsc"); }
    }

    /**
     * Registers a fresh recorder on Arad.bus; the caller must unregister it when done, since the
     * bus keeps a registered subscriber receiving across tests.
     */
    static Events events() {
        Events e = new Events();
        Arad.bus.register(e);
        return e;
    }

    /**
     * Runs the click and then drains the main looper, so work the handler posts, such as a started
     * activity or a toast, is visible to the next assertion.
     */
    static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Advances the main looper's clock by the given milliseconds, firing every delayed message due
     * within it; the unlock countdown is timed through this.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the next started activity and checks its class; if nothing was started, i is null and
     * this fails with a NullPointerException rather than an assertion message.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Extra for the scanner or manual screen: 0 is the path that starts unlocking itself, 3 the
     * path that hands the code back as an activity result.
     */
    static Intent key(int key) {
        return new Intent().putExtra("key", key);
    }

    /**
     * Turns on the shadow Bluetooth adapter first, because with it off UnlockingActivity asks the
     * system to enable it instead of unlocking, as the last test shows. Type 111 marks a scanned
     * code and 112 a typed one.
     */
    static Intent unlocking(int type, String imei) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return new Intent().putExtra("type", type).putExtra("imei", imei);
    }

    /**
     * Resource id the view's drawable was created from, so icons can be compared by id.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The scan button asks for the camera; the system answers as given. */
    MainActivity scanAnswered(int answer) {
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.rl_main_scan));
        // Robolectric only records the request and shows no dialog, so the test reads back what
        // was asked and answers it itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The request is also queued as a started activity; taking it off here leaves the scanner
        // as the next started activity for the caller.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting on the shadow application keeps the app's own permission check in line with
            // the answer; for a denial nothing is granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Delivered by hand because Robolectric never calls this callback itself; idle() then runs
        // whatever the callback posts.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        idle();
        return main;
    }

    @Test
    public void scanButtonWithCameraGrantedOpensScannerWhoseCodeStartsUnlocking() {
        signUp("13700000001");
        // signUp leaves the user at register step 3, as SignUpTest checks, so the scan button is
        // not diverted to registration.
        MainActivity main = scanAnswered(PackageManager.PERMISSION_GRANTED);
        Intent scan = next(main, ScanUnlockActivity.class);
        // The main screen opens the scanner with key 0, the path that starts unlocking itself.
        assertEquals(0, scan.getIntExtra("key", -1));
        ScanUnlockActivity s = start(ScanUnlockActivity.class, scan);
        // handleResult is the scanner's callback for a decoded code; calling it directly skips the
        // camera.
        s.handleResult(IMEI);
        Intent u = next(s, UnlockingActivity.class);
        assertEquals(IMEI, u.getStringExtra("imei"));
        assertEquals(111, u.getIntExtra("type", 0));
        assertTrue(s.isFinishing());
    }

    @Test
    public void scanButtonWithCameraDeniedToastsTheSettingsHint() {
        login("13700000002", 3);
        MainActivity main = scanAnswered(PackageManager.PERMISSION_DENIED);
        assertEquals("获取相机权限失败，请到设置-应用-权限管理中，开启相机权限", ShadowToast.getTextOfLatestToast());
        // A denial starts nothing further; the permission request was the only started activity,
        // and scanAnswered already took it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scannerKey3ReturnsCharacters9To14AndPassesTheManualCodeOnAs33() {
        ScanUnlockActivity s = start(ScanUnlockActivity.class, key(3));
        s.handleResult("1234");
        assertFalse("a short code is no bike code", s.isFinishing());
        // Worked example: in "110201611123456" the characters at indexes 9 to 14 are "123456",
        // which go back under "code" with result code 33.
        s.handleResult("110201611123456");
        assertEquals(33, shadowOf(s).getResultCode());
        assertEquals("123456", shadowOf(s).getResultIntent().getStringExtra("code"));

        s = start(ScanUnlockActivity.class, key(3));
        // From a key-3 scanner the manual link starts ManualUnlockActivity for a result, with
        // request code 3, the same key.
        click(s.findViewById(R.id.ll_scan_unlock_manual));
        assertEquals(3, shadowOf(s).getNextStartedActivityForResult().requestCode);
        shadowOf(s).receiveResult(new Intent(s, ManualUnlockActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse("a cancelled manual entry keeps the scanner", s.isFinishing());
        // The manual screen answers with result code 34; the scanner forwards the code to its own
        // caller as 33 and closes, so the caller sees one result code for both routes.
        shadowOf(s).receiveResult(new Intent(s, ManualUnlockActivity.class), 34, new Intent().putExtra("code", "654321"));
        assertEquals(33, shadowOf(s).getResultCode());
        assertEquals("654321", shadowOf(s).getResultIntent().getStringExtra("code"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void scannerManualHelpAndTorch() {
        ScanUnlockActivity s = start(ScanUnlockActivity.class, key(0));
        click(s.findViewById(R.id.diy_toolbar_iv_help));
        // The help icon opens WebActivity on page 5.
        assertEquals(5, next(s, WebActivity.class).getIntExtra("web", 0));
        ImageView torch = s.findViewById(R.id.iv_scan_unlock_flashlight);
        // Each tap toggles the torch and swaps the icon; ZxingUtil.isLightOn reports the state the
        // tap set.
        click(s.findViewById(R.id.ll_scan_unlock_flashlight));
        assertEquals(R.drawable.icon_flashlight_on, icon(torch));
        assertTrue(ZxingUtil.isLightOn());
        click(s.findViewById(R.id.ll_scan_unlock_flashlight));
        assertEquals(R.drawable.icon_flashlight_off, icon(torch));
        assertFalse(ZxingUtil.isLightOn());
        // With key 0 the manual link starts the manual screen and finishes the scanner, unlike key
        // 3, where the scanner stays to wait for a result.
        click(s.findViewById(R.id.ll_scan_unlock_manual));
        assertEquals(0, next(s, ManualUnlockActivity.class).getIntExtra("key", -1));
        assertTrue(s.isFinishing());
    }

    @Test
    public void sixTypedDigitsFillTheBoxesAndStartUnlockingWithThePrefix() {
        ManualUnlockActivity m = start(ManualUnlockActivity.class, key(0));
        // setText fires the text watcher, which copies each digit into its own box; the sixth
        // digit completes the code and starts unlocking with the prefix added, 000001 giving IMEI
        // with type 112.
        m.etManualUnlock.setText("000001");
        assertEquals("000001", "" + m.tvManualUnlock1.getText() + m.tvManualUnlock2.getText()
                + m.tvManualUnlock3.getText() + m.tvManualUnlock4.getText() + m.tvManualUnlock5.getText() + m.tvManualUnlock6.getText());
        Intent u = next(m, UnlockingActivity.class);
        assertEquals(IMEI, u.getStringExtra("imei"));
        assertEquals(112, u.getIntExtra("type", 0));
    }

    @Test
    public void manualBoxesFollowTheTextAndKey3ReturnsTheCodeAs34() {
        ManualUnlockActivity m = start(ManualUnlockActivity.class, key(3));
        // Two digits fill boxes 1 and 2 and leave box 3 empty; nothing starts before six digits.
        m.etManualUnlock.setText("12");
        assertEquals("2", m.tvManualUnlock2.getText().toString());
        assertEquals("", m.tvManualUnlock3.getText().toString());
        assertNull(shadowOf(m).getNextStartedActivity());
        // For key 3 the six digits go back as result 34 instead of starting UnlockingActivity.
        m.etManualUnlock.setText("1234567");
        assertEquals("a seventh digit is refused", "123456", m.etManualUnlock.getText().toString());
        assertEquals(34, shadowOf(m).getResultCode());
        assertEquals("123456", shadowOf(m).getResultIntent().getStringExtra("code"));
        assertTrue(m.isFinishing());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void scannedBikeUnlocksAfterTheCountdownAndPostsUnlockTwoSecondsLater() {
        signUp("13700000003");
        Events ev = events();
        UnlockingActivity u = start(UnlockingActivity.class, unlocking(111, IMEI));
        // Starting the screen binds at least one service.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() > 0);
        // Timeline on the looper clock: at 14 s the waiting text still shows, by 15.1 s the
        // success text, title and image show, and 2 s later Unlock is posted and the screen
        // finishes.
        idleFor(14000);
        assertEquals("正在开锁，请稍候…", u.tvUnlocking.getText().toString());
        idleFor(1100);
        assertEquals("请尽情享受骑行之旅！", u.tvUnlocking.getText().toString());
        assertEquals("开锁成功", u.getmTitle().getText().toString());
        assertEquals(View.VISIBLE, u.ivUnlocking.getVisibility());
        // The IMEI is saved under useImei once the lock opens.
        assertEquals(IMEI, Arad.preferences.getString("useImei"));
        // Unlock is not posted at the moment of success, only after the 2-second delay.
        assertTrue(ev.got.isEmpty());
        idleFor(2000);
        assertEquals("[Unlock]", ev.got.toString());
        assertTrue(u.isFinishing());
        Arad.bus.unregister(ev);
    }

    @Test
    public void typedBikeOpensATripOnTheServerAndTheRideStarts() {
        login("13700000004", 3);
        Events ev = events();
        UnlockingActivity u = start(UnlockingActivity.class, unlocking(112, IMEI));
        // userUse(null) asks the test server which bike the current user has in use; getting this
        // IMEI back shows a trip was opened before the countdown ends.
        assertEquals(IMEI, APIFactory.getApiInstance().userUse(null).toBlocking().first().getResults().getImei());
        // 15.1 s of countdown plus the 2 s delay before Unlock.
        idleFor(17100);
        assertEquals("开锁成功", u.getmTitle().getText().toString());
        assertEquals("[Unlock]", ev.got.toString());
        Arad.bus.unregister(ev);
    }

    @Test
    public void refusedScanToastsTheServerMessageAndCloses() {
        login("13700000005", 3);
        // The test server refuses this IMEI; the screen toasts the server's message and finishes
        // without a countdown.
        UnlockingActivity u = start(UnlockingActivity.class, unlocking(111, "110201611999999"));
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(u.isFinishing());
    }

    @Test
    public void leavingEarlyPostsUserUnlockEscButNotAfterTheCountdown() {
        login("13700000006", 3);
        Events ev = events();
        // setup runs create through resume, so pause, stop and destroy below play the user
        // leaving.
        ActivityController<UnlockingActivity> c = Robolectric.buildActivity(UnlockingActivity.class, unlocking(112, IMEI)).setup();
        idleFor(5000);
        c.pause().stop().destroy();
        assertEquals("[UserUnlockEsc]", ev.got.toString());
        assertEquals("the ride panel's bike if the lock opens later", IMEI, Arad.preferences.getString("useImei"));
        // A second user and bike, left at 15.1 s, after success but before the delayed Unlock
        // post: the list still holds only the first escape, so leaving then posts neither event.
        login("13700000016", 3);
        c = Robolectric.buildActivity(UnlockingActivity.class, unlocking(112, "110201611000002")).setup();
        idleFor(15100);
        c.pause().stop().destroy();
        assertEquals("[UserUnlockEsc]", ev.got.toString());
        Arad.bus.unregister(ev);
    }

    @Test
    public void leavingWhileTheUnlockRequestIsPendingStartsNoCountdown() {
        login("13700000007", 3);
        Events ev = events();
        // The IO work is held on this scheduler, so the unlock request stays unanswered until
        // triggerActions.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        ActivityController<UnlockingActivity> c = Robolectric.buildActivity(UnlockingActivity.class, unlocking(111, IMEI)).setup();
        c.pause().stop().destroy();
        // The answer arrives only after the screen is destroyed.
        io.triggerActions();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // 17.1 s covers a full countdown and the Unlock delay; only the escape is recorded, so an
        // answer after destroy starts no countdown.
        idleFor(17100);
        assertEquals("[UserUnlockEsc]", ev.got.toString());
        Arad.bus.unregister(ev);
    }

    @Test
    public void bluetoothOffAsksTheSystemToEnableIt() {
        // With Bluetooth off, the screen starts the system's enable request for a result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        UnlockingActivity u = start(UnlockingActivity.class, new Intent().putExtra("type", 0));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(u).getNextStartedActivityForResult().intent.getAction());
    }
}
