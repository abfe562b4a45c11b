package com.norrolio.zhuimeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.norrolio.arad.Arad;
import com.norrolio.l2_pay.PayUtil;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.register.Register1Activity;
import com.norrolio.zhuimeng.ui.user.info.MoneyRechargeActivity;
import com.norrolio.zhuimeng.ui.user.info.ZhiMaActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.BikeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. {@code server}: the stand-in backend on 127.0.0.1, one per sandbox class loader; before each
 * test zhuimeng.api points at it, its state is reset, Schedulers.io runs at once (results wait on the main looper:
 * {@link #idle}), no user is held and the preferences are cleared. {@link #start} shows an activity and destroys it after
 * the test; {@link #login} holds a user signed in at a register step.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final BikeServer server;

    static {
        try { server = new BikeServer(0); } catch (IOException e) { throw new IllegalStateException(e); }
        System.setProperty("zhuimeng.api", server.url());
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpApp() {
        System.setProperty("zhuimeng.api", server.url());
        server.reset();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.getInstance().user = null;
        Arad.app.getSharedPreferences("arad", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDownApp() {
        RuntimeException first = null;
        for (ActivityController<?> c : controllers) {
            try { c.close(); } catch (RuntimeException e) { if (first == null) first = e; }
        }
        controllers.clear();
        RxJavaHooks.reset();
        if (first != null) throw first;
    }

    /** setup() (intent may be null) and idle; closed after the test. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        c.setup();
        idle();
        return c.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step 1..3 (2+ with deposit paid); sets AppHolder user and userToken/userSecret. */
    protected static User login(String mobile, int step) {
        User user = new Gson().fromJson(server.session(mobile, step), User.class);
        AppHolder.getInstance().setUser(user);
        Arad.preferences.putString("userToken", user.getAccessToken()).putString("userSecret", user.getAccessSecret()).flush();
        return user;
    }

    /**
     * Signs a new mobile up through the app's own screens to register step 3: Register1Activity with the server's SMS
     * code, MoneyRechargeActivity with the billing stand-in answering paid (restored after) and the server's deposit
     * order marked paid, then ZhiMaActivity with a name and ID. Gives the held user (token and secret saved).
     */
    protected User signUp(String mobile) {
        Register1Activity register = start(Register1Activity.class, null);
        ((EditText) register.findViewById(R.id.et_register_tel)).setText(mobile);
        register.findViewById(R.id.tv_register_get_code).performClick();
        idle();
        ((EditText) register.findViewById(R.id.et_register_code)).setText(server.lastCode(mobile));
        register.findViewById(R.id.btn_register_step1).performClick();
        idle();
        PayUtil.Answer unpaid = PayUtil.answer;
        PayUtil.answer = (type, callback) -> callback.onSuccess(type);
        try {
            start(MoneyRechargeActivity.class, null).findViewById(R.id.btn_money_recharge).performClick();
            idle();
        } finally {
            PayUtil.answer = unpaid;
        }
        server.markDepositPaid(mobile);
        ZhiMaActivity zhiMa = start(ZhiMaActivity.class, null);
        ((EditText) zhiMa.findViewById(R.id.et_register_name)).setText("张三");
        ((EditText) zhiMa.findViewById(R.id.et_register_id)).setText("420102199001011234");
        zhiMa.findViewById(R.id.btn_register_submit).performClick();
        idle();
        return AppHolder.getInstance().user;
    }
}
