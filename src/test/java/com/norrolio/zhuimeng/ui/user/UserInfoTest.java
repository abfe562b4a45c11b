/*
 * Robolectric tests that drive the user-info, campus-verification and frequent-address screens,
 * then check both the views and the server state read back through APIFactory. Small helpers read
 * a view's text, click and then run idle(), and click a view to capture the Intent it started.
 * pick() hands a chosen image path back to the screen as an ImageSelectorActivity result.
 * fillSchoolForm builds the starting state for both verification tests, which then differ only in
 * how many pictures they supply.
 */
package com.norrolio.zhuimeng.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.search.SearchActivity;
import com.norrolio.zhuimeng.ui.user.info.RealSchoolActivity;
import com.norrolio.zhuimeng.ui.user.info.UserInfoActivity;
import com.norrolio.zhuimeng.ui.user.info.UsuallyAddressActivity;
import com.norrolio.zhuimeng.util.AppHolder;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User info, campus verification and frequent addresses. */
public class UserInfoTest extends AppTestBase {

    /**
     * The cast requires the id to name a TextView or a subclass; EditText ids work too.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * idle() runs after every click so that the assertions that follow can see what the click
     * queued.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * getNextStartedActivity removes the Intent it returns from the shadow's queue, so each call
     * sees the next start. It gives null when the click started nothing, and callers then fail
     * with a NullPointerException rather than a failed assertion.
     */
    private static Intent opened(Activity a, int id) {
        click(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void userInfoShowsNameAndOpensVerificationAndAddresses() {
        login("13800000021", 3);
        UserInfoActivity a = start(UserInfoActivity.class, null);
        // The mobile 13800000021 must show masked as 138****0021, keeping the first three and last
        // four digits.
        assertEquals("138****0021", text(a, R.id.tv_user_info_name));
        // getCreatedFromResId tells which drawable resource the ImageView was built from, here
        // icon_mine.
        assertEquals(R.drawable.icon_mine, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_user_info_head)).getDrawable()).getCreatedFromResId());
        assertEquals(RealSchoolActivity.class.getName(), opened(a, R.id.rl_user_info_school).getComponent().getClassName());
        // opened() consumed the school row's Intent, so this check sees only the Intent started by
        // the address row.
        assertEquals(UsuallyAddressActivity.class.getName(), opened(a, R.id.rl_user_info_address).getComponent().getClassName());
    }

    /** Picks a school, types a student id and gives the picture for whichever picker asks; sends when both are given. */
    private RealSchoolActivity fillSchoolForm() {
        RealSchoolActivity a = start(RealSchoolActivity.class, null);
        // Tapping the school field must reveal the list. Its three rows match the three entries
        // BikeServer answers for misc/school_list.
        click(a.findViewById(R.id.et_school_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sv_school_list).getVisibility());
        ViewGroup list = a.findViewById(R.id.ll_school_list);
        assertEquals(3, list.getChildCount());
        // Child 1 is the second school in the server's order, so the field must then read 西区校园.
        click(list.getChildAt(1));
        assertEquals("西区校园", text(a, R.id.et_school_name));
        ((EditText) a.findViewById(R.id.et_school_id)).setText("2017001");
        // The submit button is already enabled with the school and student id filled, before any
        // picture is given.
        assertTrue(a.findViewById(R.id.btn_real_school).isEnabled());
        return a;
    }

    /**
     * Clicks the picker view, checks that ImageSelectorActivity was started, and delivers a
     * RESULT_OK result whose select_result extra holds one path. The path is copied into an
     * ArrayList because putStringArrayListExtra accepts only that type, not the list singletonList
     * returns.
     */
    private static void pick(Activity a, int id, String path) {
        Intent picker = opened(a, id);
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(path))));
    }

    /** vschool of the held user and of the server's user (the app reads neither back, so the field is read). */
    private static int vschool(boolean server) {
        User u = AppHolder.getInstance().user;
        // With server set, user/info is called with the held user's token and secret, and the test
        // blocks on the first emission.
        if (server) u = APIFactory.getApiInstance().userInfo(u.getAccessToken(), u.getAccessSecret()).toBlocking().first().getResults();
        return ReflectionHelpers.<Integer>getField(u, "vschool");
    }

    @Test
    public void campusVerificationSendsSchoolIdAndBothPictures() {
        login("13800000022", 3);
        RealSchoolActivity a = fillSchoolForm();
        pick(a, R.id.iv_sc, "/sdcard/sc.jpg");
        pick(a, R.id.iv_xxz, "/sdcard/xxz.jpg");
        click(a.findViewById(R.id.btn_real_school));
        // A value of 1 on both sides shows that the app updated its held user and also reached
        // user/vschool, which is the only place the server sets vschool to 1.
        assertEquals(1, vschool(false));
        assertEquals(1, vschool(true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void campusVerificationWithOnePictureSendsNothing() {
        login("13800000023", 3);
        RealSchoolActivity a = fillSchoolForm();
        pick(a, R.id.iv_sc, "/sdcard/sc.jpg");
        click(a.findViewById(R.id.btn_real_school));
        // A server value still at 0 shows no user/vschool request succeeded with only one picture,
        // and the screen stays open.
        assertEquals(0, vschool(true));
        assertFalse(a.isFinishing());
    }

    @Test
    public void addressPickedInSearchFillsTheSlotAndKeepsItsId() {
        login("13800000024", 3);
        UsuallyAddressActivity a = start(UsuallyAddressActivity.class, null);
        // Slot 1 opens search with key 1 and no id1 extra while it is empty. After a save, the
        // same slot must pass the saved address's id.
        Intent search = opened(a, R.id.rl_usually_address1);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("key", 0));
        assertNull(search.getStringExtra("id1"));

        // The captured Intent is replayed, so SearchActivity gets exactly the extras the address
        // screen sent.
        SearchActivity s = start(SearchActivity.class, search);
        ((EditText) s.findViewById(R.id.et_search_bar)).setText("图书馆");
        // Searches for 图书馆, and the first result row is what gets tapped below.
        click(s.findViewById(R.id.tv_search_bar));
        RecyclerView results = s.findViewById(R.id.rv_search);
        // A RecyclerView creates no child views until it is measured and laid out. Without this
        // 480x800 pass, getChildAt(0) would be null.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        click(results.getChildAt(0));
        // Choosing a result must close search and return the pick to the address screen.
        assertTrue(s.isFinishing());

        assertEquals("图书馆", text(a, R.id.tv_usually_address_title1));
        // Only slot 1 is filled, so slot 2 keeps its add-address prompt.
        assertEquals("添加常用地址", text(a, R.id.tv_usually_address_title2));
        assertEquals(R.drawable.icon_star, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_usually_address_star1)).getDrawable()).getCreatedFromResId());
        Intent again = opened(a, R.id.rl_usually_address1);
        // The expected id is the first address the server now lists. BikeServer gives a new
        // address a fresh id from its sequence counter, so this ties the slot to the entry the
        // pick created.
        assertEquals(APIFactory.getApiInstance().usuallyAddress(null).toBlocking().first().getResults().get(0).getId(),
                again.getStringExtra("id1"));
    }
}
