/*
 * Checks the two user-centre screens. The logged-in one renders the AppHolder user and routes each
 * row to its screen. It also redraws on ChangeUserInfoEvent, closes on SignOutEvent and pulses the
 * badge of the pending register step. The logged-out one shows the server's login page and fades
 * its toolbar as the list scrolls. frames() depends on the choreographer being paused, which only
 * the badge test sets.
 */
package com.norrolio.zhuimeng.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrolio.arad.Arad;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.user.credit.UserCreditActivity;
import com.norrolio.zhuimeng.ui.user.info.InviteFriendsActivity;
import com.norrolio.zhuimeng.ui.user.info.SettingActivity;
import com.norrolio.zhuimeng.ui.user.info.UserDiscountActivity;
import com.norrolio.zhuimeng.ui.user.info.UserGuideActivity;
import com.norrolio.zhuimeng.ui.user.info.UserInfoActivity;
import com.norrolio.zhuimeng.ui.user.info.UserMessageActivity;
import com.norrolio.zhuimeng.ui.user.info.UserTravelActivity;
import com.norrolio.zhuimeng.ui.user.info.UserWalletActivity;
import com.norrolio.zhuimeng.ui.user.info.ZhiMaActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two user centres. */
public class UserCenterTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idleFor(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** With the choreographer paused, one frame per idle: the first starts a new animation, the second moves it. */
    private static void frames() {
        idleFor(100);
        idleFor(400);
    }

    /**
     * Clicks, drains the looper and returns the class name of the started screen; fails with a
     * NullPointerException if nothing started.
     */
    private static String opened(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInCentreShowsUserAndOpensEachScreen() {
        login("13800000011", 3);
        // Replaces the logged-in user with fixed figures; Gson's fromJson parses leniently, so
        // unquoted keys and single quotes are accepted.
        AppHolder.getInstance().setUser(new Gson().fromJson("{mobile:'13800000011',register_step:3,money:'5',"
                + "total_juli:'12345.6',total_paitan:'2160',total_haoneng:'240.5'}", User.class));
        UserCenterAlreadyLoginActivity a = start(UserCenterAlreadyLoginActivity.class, null);
        // The middle four digits of the mobile number are masked.
        assertEquals("138****0011", text(a, R.id.tv_user_center_nick_name));
        assertEquals(View.GONE, a.findViewById(R.id.ll_user_center_register_not).getVisibility());
        // Worked figures: 12345.6 shows as 12.35 and 2160 as 2.16, both divided by 1000 to two
        // places; 240.5 shows as 240, so the calorie fraction is not rounded up.
        assertEquals("12.35", text(a, R.id.tv_user_center_number_km));
        assertEquals("2.16", text(a, R.id.tv_user_center_number_kg));
        assertEquals("240", text(a, R.id.tv_user_center_number_kcal));
        assertEquals("5 元", text(a, R.id.tv_user_money));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_yajin).getVisibility());

        // rows and screens are parallel arrays: the i-th row must open the i-th screen.
        int[] rows = {R.id.iv_user_center_head, R.id.rl_user_center_credit, R.id.rl_user_center_wallet,
                R.id.rl_user_center_travel, R.id.rl_user_center_discount, R.id.rl_user_center_message,
                R.id.rl_user_center_invite, R.id.rl_user_center_guide, R.id.rl_user_center_setting};
        Class<?>[] screens = {UserInfoActivity.class, UserCreditActivity.class, UserWalletActivity.class,
                UserTravelActivity.class, UserDiscountActivity.class, UserMessageActivity.class,
                InviteFriendsActivity.class, UserGuideActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), opened(a, rows[i]));
        }

        AppHolder.getInstance().user.setMoney("8");
        // The handler redraws while the post is delivered, so the new money shows with no idle().
        Arad.bus.post(new EventModel.ChangeUserInfoEvent());
        assertEquals("8 元", text(a, R.id.tv_user_money));
        // Sign-out finishes the screen only after the looper is drained.
        Arad.bus.post(new EventModel.SignOutEvent());
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void stepTwoUserIsSentToRealName() {
        login("13800000012", 2);
        UserCenterAlreadyLoginActivity a = start(UserCenterAlreadyLoginActivity.class, null);
        assertEquals(R.drawable.attestation_underway,
                shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_register_step3)).getDrawable()).getCreatedFromResId());
        assertEquals(ZhiMaActivity.class.getName(), opened(a, R.id.ll_user_center_register_not));
    }

    @Test
    public void registerBadgePulsesOneAtATimeAndStopsWithTheScreen() {
        // At step 1 the step-2 badge pulses.
        login("13800000013", 1);
        ShadowChoreographer.setPaused(true); // frames follow the looper's clock
        ActivityController<UserCenterAlreadyLoginActivity> c = Robolectric.buildActivity(UserCenterAlreadyLoginActivity.class).setup();
        View step2 = c.get().findViewById(R.id.iv_register_step2), step3 = c.get().findViewById(R.id.iv_register_step3);
        frames();
        assertNotEquals(1f, step2.getScaleX(), 0.01f);
        AppHolder.getInstance().user.setRegister_step(2);
        Arad.bus.post(new EventModel.ChangeUserInfoEvent());
        frames();
        // Once the step moves to 2 the step-2 badge is reset to exactly 1 and step 3 pulses
        // instead.
        assertEquals(1f, step2.getScaleX(), 0f);
        assertNotEquals(1f, step3.getScaleX(), 0.01f);
        float scale = step3.getScaleX();
        // After destroy, 500 ms more of frames leave the scale unchanged, so the pulse stops with
        // the screen.
        c.pause().stop().destroy();
        idleFor(500);
        assertEquals(scale, step3.getScaleX(), 0f);
    }

    @Test
    public void notLoggedInCentreShowsLoginPageAndUnlockHelp() {
        UserCenterNotLoginActivity a = start(UserCenterNotLoginActivity.class, null);
        // The web view loads the login page from the test server's address.
        assertEquals(server.url() + "page/login", shadowOf((WebView) a.findViewById(R.id.wb)).getLastLoadedUrl());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_user_center)).getAdapter().getItemCount());

        // The private listener is read by reflection and called with a null RecyclerView, so it
        // must work from dy alone: dy 400 gives alpha 0.5 and dy 800 full opacity.
        RecyclerView.OnScrollListener fade = ReflectionHelpers.getField(a, "rvListener");
        View bg = a.findViewById(R.id.diy_toolbar_bg);
        fade.onScrolled(null, 0, 400);
        assertEquals(0.5f, bg.getAlpha(), 0.001f);
        fade.onScrolled(null, 0, 800);
        assertEquals(1f, bg.getAlpha(), 0.001f);
    }
}
