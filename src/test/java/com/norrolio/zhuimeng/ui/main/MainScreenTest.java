/*
 * Checks the start screen and MainActivity against the test server, then the dialogs, search
 * screen and web pages the main screen opens. Covered are login restore at start, map centring and
 * bike markers from GPS fixes, and the bike info panel. So are reservations and their countdown,
 * restored rides, ads, update and GPS dialogs, help, the toolbar, control positions, back-to-exit
 * and login events. Most tests begin from main(gps) or mainAtFleet(); the latter also feeds one
 * fix at the fleet centre so bikes load. Navigation is read by popping started intents from the
 * shadow activity, and server state is set or read through server fields or the API client.
 */
package com.norrolio.zhuimeng.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.UIUtils;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Bike;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.support.dialog.ClaimDialog;
import com.norrolio.zhuimeng.support.dialog.GuanActivity;
import com.norrolio.zhuimeng.support.dialog.HelpDialog;
import com.norrolio.zhuimeng.support.dialog.HelpViewPagerDialog;
import com.norrolio.zhuimeng.ui.StartActivity;
import com.norrolio.zhuimeng.ui.register.Register1Activity;
import com.norrolio.zhuimeng.ui.search.SearchActivity;
import com.norrolio.zhuimeng.ui.user.UserCenterAlreadyLoginActivity;
import com.norrolio.zhuimeng.ui.user.UserCenterNotLoginActivity;
import com.norrolio.zhuimeng.ui.user.info.MoneyRechargeActivity;
import com.norrolio.zhuimeng.ui.user.info.UserMessageActivity;
import com.norrolio.zhuimeng.ui.user.info.ZhiMaActivity;
import com.norrolio.zhuimeng.ui.web.WebActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.BikeServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start and main screen, then the branches they rest on, then the words, places and taps of the screen. */
public class MainScreenTest extends AppTestBase {

    private static LocationManager lm() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The GPS provider is set before MainActivity starts, since with it off the screen offers
     * location settings at start.
     */
    private MainActivity main(boolean gps) {
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return start(MainActivity.class, null);
    }

