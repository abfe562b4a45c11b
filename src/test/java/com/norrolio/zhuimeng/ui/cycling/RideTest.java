/*
 * Drives whole rides through MainActivity with simulated GPS fixes, server pushes and advanced
 * clocks. It then checks the ride panel, the stored route and distance, the trip the server
 * records, and the result and details screens. riding() enables GPS, opens MainActivity, takes a
 * fix at the fleet and unlocks through UnlockingActivity. ride() then takes fixes 0.001 degrees
 * apart, advances the server 600 s and pushes a lock, returning the intent that opens the result
 * screen. Looper time comes from idleFor, while the one-second ride timer needs the real sleeps in
 * tick.
 */
package com.norrolio.zhuimeng.ui.cycling;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.norrolio.arad.Arad;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.RouteSavePoi;
import com.norrolio.zhuimeng.model.bean.UserTrip;
import com.norrolio.zhuimeng.ui.main.MainActivity;
import com.norrolio.zhuimeng.ui.main.MapFragment;
import com.norrolio.zhuimeng.ui.unlock.UnlockingActivity;
import com.norrolio.zhuimeng.ui.user.info.MoneyDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;
import standin.BikeServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Riding, ride end, result and details; then the branches they rest on. MainActivity's package is
 * instrumented so that its ride clock (System.currentTimeMillis) follows the looper's clock.
 */
@Config(instrumentedPackages = "com.norrolio.zhuimeng.ui.main")
public class RideTest extends AppTestBase {
    static final String IMEI = "110201611000001";

    /**
     * Advances the main looper's clock by ms and runs every task due in that span. Because of the
     * instrumented package, this also moves MainActivity's System.currentTimeMillis.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity the given one started and fails unless it is the expected class, so
     * each call uses up one start.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Expected address text for a point, with four decimals: for example (30.5, 114.3) gives
     * 校园路30.5000,114.3000号.
     */
    static String address(double lat, double lng) {
        return String.format(Locale.US, "校园路%.4f,%.4f号", lat, lng);
    }

    static AMap map(MainActivity main) {
        return ((MapFragment) main.getSupportFragmentManager().findFragmentByTag("map")).getMap();
    }

