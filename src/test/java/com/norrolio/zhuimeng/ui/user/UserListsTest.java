/*
 * Robolectric tests for the trip list and trip detail, the credit, discount, message, guide and
 * invite screens, and log-out from settings. Trips are made by calling the API client directly and
 * moving the test server's clock and lock, so the screens have finished trips to show. Assertions
 * compare view text, started Intents, map markers, toasts and server answers. Each test signs in
 * with its own mobile, and BikeServer keys users by mobile, so their records stay apart.
 */
package com.norrolio.zhuimeng.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.norrolio.arad.Arad;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.api.ApiService;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.user.credit.UserCreditActivity;
import com.norrolio.zhuimeng.ui.user.info.InviteFriendsActivity;
import com.norrolio.zhuimeng.ui.user.info.SettingActivity;
import com.norrolio.zhuimeng.ui.user.info.UserDiscountActivity;
import com.norrolio.zhuimeng.ui.user.info.UserGuideActivity;
import com.norrolio.zhuimeng.ui.user.info.UserMessageActivity;
import com.norrolio.zhuimeng.ui.user.info.UserTravelActivity;
import com.norrolio.zhuimeng.ui.user.info.UserTripDetail;
import com.norrolio.zhuimeng.util.LoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import standin.BikeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trips and the other user-centre screens. */
public class UserListsTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the container's rows are TextViews. An empty list gives null from getChildAt(0), and
     * a row of another type fails the cast.
     */
    private static String firstRow(Activity a, int id) {
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tripListOpensDetailWithFiguresAndMarkers() {
        login("13800000041", 3);
        ApiService api = APIFactory.getApiInstance();
        String imei = "110201611000001";
        // scanUnlock opens a trip on the first bike. Its results are read as a raw map to get the
        // trip id.
        String id = (String) ((Map<?, ?>) api.scanUnlock(imei).toBlocking().first().getResults()).get("id");
        // The server clock moves 600 s before the lock, so the trip lasts ten minutes. Worked
        // through BikeServer.lock: (600 + 1799) / 1800 = 1 unit at 1 yuan, hence the "1元" in the
        // row.
        server.advance(600);
        // Locking 0.01° north of the start gives the detail map two distinct marker points.
        server.lock(imei, BikeServer.LAT + 0.01, BikeServer.LNG);
        // postTrip and userConsume come after the lock because the server refuses both on an open
        // trip with 行程未结束.
        api.postTrip(id, "东门", "图书馆").toBlocking().first();
        // The detail screen must show these figures: 1534 as distance "1.53", and 3313 echoed as
        // "3313.0", because the server stores the parsed double with String.valueOf.
        api.userConsume(id, "1534", "3313", "368.16").toBlocking().first();

        UserTravelActivity t = start(UserTravelActivity.class, null);
        ViewGroup rows = t.findViewById(R.id.ll_user_travel);
        assertEquals(1, rows.getChildCount());
        // The row ends with the amount and the two addresses sent by postTrip.
        assertTrue(firstRow(t, R.id.ll_user_travel).endsWith("  1元\n东门 → 图书馆"));
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(t).getNextStartedActivity();
        assertEquals(UserTripDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));

        UserTripDetail d = start(UserTripDetail.class, detail);
        // The time "10" is the 600 s on the server clock shown in minutes.
        assertEquals("1.53", text(d, R.id.tv_cycling_details_distance));
        assertEquals("10", text(d, R.id.tv_cycling_details_time));
        assertEquals("3313.0", text(d, R.id.tv_cycling_details_g));
        assertEquals("368.16", text(d, R.id.tv_cycling_details_kCal));
        List<Marker> markers = ((MapView) d.findViewById(R.id.map_container)).getMap().getMapScreenMarkers();
        assertEquals(2, markers.size());
        // The first marker is the unlock point, where bike 000001 stood at the fleet centre. The
        // second is the lock point 0.01° north.
        assertEquals(BikeServer.LAT, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(BikeServer.LAT + 0.01, markers.get(1).getPosition().latitude, 1e-9);
    }

    @Test
    public void tripWhoseFiguresWereNeverPostedShowsItsTimeAndMarkers() {
        login("13800000044", 3);
        String imei = "110201611000002";
        String id = (String) ((Map<?, ?>) APIFactory.getApiInstance().scanUnlock(imei).toBlocking().first().getResults()).get("id");
        server.advance(600);
        server.lock(imei, BikeServer.LAT + 0.01, BikeServer.LNG);
        UserTripDetail d = start(UserTripDetail.class, new Intent().putExtra("id", id));
        assertEquals("10", text(d, R.id.tv_cycling_details_time));
        assertEquals("", text(d, R.id.tv_cycling_details_distance));
        assertEquals(2, ((MapView) d.findViewById(R.id.map_container)).getMap().getMapScreenMarkers().size());
        // A null latest toast means no toast was shown at all during this test, including an error
        // toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void creditDiscountsMessagesGuideAndInviteShowServerData() {
        login("13800000042", 3);
        // BikeServer answers user/lastMonthScore as 100 plus the number of closed trips, which is
        // 0 for this new user.
        assertEquals("100", text(start(UserCreditActivity.class, null), R.id.tv_user_credit_num));
        // Sign-in gives each new user this one-yuan coupon. Only the prefix is checked because the
        // expiry date follows it.
        assertTrue(firstRow(start(UserDiscountActivity.class, null), R.id.ll_user_discount).startsWith("新用户骑行券  1元\n有效期至 "));
        // The 欢迎注册 message is added at sign-up, and its time follows the two spaces.
        assertTrue(firstRow(start(UserMessageActivity.class, null), R.id.ll_user_message).startsWith("欢迎注册  "));
        RecyclerView guide = start(UserGuideActivity.class, null).findViewById(R.id.rv_user_guide);
        assertEquals(3, guide.getAdapter().getItemCount());

        InviteFriendsActivity invite = start(InviteFriendsActivity.class, null);
        assertEquals("校园单车，骑行更轻松", text(invite, R.id.tv_invite_title));
        click(invite, R.id.btn_invite_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // The test expects that share target to end in the screen's 分享失败 toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsSessionOnBothSidesAndClosesUserCentre() {
        User user = login("13800000043", 3);
        // A trip id is stored first so the test can check that log-out empties it.
        Arad.preferences.putString("trip_id", "7").flush();
        UserCenterAlreadyLoginActivity centre = start(UserCenterAlreadyLoginActivity.class, null);
        SettingActivity s = start(SettingActivity.class, null);
        click(s, R.id.btn_setting_logout);
        assertTrue(s.isFinishing());
        // The user centre, started earlier, must also finish, not just the settings screen.
        assertTrue(centre.isFinishing());
        assertFalse(LoginUtil.isLogin());
        assertEquals("", Arad.preferences.getString("trip_id"));
        assertTrue(JPushInterface.isPushStopped(Arad.app));
        // The old token and secret must now be rejected. user/info answers -1002, the server's
        // code for an unknown session.
        assertEquals("-1002", APIFactory.getApiInstance().userInfo(user.getAccessToken(), user.getAccessSecret())
                .toBlocking().first().getErrorCode());
    }

    @Test
    public void logoutOfASessionEndedElsewhereStillSignsOutAndCloses() {
        login("13800000045", 3);
        UserCenterAlreadyLoginActivity centre = start(UserCenterAlreadyLoginActivity.class, null);
        // The server session is ended first, so the app's own log-out request meets -1002. The
        // screen must still sign out locally and close both screens.
        APIFactory.getApiInstance().logout(null).toBlocking().first();
        SettingActivity s = start(SettingActivity.class, null);
        click(s, R.id.btn_setting_logout);
        assertTrue(s.isFinishing());
        assertTrue(centre.isFinishing());
        assertFalse(LoginUtil.isLogin());
    }
}
