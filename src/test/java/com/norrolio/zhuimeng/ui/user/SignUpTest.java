/*
 * Walks a new user through sign-up against the test server. Register1Activity sends an SMS code
 * and logs in, MoneyRechargeActivity takes the deposit through PayUtil, and ZhiMaActivity submits
 * the real name; each step raises register_step by one and posts an event. The test object itself
 * subscribes to the app bus and collects LoginEvent and ChangeUserInfoEvent in events. Tests
 * register it only when they check events, and tearDown unregisters it. PayUtil.answer is a static
 * hook shared by all tests, so its default is captured once and put back after each test.
 */
package com.norrolio.zhuimeng.ui.user;

import android.widget.EditText;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.l2_pay.PayType;
import com.norrolio.l2_pay.PayUtil;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.register.Register1Activity;
import com.norrolio.zhuimeng.ui.user.info.MoneyRechargeActivity;
import com.norrolio.zhuimeng.ui.user.info.UserWalletActivity;
import com.norrolio.zhuimeng.ui.user.info.ZhiMaActivity;
import com.norrolio.zhuimeng.ui.web.WebActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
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

/** Sign-up: phone verification, deposit and real name. */
public class SignUpTest extends AppTestBase {
    /**
     * Events in the order posted; tests check events.get(0) for the first one, or emptiness when
     * nothing may be posted.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(EventModel.LoginEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(EventModel.ChangeUserInfoEvent e) {
        events.add(e);
    }

    /**
     * Captured when the class loads, before any test replaces the hook; with this default answer
     * the deposit test sees a failed payment.
     */
    private static final PayUtil.Answer UNPAID = PayUtil.answer;
    /**
     * Set by the replacement answer so the test can check which payment type reached PayUtil.
     */
    private PayType paidWith;