    static LocationManager lm() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix 2 s after the last one (the map asks for one each 2 s). */
    static void fix(double dLat) {
        // Waiting 2 s first puts each fix past the map's request interval, and the fix is stamped
        // with the elapsed-realtime clock at that moment.
        idleFor(2000);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(BikeServer.LAT + dLat);
        l.setLongitude(BikeServer.LNG);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm()).simulateLocation(l);
        idle();
    }

    static void push(String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        idle();
    }

    /** The ride timer ticks each second of wall time (a lock stops it). */
    static void tick() throws InterruptedException {
        // Sleeping 1.5 s gives the wall-time timer at least one tick even with scheduling delay;
        // idle then drains the main looper so the panel text is current.
        Thread.sleep(1500);
        idle();
    }

    /** MainActivity at the fleet; the bike scanned, unlocked by the server's push, Unlock posted. */
    MainActivity riding() {
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = start(MainActivity.class, null);
        fix(0);
        unlock();
        return main;
    }

    void unlock() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        start(UnlockingActivity.class, new Intent().putExtra("type", 111).putExtra("imei", IMEI));
        push(server.unlockPush(IMEI));
        // Two seconds of looper time let delayed work triggered by the unlock push run before the
        // caller continues.
        idleFor(2000);
    }

    /** Rides about 110 m north for 10 minutes, locks there and gives the intent that opens the result screen. */
    Intent ride(MainActivity main) {
        fix(0);
        // A step of 0.001 degrees of latitude, about 111 m, is the distance the app later reports
        // as 110.
        fix(0.001);
        // 600 server seconds make the trip last 10 minutes, which is what the result screen shows.
        server.advance(600);
        push(server.lock(IMEI, BikeServer.LAT + 0.001, BikeServer.LNG));
        // MainActivity itself starts the result screen when the lock push arrives; the intent is
        // popped from it.
        return next(main, CyclingResultActivity.class);
    }

    @Test
    public void ridePanelShowsImeiAndEachSecondMinutesMetresAndCaloriesFromFixes() throws Exception {
        signUp("13600000001");
        MainActivity main = riding();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_use).getVisibility());
        assertEquals(IMEI, text(main, R.id.tv_main_use_imei));
        fix(0);
        fix(0.001);
        List<RouteSavePoi> route = Arad.db.findAll(RouteSavePoi.class);
        // The fix taken in riding() before unlock is not in the route. The two saved points are
        // the two fixes taken since, the second 0.001 north.
        assertEquals(2, route.size());
        assertEquals(BikeServer.LAT + 0.001, route.get(1).getLat(), 1e-9);
        // The map's first polyline holds the same two points.
        assertEquals(2, map(main).getPolylines().get(0).getPoints().size());
        tick();
        tick();
        assertEquals("110", text(main, R.id.tv_main_use_distance));
        // Two ticks are well under a minute, so the minute count still reads 0 while the distance
        // already reads 110.
        assertEquals("0", text(main, R.id.tv_main_use_time));
        // Sixty seconds of looper time move the instrumented ride clock past one minute. The next
        // tick shows 1 minute and 44 calories.
        idleFor(60000);
        tick();
        assertEquals("1", text(main, R.id.tv_main_use_time));
        assertEquals("44", text(main, R.id.tv_main_use_fire));
        push(server.lock(IMEI));
    }

    @Test
    public void afterALeftUnlockTheNextRidesCountFromTheirOwnUnlock() throws Exception {
        signUp("13600000009");
        MainActivity main = start(MainActivity.class, null);
        // An unlocking screen for a different bike is set up and destroyed with no push, leaving
        // an unlock that never completed.
        Robolectric.buildActivity(UnlockingActivity.class, new Intent().putExtra("type", 111)
                .putExtra("imei", "110201611999999")).setup().destroy();
        unlock();
        push(server.lock(IMEI));
        tick();
        // A minute passes between the first ride's lock and the second unlock.
        idleFor(60000);
        unlock();
        tick();
        tick();
        // Two ticks into the second ride the clock reads 0 minutes. It therefore counts from this
        // unlock, not from the abandoned one or the first ride.
        assertEquals("0", text(main, R.id.tv_main_use_time));
        push(server.lock(IMEI));
    }

    @Test
    public void closingTheMainScreenDuringARideStopsItsClock() throws Exception {
        signUp("13600000010");
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        fix(0);
        unlock();
        tick();
        // MainActivity is destroyed mid-ride; a further minute then passes, yet the panel still
        // reads 0, so the clock stopped with the screen.
        c.pause().stop().destroy();
        idleFor(60000);
        tick();
        assertEquals("0", text(c.get(), R.id.tv_main_use_time));
    }

    @Test
    public void lockEndsTheRidePostsBothAddressesAndResultShowsAmountMinutesBalance() {
        signUp("13600000002");
        MainActivity main = riding();
        Intent result = ride(main);
        // The lock brings back the scan button and stores the ride distance, 110, as tolDistance.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_scan).getVisibility());
        assertEquals("110", Arad.preferences.getString("tolDistance"));
        // The result intent carries the trip id that was saved at unlock.
        assertEquals(Arad.preferences.getString("trip_id"), result.getStringExtra("id"));
        // The first trip in the server's list is this ride. Its unlock and lock addresses are
        // those of the fleet point and the point 0.001 north.
        UserTrip trip = APIFactory.getApiInstance().userTrip("1", "10").toBlocking().first().getResults().getList().get(0);
        assertEquals(address(BikeServer.LAT, BikeServer.LNG), trip.getUnlock_addre());
        assertEquals(address(BikeServer.LAT + 0.001, BikeServer.LNG), trip.getLocked_addre());

        CyclingResultActivity r = start(CyclingResultActivity.class, result);
        // The result shows the amount 1 and 10 minutes from the advanced server clock, then the
        // balance after the charge. The server's total distance now reads 110.0.
        assertEquals("1", text(r, R.id.tv_cycling_result_money));
        assertEquals("10分钟", text(r, R.id.tv_cycling_result_time));
        assertEquals("余额-1元", text(r, R.id.tv_cycling_result_over));
        assertEquals("110.0", APIFactory.getApiInstance().userInfo(null, null).toBlocking().first().getResults().getTotal_juli());
    }

    @Test
    public void resultOpensDetailsWithRouteMoneyDetailsAndSharesToEachPlatform() {
        signUp("13600000003");
        CyclingResultActivity r = start(CyclingResultActivity.class, ride(riding()));
        click(r.llCyclingResultDetails);
        Intent d = next(r, CyclingDetailsActivity.class);
        CyclingDetailsActivity details = start(CyclingDetailsActivity.class, d);
        // The details screen shows the 110 m as 0.11 km and the 600 s as 10 minutes. The calorie
        // text is whatever the result screen sent as haoneng.
        assertEquals("0.11", text(details, R.id.tv_cycling_details_distance));
        assertEquals("10", text(details, R.id.tv_cycling_details_time));
        assertEquals("237", text(details, R.id.tv_cycling_details_g));
        assertEquals(d.getStringExtra("haoneng"), text(details, R.id.tv_cycling_details_kCal));
        // Start and end markers sit at the unlock and lock latitudes, in that order, joined by a
        // two-point line.
        List<Marker> ends = details.mapContainer.getMap().getMapScreenMarkers();
        assertEquals(2, ends.size());
        assertEquals(BikeServer.LAT, ends.get(0).getPosition().latitude, 1e-9);
        assertEquals(BikeServer.LAT + 0.001, ends.get(1).getPosition().latitude, 1e-9);
        assertEquals(2, details.mapContainer.getMap().getPolylines().get(0).getPoints().size());

        click(r.llCyclingResultMoney);
        next(r, MoneyDetailsActivity.class);
        // Each of the four share targets ends in the failure toast. The toast is reset first so
        // each pass reads its own. The share dialog must be gone after every choice so the next
        // click can open it again.
        for (int platform = 0; platform < 4; platform++) {
            ShadowToast.reset();
            click(r.llCyclingResultShare);
            DialogFragment share = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("share");
            ((AlertDialog) share.getDialog()).getListView().performItemClick(null, platform, platform);
            idle();
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertNull(r.getSupportFragmentManager().findFragmentByTag("share"));
        }
    }

    @Test
    public void resultSendsZerosWithoutStoredDistanceElseCarbonAndCaloriesFromIt() {
        login("13600000004", 3);
        // A hand-built result intent: trip 1, amount 1, 600 s, used with and without a stored
        // distance.
        Intent result = new Intent().putExtra("id", "1").putExtra("amount", "1").putExtra("total_time", "600");
        CyclingResultActivity r = start(CyclingResultActivity.class, result);
        click(r.llCyclingResultDetails);
        Intent d = next(r, CyclingDetailsActivity.class);
        // With no tolDistance stored, distance, carbon and calories are all sent as 0.
        assertEquals("0 0 0", d.getStringExtra("distance") + " " + d.getStringExtra("paitan") + " " + d.getStringExtra("haoneng"));
        Arad.preferences.putString("tolDistance", "1000").flush();
        r = start(CyclingResultActivity.class, result);
        click(r.llCyclingResultDetails);
        d = next(r, CyclingDetailsActivity.class);
        // With 1000 m stored, the details intent gets 1000, carbon 2160 and calories 240.00, the
        // last with two decimals.
        assertEquals("1000 2160 240.00", d.getStringExtra("distance") + " " + d.getStringExtra("paitan") + " " + d.getStringExtra("haoneng"));
    }

    @Test
    public void detailsWithOneRecordedPointDrawNoRoute() {
        // A single saved route point is not enough for end markers or a line, so the map stays
        // empty.
        Arad.db.save(new RouteSavePoi(BikeServer.LAT, BikeServer.LNG));
        Intent d = new Intent().putExtra("distance", "1534").putExtra("time", "125").putExtra("paitan", "3").putExtra("haoneng", "0.08");
        CyclingDetailsActivity details = start(CyclingDetailsActivity.class, d);
        // 1534 m shows as 1.53 km and 125 s as 2 minutes.
        assertEquals("1.53", text(details, R.id.tv_cycling_details_distance));
        assertEquals("2", text(details, R.id.tv_cycling_details_time));
        assertTrue(details.mapContainer.getMap().getMapScreenMarkers().isEmpty());
        assertTrue(details.mapContainer.getMap().getPolylines().isEmpty());
    }
}