    /** MainActivity with a GPS fix at the fleet's centre. */
    private MainActivity mainAtFleet() {
        MainActivity a = main(true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(BikeServer.LAT);
        l.setLongitude(BikeServer.LNG);
        // One fix at the fleet centre makes the map centre there and load the bikes around it.
        shadowOf(lm()).simulateLocation(l);
        idle();
        return a;
    }

    private static List<Marker> bikes(MainActivity a) {
        List<Marker> out = new ArrayList<>();
        // Keeps only markers whose attached object is a Bike, in the map's order, so index 1
        // always refers to the same bike for a given server.
        for (Marker m : a.mapFragment.getMap().getMapScreenMarkers()) if (m.getObject() instanceof Bike) out.add(m);
        return out;
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View child(Activity a, int id) {
        // First child of a container, used to tap the first row of a list.
        return ((android.view.ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String address(double lat, double lng) {
        return String.format(Locale.US, "校园路%.4f,%.4f号", lat, lng);
    }

    @Test
    public void startFetchesTheUserAndOpensMainOnceTheLogoHasFaded() {
        User u = login("13800000001", 1);
        // The cached user is cleared so the start screen has to fetch it from the server again.
        AppHolder.getInstance().user = null;
        StartActivity s = start(StartActivity.class, null);
        assertEquals(u.getMobile(), AppHolder.getInstance().user.getMobile());
        // 2100 ms cover the logo fade. The intent is only peeked here so next() can still pop it.
        idleFor(2100);
        assertTrue(shadowOf(s).peekNextStartedActivity().getBooleanExtra("islogin", false));
        assertEquals(MainActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void startWithARefusedTokenToastsTheServerMessageAndStillOpensMain() {
        // A stored token and secret the server refuses, so the user fetch fails with the server's
        // own message, yet MainActivity still opens.
        Arad.preferences.putString("userToken", "old").putString("userSecret", "old").flush();
        StartActivity s = start(StartActivity.class, null);
        idleFor(2100);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(AppHolder.getInstance().user);
        assertEquals(MainActivity.class.getName(), next(s));
    }

    @Test
    public void gpsFixCentresTheMapAndFillsBikesAroundAndMinimumFee() {
        MainActivity a = mainAtFleet();
        assertEquals(BikeServer.LAT, a.mapFragment.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(BikeServer.LAT, a.mapFragment.mCenterLocMarker.getPosition().latitude, 1e-9);
        // Six bikes come back around the fleet, the centre tip stays hidden while bikes are shown,
        // and the minimum fee reads 1.
        assertEquals(6, bikes(a).size());
        assertFalse(a.mapFragment.mCenterLocMarker.isInfoWindowShown());
        assertEquals("1", a.tvMainBikeMoney.getText().toString());
    }

    @Test
    public void cameraMovedWhereNoBikeIsClearsBikesAndShowsCentreTip() {
        MainActivity a = mainAtFleet();
        // Moving the camera a degree north leaves no bike in range. The bike markers clear and the
        // centre marker shows its info window.
        a.mapFragment.getMap().animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(
                new com.amap.api.maps.model.LatLng(BikeServer.LAT + 1, BikeServer.LNG), 18), null);
        idle();
        assertEquals(0, bikes(a).size());
        assertTrue(a.mapFragment.mCenterLocMarker.isInfoWindowShown());
    }

    @Test
    public void backFromLocationSettingsTheNextFixCentresAgain() {
        MainActivity a = mainAtFleet();
        a.mapFragment.getMap().animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(
                new com.amap.api.maps.model.LatLng(0, 0), 18), null);
        // The camera is moved away, then the result for request code 10, the location settings
        // request, comes back.
        a.onActivityResult(10, Activity.RESULT_CANCELED, null);
        // Just over 2 s let the next fix interval pass.
        idleFor(2001);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(BikeServer.LAT + 0.001);
        l.setLongitude(BikeServer.LNG);
        // The fix is stamped with both wall time and elapsed time. It must recentre the camera and
        // the centre marker even though the camera was moved by hand.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm()).simulateLocation(l);
        idle();
        assertEquals(BikeServer.LAT + 0.001, a.mapFragment.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(BikeServer.LAT + 0.001, a.mapFragment.mCenterLocMarker.getPosition().latitude, 1e-9);
    }

    @Test
    public void tappingABikeShowsDistanceReportTimeAndAddressAndXHidesIt() {
        MainActivity a = mainAtFleet();
        // Bike at index 1; its distance from the fleet centre must parse to an integer between 96
        // and 105 m.
        Marker m = bikes(a).get(1);
        a.mapFragment.getMap().performMarkerClick(m);
        idle();
        assertEquals(View.VISIBLE, a.mLlBicycleInfo.getVisibility());
        // The unit suffix is removed before the distance is parsed.
        int metres = Integer.parseInt(a.tvMainBikeDistance.getText().toString().replace("米", ""));
        assertTrue("distance " + metres, metres > 95 && metres < 106);
        assertEquals(((Bike) m.getObject()).getReport_time(), a.tvMainBikeTime.getText().toString());
        assertEquals(address(m.getPosition().latitude, m.getPosition().longitude), a.txtBicycleAddress.getText().toString());
        click(a.findViewById(R.id.iv_main_info_cancle));
        // 400 ms let the hide animation finish. Afterwards the panel is fully transparent and no
        // bike is selected.
        idleFor(400);
        assertEquals(0f, a.mLlBicycleInfo.getAlpha(), 0f);
        assertNull(a.mapFragment.mClickBike);
    }

    /**
     * Bike markers seen before reserving, kept because reserving removes them from the map.
     */
    private List<Marker> around;

    /**
     * Signs up, opens the map at the fleet, taps the bike at index 1 and presses reserve.
     */
    private MainActivity reserved(String mobile) {
        signUp(mobile);
        MainActivity a = mainAtFleet();
        around = bikes(a);
        a.mapFragment.getMap().performMarkerClick(around.get(1));
        idle();
        click(a.btnMainBikeReserve);
        return a;
    }

    @Test
    public void reserveShowsCountdownAndCancelClearsIt() {
        MainActivity a = reserved("13800000004");
        Bike b = a.mapFragment.mClickBike;
        assertEquals(View.VISIBLE, a.llMainReserve.getVisibility());
        // The reserve panel shows the IMEI from index 9 on: for example 110201611000003 gives
        // 000003.
        assertEquals(b.getImei().substring(9), a.tvMainReserveImei.getText().toString());
        assertEquals(address(b.getLatitude(), b.getLongitude()), a.tvMainReservePoi.getText().toString());
        idleFor(1000);
        // One second after reserving, the countdown reads a time from 14:00 to 15:59.
        assertTrue(a.tvMainReserveTime.getText().toString(), a.tvMainReserveTime.getText().toString().matches("1[45]:[0-5]\\d"));
        assertEquals(0, bikes(a).size());
        // While reserved, a tap on another bike must leave the selected bike unchanged.
        a.mapFragment.getMap().performMarkerClick(around.get(0));
        assertSame("a reserved map ignores bike taps", b, a.mapFragment.mClickBike);
        click(a.tvMainReserveCancle);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After cancelling, the map takes bike taps again and the server reports no reservation.
        assertTrue(a.mapFragment.reserveIsClick);
        assertFalse(APIFactory.getApiInstance().userReserve(null).toBlocking().first().success());
    }

    @Test
    public void reservationCountdownRunningOutCancelsAndToasts() {
        MainActivity a = reserved("13800000044");
        // Server and looper clocks both move 901 s, one second past 15 minutes, so the countdown
        // runs out.
        server.advance(901);
        idleFor(901_000);
        assertTrue(ShadowToast.showedToast("您的预约超时，请重新预约"));
        assertEquals("", a.tvMainReserveTime.getText().toString());
        assertEquals(0f, a.llMainReserve.getAlpha(), 0f);
        a.mapFragment.getMap().performMarkerClick(around.get(0));
        // With the reservation gone, a tap selects the tapped bike again.
        assertSame("the map takes bike taps again", around.get(0).getObject(), a.mapFragment.mClickBike);
    }

    @Test
    public void reserveButtonSendsUnfinishedUsersToTheirRegisterStep() {
        MainActivity a = mainAtFleet();
        a.mapFragment.getMap().performMarkerClick(bikes(a).get(1));
        idle();
        click(a.btnMainBikeReserve);
        // Logged out, reserve gives a toast and opens the first register step. Users logged in
        // with step 1 and step 2 are sent to recharge and to ZhiMa. The reserve panel stays hidden
        // throughout.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Register1Activity.class.getName(), next(a));
        login("13800000041", 1);
        click(a.btnMainBikeReserve);
        assertEquals(MoneyRechargeActivity.class.getName(), next(a));
        login("13800000042", 2);
        click(a.btnMainBikeReserve);
        assertEquals(ZhiMaActivity.class.getName(), next(a));
        assertEquals(View.GONE, a.llMainReserve.getVisibility());
    }

    @Test
    public void loggedInStartRestoresTheServersReservation() {
        signUp("13800000005");
        // A reservation made on the server before MainActivity starts is restored into the reserve
        // panel, with the short IMEI and an address.
        assertTrue(APIFactory.getApiInstance().reserveBike("110201611000003").toBlocking().first().success());
        MainActivity a = main(true);
        assertEquals(View.VISIBLE, a.llMainReserve.getVisibility());
        assertEquals("000003", a.tvMainReserveImei.getText().toString());
        assertTrue(a.tvMainReservePoi.getText().toString().startsWith("校园路"));
        idleFor(1000);
        assertTrue(a.tvMainReserveTime.getText().toString().matches("1[45]:[0-5]\\d"));
    }

    @Test
    public void loggedInStartWithoutReservationRestoresTheRide() {
        signUp("13800000051");
        // A scan-unlock on the server with no reservation leaves a ride open. MainActivity
        // restores it into the use panel at 0 minutes and hides the scan button.
        assertTrue(APIFactory.getApiInstance().scanUnlock("110201611000004").toBlocking().first().success());
        MainActivity a = main(true);
        assertEquals(View.GONE, a.llMainReserve.getVisibility());
        assertEquals(View.VISIBLE, a.llMainUse.getVisibility());
        assertEquals("000004", a.tvMainUseImei.getText().toString());
        assertEquals("0", a.tvMainUseTime.getText().toString());
        assertEquals(View.GONE, a.btnScan.getVisibility());
    }

    @Test
    public void popConfigShowsClaimDialogAndBannerBothOpeningTheirPage() {
        // Pop and top status both set to 1 turn on the claim dialog and the banner.
        server.popStatus = "1";
        server.topStatus = "1";
        MainActivity a = main(true);
        ClaimDialog d = (ClaimDialog) a.getSupportFragmentManager().findFragmentByTag("claimDialog");
        assertTrue(d.isAdded());
        // The dialog picture comes from the server's img path.
        assertEquals(server.url() + "img/pop.png", d.getArguments().getString("pic"));
        assertEquals(View.VISIBLE, a.top_guangao.getVisibility());
        // The banner opens the guide page and the dialog picture opens the share page, each in
        // GuanActivity with its title.
        click(a.top_guangao);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GuanActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(server.url() + "page/login", i.getStringExtra("url"));
        assertEquals("用车指南", i.getStringExtra("tiitle"));
        assertEquals("关闭", ((TextView) d.getView().findViewById(R.id.iv_claim_close)).getText().toString());
        click(d.getView().findViewById(R.id.iv_claim_pic));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(server.url() + "page/share", i.getStringExtra("url"));
        assertEquals("邀请好友", i.getStringExtra("tiitle"));
    }

    @Test
    public void popStatusOtherThanOneShowsNoClaimDialog() {
        // Banner on but pop status not 1: no claim dialog is added.
        server.topStatus = "1";
        MainActivity a = main(true);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("claimDialog"));
    }

    @Test
    public void newerServerVersionShowsUpdateDialogWithLineBreaks() {
        // Server version 2 triggers the update dialog, whose message has a line break between the
        // version and the notes.
        server.version = "2";
        main(true);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本2\n修复已知问题", shadowOf(d).getMessage().toString());
    }

    @Test
    public void sameServerVersionShowsNoUpdateDialog() {
        // With the server's default version no alert dialog is shown at all.
        main(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gpsOffOffersLocationSettings() {
        MainActivity a = main(false);
        UIUtils.AlertDialogFragment f = (UIUtils.AlertDialogFragment) a.getSupportFragmentManager().findFragmentByTag("alert");
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) f.getDialog();
        assertEquals("您的GPS定位还未开启，是否开启？", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens location settings for a result, with request code 10.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, r.intent.getAction());
        assertEquals(10, r.requestCode);
    }

    private static int count(MainActivity a, Class<?> cls) {
        int n = 0;
        // Counts fragments of one class, so a test can show that a second help click does not
        // stack a second dialog.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) n++;
        return n;
    }

    @Test
    public void helpShowsUnlockHelpLoggedInAndCommonQuestionsOtherwiseOneAtATime() {
        MainActivity a = main(true);
        // Logged out, two clicks leave one pager dialog with three pages. After login, two clicks
        // leave one help list with three rows.
        click(a.btnHelp);
        click(a.btnHelp);
        assertEquals(1, count(a, HelpViewPagerDialog.class));
        HelpViewPagerDialog p = (HelpViewPagerDialog) a.getSupportFragmentManager().findFragmentByTag("pageDialog");
        assertEquals(3, ((ViewPager) p.getView().findViewById(R.id.vp_help)).getAdapter().getCount());
        p.dismiss();
        login("13800000009", 1);
        click(a.btnHelp);
        click(a.btnHelp);
        assertEquals(1, count(a, HelpDialog.class));
        HelpDialog h = (HelpDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView rv = h.getView().findViewById(R.id.rv_help);
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void toolbarOpensUserCentreMessagesAndSearchWhosePlaceMovesTheCamera() {
        MainActivity a = main(true);
        // Logged out, both the user centre icon and the message icon open the not-logged-in user
        // centre.
        click(a.findViewById(R.id.iv_main_toolbar_left));
        assertEquals(UserCenterNotLoginActivity.class.getName(), next(a));
        click(a.findViewById(R.id.iv_main_toolbar_message));
        assertEquals(UserCenterNotLoginActivity.class.getName(), next(a));
        login("13800000010", 1);
        click(a.findViewById(R.id.iv_main_toolbar_left));
        assertEquals(UserCenterAlreadyLoginActivity.class.getName(), next(a));
        click(a.findViewById(R.id.iv_main_toolbar_message));
        assertEquals(UserMessageActivity.class.getName(), next(a));
        click(a.findViewById(R.id.iv_main_toolbar_right));
        // Search starts for a result with request code 0. The chosen row sets result code 2 and
        // finishes. Feeding that result back moves the camera to 30.5295, 114.3550 and loads six
        // bikes there.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, r.requestCode);
        SearchActivity s = start(SearchActivity.class, r.intent);
        ((android.widget.EditText) s.findViewById(R.id.et_search_bar)).setText("图书馆");
        click(s.findViewById(R.id.tv_search_bar));
        click(child(s, R.id.rv_search));
        assertEquals(2, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(r.intent, 2, shadowOf(s).getResultIntent());
        idle();
        assertEquals(30.5295, a.mapFragment.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(114.3550, a.mapFragment.getMap().getCameraPosition().target.longitude, 1e-9);
        assertEquals(6, bikes(a).size());
    }

    @Test
    public void searchHistoryAndSavedAddressesGivePlacesBackAndEmptyFieldCloses() {
        login("13800000011", 1);
        // A usual address at 30.5, 114.3 is saved through the API before searching.
        APIFactory.getApiInstance().updateAddress(null, "30.5", "114.3", "家", "宿舍", "1").toBlocking().first();
        Intent key0 = new Intent().putExtra("key", 0);
        SearchActivity s = start(SearchActivity.class, key0);
        ((android.widget.EditText) s.findViewById(R.id.et_search_bar)).setText("食堂");
        click(s.findViewById(R.id.tv_search_bar));
        // Reopening search shows the earlier query as the one history entry. Tapping it searches
        // again, and the first row returns latitude 30.5280.
        s = start(SearchActivity.class, key0);
        assertEquals(1, ((android.view.ViewGroup) s.findViewById(R.id.ll_search_history)).getChildCount());
        click(child(s, R.id.ll_search_history));
        click(child(s, R.id.rv_search));
        assertEquals(30.5280, shadowOf(s).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        s = start(SearchActivity.class, key0);
        // The saved usual address appears in slot 1, and tapping it returns its stored latitude.
        assertEquals("家", ((TextView) s.findViewById(R.id.tv_usually_address_title1)).getText().toString());
        click(s.findViewById(R.id.rl_usually_address1));
        assertEquals(30.5, shadowOf(s).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        s = start(SearchActivity.class, key0);
        // Clearing empties the history. Searching with an empty field then closes the screen with
        // no result intent.
        click(s.findViewById(R.id.tv_search_history_clear));
        assertEquals(0, ((android.view.ViewGroup) s.findViewById(R.id.ll_search_history)).getChildCount());
        click(s.findViewById(R.id.tv_search_bar));
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getResultIntent());
    }

    @Test
    public void searchForAUsualAddressSlotSavesThePlaceInThatSlot() {
        login("13800000012", 1);
        APIFactory.getApiInstance().updateAddress(null, "30.5", "114.3", "家", "宿舍", "1").toBlocking().first();
        String id = APIFactory.getApiInstance().usuallyAddress(null).toBlocking().first().getResults().get(0).getId();
        // Key 1 with id1 aims the search at the first usual address slot. The chosen place
        // overwrites that entry, so the list still holds one address, now with the new name and
        // detail.
        SearchActivity s = start(SearchActivity.class, new Intent().putExtra("key", 1).putExtra("id1", id));
        ((android.widget.EditText) s.findViewById(R.id.et_search_bar)).setText("东门");
        click(s.findViewById(R.id.tv_search_bar));
        click(child(s, R.id.rv_search));
        assertTrue(s.isFinishing());
        List<com.norrolio.zhuimeng.model.bean.UsuallyAddress> list =
                APIFactory.getApiInstance().usuallyAddress(null).toBlocking().first().getResults();
        assertEquals(1, list.size());
        assertEquals("东门", list.get(0).getAddress());
        assertEquals("校园东路", list.get(0).getAddress_ext());
    }

    private static int[] centre(View v) {
        // Window coordinates of the view's centre; the halves use integer division.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** Text of the topmost shown TextView at the window point. */
    private static String wordAt(View v, int[] p) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A hidden view, or a point outside the view's window bounds, gives null.
        if (!v.isShown() || p[0] < at[0] || p[1] < at[1] || p[0] >= at[0] + v.getWidth() || p[1] >= at[1] + v.getHeight()) return null;
        String w = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText().toString() : null;
        // Children are checked in order and a later hit replaces an earlier one. The last child
        // containing the point therefore wins, and any child's text wins over its parent's.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String c = wordAt(((ViewGroup) v).getChildAt(i), p);
            if (c != null) w = c;
        }
        return w;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void laidOutMainScreenShowsEachControlsWordWithScanLocateAndHelpAtTheBottom() {
        MainActivity a = mainAtFleet();
        a.mapFragment.getMap().performMarkerClick(bikes(a).get(1));
        // 400 ms let the bike panel finish appearing before positions are read.
        idleFor(400);
        View root = a.getWindow().getDecorView();
        int[] ids = {R.id.iv_main_toolbar_left, R.id.iv_main_toolbar_right, R.id.iv_main_toolbar_message, R.id.rl_main_help,
                R.id.iv_main_info_cancle, R.id.rl_main_scan, R.id.btn_location, R.id.btn_help};
        String[] words = {"个人中心", "搜索", "消息", "登录后即可预约用车", "关闭", "扫码用车", "定位", "帮助"};
        for (int i = 0; i < ids.length; i++) {
            int[] c = centre(a.findViewById(ids[i]));
            assertEquals(words[i], wordAt(root, c));
            // The first five controls lie above the bottom quarter of the root's height; the last
            // three (scan, locate, help) lie within it.
            assertEquals(words[i], i > 4, c[1] > root.getHeight() * 3 / 4);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tapOnTheUserCentreIconAfterTheBikePanelClosesOpensTheUserCentre() {
        login("13800000013", 3);
        MainActivity a = mainAtFleet();
        a.mapFragment.getMap().performMarkerClick(bikes(a).get(1));
        idleFor(400);
        // The bike panel is closed and left 400 ms to finish before the touch is sent.
        click(a.findViewById(R.id.iv_main_info_cancle));
        idleFor(400);
        int[] c = centre(a.findViewById(R.id.iv_main_toolbar_left));
        // A raw down and up at the icon's centre go through the decor view, so whatever sits on
        // top at that point gets them. The user centre must open.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c[0], c[1], 0));
        }
        idle();
        assertEquals(UserCenterAlreadyLoginActivity.class.getName(), next(a));
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsLeaves() {
        MainActivity a = main(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press shows a toast and keeps the activity open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The security manager turns System.exit into a SecurityException carrying the status. Its
        // empty checkPermission allows everything else, including removing the manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second back press right after the first finishes the activity and calls
            // System.exit(0).
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginEventHidesThePromptAndSignOutPutsItBack() {
        MainActivity a = main(true);
        assertEquals(View.VISIBLE, a.tvMainHelp.getVisibility());
        User u = login("13800000012", 1);
        // A LoginEvent for a user at step 1 hides the login prompt and relabels the reserve
        // button. A SignOutEvent shows the prompt again.
        Arad.bus.post(new EventModel.LoginEvent(u));
        idle();
        assertEquals(View.GONE, a.tvMainHelp.getVisibility());
        assertEquals("完成注册可预约用车", a.btnMainBikeReserve.getText().toString());
        Arad.bus.post(new EventModel.SignOutEvent());
        idle();
        assertEquals(View.VISIBLE, a.tvMainHelp.getVisibility());
    }

    @Test
    public void webPagesLoadTheirLinkAndGuanItsUrlWithTitle() {
        // Each row gives the web extra, the server page path it loads and the title it shows.
        String[][] pages = {{"3", "recharge", "充值协议"}, {"4", "agreement", "用户协议"}, {"5", "unlock_help", "开锁帮助"}};
        for (String[] p : pages) {
            WebActivity w = start(WebActivity.class, new Intent().putExtra("web", Integer.parseInt(p[0])));
            assertEquals(server.url() + "page/" + p[1], shadowOf((android.webkit.WebView) w.findViewById(R.id.wb_web)).getLastLoadedUrl());
            assertEquals(p[2], w.getmTitle().getText().toString());
        }
        // GuanActivity loads its url extra as given and shows its tiitle extra as the title.
        GuanActivity g = start(GuanActivity.class, new Intent().putExtra("url", server.url() + "page/share").putExtra("tiitle", "邀请好友"));
        assertEquals(server.url() + "page/share", shadowOf((android.webkit.WebView) g.findViewById(R.id.wb_web)).getLastLoadedUrl());
        assertEquals("邀请好友", g.getmTitle().getText().toString());
    }
}
