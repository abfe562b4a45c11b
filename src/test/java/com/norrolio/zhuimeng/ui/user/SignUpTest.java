package com.norrolio.zhuimeng.ui.user;

import android.widget.EditText;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.l2_pay.PayUtil;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.register.Register1Activity;
import com.norrolio.zhuimeng.ui.user.info.MoneyRechargeActivity;
import com.norrolio.zhuimeng.ui.user.info.ZhiMaActivity;
import com.norrolio.zhuimeng.ui.web.WebActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up: phone verification, deposit and real name (issue 6, jobs 1 to 3). */
public class SignUpTest extends AppTestBase {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(EventModel.LoginEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(EventModel.ChangeUserInfoEvent e) {
        events.add(e);
    }

    @After
    public void tearDown() {
        if (Arad.bus.isRegistered(this)) Arad.bus.unregister(this);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void phoneCodeLogsInAndOpensUserCentre() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        Arad.bus.register(this);
        Register1Activity a = start(Register1Activity.class, null);
        type(a, R.id.et_register_tel, "13800000001");
        click(a, R.id.tv_register_get_code);
        TextView getCode = a.findViewById(R.id.tv_register_get_code);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("59秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        for (int i = 0; i < 59; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(a, R.id.et_register_code, server.lastCode("13800000001"));
        click(a, R.id.btn_register_step1);
        User user = AppHolder.getInstance().user;
        assertEquals("13800000001", user.getMobile());
        assertEquals(user.getAccessToken(), Arad.preferences.getString("userToken"));
        assertEquals(user.getAccessSecret(), Arad.preferences.getString("userSecret"));
        assertTrue(events.get(0) instanceof EventModel.LoginEvent);
        assertEquals(UserCenterAlreadyLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void termsLinkOpensUserTerms() {
        Register1Activity a = start(Register1Activity.class, null);
        click(a, R.id.tv_register_pact);
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("web", 0));
    }

    @Test
    public void signUpHelperReachesStepThreeOnBothSides() {
        User user = signUp("13800000002");
        assertEquals(3, user.getRegister_step());
        assertEquals(3, APIFactory.getApiInstance().userInfo(user.getAccessToken(), user.getAccessSecret())
                .toBlocking().first().getResults().getRegister_step());
    }
}
