/*
 * Robolectric tests for the wallet, recharge and money-details screens and for deposit refund.
 * Payment goes through the static hook PayUtil.answer. Its default ends in the 支付失败 toast, and
 * tests swap in lambdas that either pay on the test server or just count calls. restoreBilling
 * puts the default back after each test, so a replaced hook never carries into later tests.
 */
package com.norrolio.zhuimeng.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrolio.l2_pay.PayUtil;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.user.info.MoneyDetailsActivity;
import com.norrolio.zhuimeng.ui.user.info.UserWalletActivity;
import com.norrolio.zhuimeng.ui.user.info.WalletRechargeActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet: balance, recharge, money details and deposit refund. */
public class WalletTest extends AppTestBase {
    /**
     * Captured when the class initialises, before any test replaces the hook, so this is the
     * default that gets restored.
     */
    private static final PayUtil.Answer UNPAID = PayUtil.answer;
    /**
     * JUnit makes a new instance for each test, so this count starts at 0 every time.
     */
    private int payments;

    @After
    public void restoreBilling() {
        PayUtil.answer = UNPAID;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static User serverUser() {
        User u = AppHolder.getInstance().user;
        // Reads the user through user/info so assertions see the server's state, not the app's
        // held copy.
        return APIFactory.getApiInstance().userInfo(u.getAccessToken(), u.getAccessSecret()).toBlocking().first().getResults();
    }

    private void confirmRefund(UserWalletActivity w) {
        // The refund is reached through tv_user_wallet_recharge, which opens a confirmation
        // dialog; its positive button sends the request.
        click(w, R.id.tv_user_wallet_recharge);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void walletRechargesShowsDetailsAndRefundsDeposit() {
        login("13800000031", 3);
        UserWalletActivity w = start(UserWalletActivity.class, null);
        assertEquals("0", text(w, R.id.tv_user_wallet_km));
        // 199 matches BikeServer.DEPOSIT.
        assertEquals("押金199元", text(w, R.id.tv_user_wallet_money));
        click(w, R.id.btn_user_wallet);
        assertEquals(WalletRechargeActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        WalletRechargeActivity r = start(WalletRechargeActivity.class, null);
        assertEquals("微信支付", text(r, R.id.tv_register_wechat));
        // The first attempt uses preset 20 with the default payment answer. It fails, and the held
        // balance stays "0".
        click(r, R.id.btn_wallet_recharge_20);
        click(r, R.id.btn_wallet_recharge);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", AppHolder.getInstance().user.getMoney());

        PayUtil.answer = (type, callback) -> {
            // Payment is marked on the server before success is reported, so the app's next read
            // already sees the 25. markChargePaid throws unless charge/pay has first opened an
            // order, so the app must have sent that request.
            server.markChargePaid("13800000031");
            callback.onSuccess(type);
        };
        ((EditText) r.findViewById(R.id.et_wallet_recharge)).setText("25");
        click(r, R.id.rl_register_wechat_choose);
        click(r, R.id.btn_wallet_recharge);
        // Both the app's held user and the server must show 25.
        assertEquals("25", AppHolder.getInstance().user.getMoney());
        assertEquals("25", serverUser().getMoney());
        assertTrue(r.isFinishing());

        click(w, R.id.arad_toolbar_right);
        assertEquals(MoneyDetailsActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        MoneyDetailsActivity d = start(MoneyDetailsActivity.class, null);
        ViewGroup rows = d.findViewById(R.id.ll_money_details);
        assertEquals(1, rows.getChildCount());
        // The only row is the recharge. The server prefixes positive amounts with "+", giving
        // "+25元".
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("余额充值  +25元"));

        confirmRefund(w);
        assertEquals("退款申请已发送", ShadowToast.getTextOfLatestToast());
        // The refund succeeds because this user has no open trip, and the server's deposit drops
        // to 0.
        assertEquals("0", serverUser().getDeposit());
    }

    @Test
    public void rechargeBelowOneYuanSendsNothing() {
        login("13800000032", 3);
        // This answer never calls back and only counts calls, so any payment attempt shows up in
        // payments.
        PayUtil.answer = (type, callback) -> payments++;
        WalletRechargeActivity r = start(WalletRechargeActivity.class, null);
        click(r, R.id.btn_wallet_recharge_10); // the preset already chosen: a second tap clears it
        click(r, R.id.btn_wallet_recharge);
        assertEquals("最低充值1元", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_wallet_recharge)).setText("0");
        click(r, R.id.btn_wallet_recharge);
        // Zero shows PayUtil was not reached for either the cleared preset or the typed 0.
        assertEquals(0, payments);
        assertFalse(r.isFinishing());
    }

    @Test
    public void leavingRechargeBeforeItsPaymentMethodsArriveLoadsNothing() {
        login("13800000034", 3);
        TestScheduler io = new TestScheduler();
        // Every io-scheduled request now waits on this TestScheduler, so the answers started
        // during setup stay pending.
        RxJavaHooks.setOnIOScheduler(s -> io);
        ActivityController<WalletRechargeActivity> c = Robolectric.buildActivity(WalletRechargeActivity.class).setup();
        c.pause().stop().destroy();
        // The pending work runs only after the activity is destroyed, so any answer arrives late.
        io.triggerActions();
        idle(); // a late answer would load its icons with the destroyed screen, which throws: its toast
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refundWithoutDepositShowsServerRefusal() {
        // Register step 1 is passed, and the test expects a user with no deposit; the server
        // refuses a refund when the deposit is 0.
        login("13800000033", 1);
        confirmRefund(start(UserWalletActivity.class, null));
        assertEquals("您未缴纳押金", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress is hidden again
    }
}