    @After
    public void tearDown() {
        // Restores the static hook so a success answer cannot leak into the next test;
        // unregistering is conditional because most tests never register.
        PayUtil.answer = UNPAID;
        if (Arad.bus.isRegistered(this)) Arad.bus.unregister(this);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
        // The resend countdown ticks on the computation scheduler, so a TestScheduler lets the
        // test step the wait one second at a time.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        Arad.bus.register(this);
        Register1Activity a = start(Register1Activity.class, null);
        type(a, R.id.et_register_tel, "13800000001");
        click(a, R.id.tv_register_get_code);
        TextView getCode = a.findViewById(R.id.tv_register_get_code);
        // One second after the request: 59 left and the button disabled.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("59秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // 59 more seconds make 60 in all, after which the label is restored and the button enabled
        // again.
        for (int i = 0; i < 59; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // lastCode reads the code the test server issued for this number; entering it enables the
        // next-step button.
        type(a, R.id.et_register_code, server.lastCode("13800000001"));
        assertTrue(a.findViewById(R.id.btn_register_step1).isEnabled());
        click(a, R.id.btn_register_step1);
        // Logging in stores the user in AppHolder and its token and secret in preferences, posts
        // LoginEvent, opens the logged-in centre and finishes.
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
        // The terms link opens WebActivity on page 4.
        assertEquals(4, next.getIntExtra("web", 0));
    }

    @Test
    public void signUpHelperReachesStepThreeOnBothSides() {
        User user = signUp("13800000002");
        // The local user and the server's record must agree on step 3.
        assertEquals(3, user.getRegister_step());
        assertEquals(3, APIFactory.getApiInstance().userInfo(user.getAccessToken(), user.getAccessSecret())
                .toBlocking().first().getResults().getRegister_step());
    }

    @Test
    public void depositShowsOfferAndMovesToStepTwoOnlyWhenPaid() {
        // Step 1 means no deposit yet, so the centre shows the not-registered banner.
        login("13800000003", 1);
        UserCenterAlreadyLoginActivity centre = start(UserCenterAlreadyLoginActivity.class, null);
        click(centre, R.id.ll_user_center_register_not);
        assertEquals(MoneyRechargeActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        Arad.bus.register(this);
        MoneyRechargeActivity a = start(MoneyRechargeActivity.class, null);
        assertEquals("199元", text(a, R.id.tv_register_deposit));
        assertEquals("押金199元，可随时申请退还", text(a, R.id.tv_register_deposit_desc));
        assertEquals("支付宝", text(a, R.id.tv_register_alipay));
        assertEquals("微信支付", text(a, R.id.tv_register_wechat));

        // No payment type chosen and the default hook: the toast reports failure, the step stays 1
        // and nothing is posted.
        click(a, R.id.btn_money_recharge);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppHolder.getInstance().user.getRegister_step());
        assertTrue(events.isEmpty());

        click(a, R.id.rl_register_wechat_choose);
        // The replacement records the type and reports success synchronously.
        PayUtil.answer = (type, callback) -> {
            paidWith = type;
            callback.onSuccess(type);
        };
        click(a, R.id.btn_money_recharge);
        assertEquals(PayType.WECHAT, paidWith);
        // A paid deposit raises the step to 2, posts ChangeUserInfoEvent and closes the screen;
        // the wallet then shows the deposit.
        assertEquals(2, AppHolder.getInstance().user.getRegister_step());
        assertTrue(events.get(0) instanceof EventModel.ChangeUserInfoEvent);
        assertTrue(a.isFinishing());
        assertEquals("押金199元", text(start(UserWalletActivity.class, null), R.id.tv_user_wallet_money));
        // The open user centre redraws: step 2 done, step 3 under way.
        assertEquals(R.drawable.attestation_succeed,
                shadowOf(((android.widget.ImageView) centre.findViewById(R.id.iv_register_step2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void realNameMovesToStepThree() {
        // Step 2 means the deposit is paid, so real name is the only step left.
        login("13800000004", 2);
        Arad.bus.register(this);
        ZhiMaActivity a = start(ZhiMaActivity.class, null);
        type(a, R.id.et_register_name, "张三");
        type(a, R.id.et_register_id, "420102199001011234");
        click(a, R.id.btn_register_submit);
        assertEquals(3, AppHolder.getInstance().user.getRegister_step());
        assertTrue(events.get(0) instanceof EventModel.ChangeUserInfoEvent);
        assertTrue(a.isFinishing());
    }

    @Test
    public void badPhoneOrCodeIsRefusedBeforeAnyLogin() {
        Register1Activity a = start(Register1Activity.class, null);
        // A number starting with 2 is refused before any request is sent.
        type(a, R.id.et_register_tel, "23800000001");
        click(a, R.id.tv_register_get_code);
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_register_tel, "13800000005");
        System.setProperty("zhuimeng.api", server.url() + "page/"); // a server that answers 404
        click(a, R.id.tv_register_get_code);
        // A 404 answer gives the generic error toast and the loading dialog is dismissed.
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("zhuimeng.api", server.url());
        click(a, R.id.tv_register_get_code);
        // The "x" prefix makes the code wrong while it still contains the real one.
        type(a, R.id.et_register_code, "x" + server.lastCode("13800000005"));
        click(a, R.id.btn_register_step1);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refused code leaves no user and no stored token.
        assertNull(AppHolder.getInstance().user);
        assertEquals("", Arad.preferences.getString("userToken"));
    }

    @Test
    public void realNameIsRefusedWhenFieldEmptyOrDepositUnpaid() {
        login("13800000006", 1);
        ZhiMaActivity a = start(ZhiMaActivity.class, null);
        type(a, R.id.et_register_name, "张三");
        // An empty ID field is refused first.
        click(a, R.id.btn_register_submit);
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_register_id, "420102199001011234");
        click(a, R.id.btn_register_submit);
        // With both fields filled, a step-1 user is refused for the unpaid deposit, and the step
        // and the screen stay as they were.
        assertEquals("请先缴纳押金", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppHolder.getInstance().user.getRegister_step());
        assertFalse(a.isFinishing());
    }
}
