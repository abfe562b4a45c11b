/*
 * Checks how RxHelper's transformers turn responses and errors into values or an AradException. It
 * relies on AppTestBase resetting the preferences, the held user and the scheduler before each
 * test. run subscribes a TestSubscriber and idles the main looper so that delivered events are
 * visible; result builds a typed response from JSON; error asserts that no value arrived and
 * returns the first error.
 */
package com.norrolio.zhuimeng.base;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norrolio.arad.Arad;
import com.norrolio.arad.error.AradException;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.model.HttpModel;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.util.AppHolder;
import com.norrolio.zhuimeng.util.LoginUtil;

import org.junit.Before;
import org.junit.Test;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import cn.jpush.android.api.JPushInterface;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RxHelperTest extends AppTestBase {

    @Before
    public void setUp() {
        // Push is resumed first so the logout test can tell that the forced logout stopped it.
        JPushInterface.resumePush(Arad.app);
    }

    private static <T> TestSubscriber<T> run(Observable<T> o) {
        TestSubscriber<T> ts = new TestSubscriber<>();
        o.subscribe(ts);
        // Results arrive on the main looper, so they are visible only after it idles.
        idle();
        return ts;
    }

    private static TestSubscriber<String> result(String json) {
        // The TypeToken keeps the generic type, so data is read as a String.
        HttpModel<String> m = new Gson().fromJson(json, new TypeToken<HttpModel<String>>() {}.getType());
        return run(Observable.just(m).compose(RxHelper.<String>handleResult()));
    }

    private static AradException error(TestSubscriber<?> ts) {
        ts.assertNoValues();
        // Casts the first error; any other exception type fails the test with a
        // ClassCastException.
        return (AradException) ts.getOnErrorEvents().get(0);
    }

    @Test
    public void successIsUnwrapped() {
        // Code "000" means success, and only data reaches the subscriber.
        result("{\"succeed\":\"000\",\"sucinfo\":\"ok\",\"data\":\"bike\"}").assertValue("bike");
    }

    @Test
    public void serverErrorCarriesCodeAndMessage() {
        AradException e = error(result("{\"succeed\":\"-1\",\"sucinfo\":\"验证码错误\"}"));
        // The server's code becomes error_code, and sucinfo becomes the message.
        assertEquals("-1", e.getError_code());
        assertEquals("验证码错误", e.getMessage());
    }

    @Test
    public void transportErrorsBecomeMessages() {
        Throwable[] causes = {new UnknownHostException(), new SocketTimeoutException(),
                new JsonSyntaxException("x"), new IllegalStateException()};
        // Paired by index with causes.
        String[] messages = {"当前无网络", "服务器响应超时", "未检测到后台数据", "未知错误"};
        for (int i = 0; i < causes.length; i++) {
            Observable<HttpModel<String>> failing = Observable.error(causes[i]);
            assertEquals(messages[i], error(run(failing.compose(RxHelper.<String>handleResult()))).getMessage());
        }
    }

    @Test
    public void forcedLogoutClearsSessionAndStopsPush() {
        AppHolder.getInstance().setUser(new Gson().fromJson("{\"mobile\":\"13800000000\"}", User.class));
        // Seeds the session keys so the forced logout can be seen clearing each one.
        Arad.preferences.putString("userToken", "t").putString("userSecret", "s").putString("trip_id", "7")
                .putString("locked_lat", "30.5").putString("useImei", "110201611000001").flush();
        assertTrue(LoginUtil.isLogin());

        // Code -1002 still fails the call, and it also logs the session out.
        assertEquals("-1002", error(result("{\"succeed\":\"-1002\",\"sucinfo\":\"请重新登录\"}")).getError_code());

        assertFalse(LoginUtil.isLogin());
        // The held user stays non-null but no longer carries the mobile; isLogin is false because
        // the saved token is gone.
        assertNull(AppHolder.getInstance().user.getMobile());
        assertEquals("", Arad.preferences.getString("userSecret"));
        assertEquals("", Arad.preferences.getString("trip_id"));
        assertEquals("", Arad.preferences.getString("useImei"));
        // The saved latitude goes back to "0.0", not to an empty string.
        assertEquals("0.0", Arad.preferences.getString("locked_lat"));
        assertTrue(JPushInterface.isPushStopped(Arad.app));
    }

    @Test
    public void jsonResultPassesSuccessAndReportsErrors() {
        JsonObject ok = new Gson().fromJson("{\"succeed\":\"88\"}", JsonObject.class);
        // An object with succeed "88" is emitted unchanged.
        run(Observable.just(ok).compose(RxHelper.handleJsonResult())).assertValue(ok);

        // A token is saved so the -1002 case below can be seen clearing it.
        Arad.preferences.putString("userToken", "t").flush();
        JsonObject out = new Gson().fromJson("{\"succeed\":\"-1002\",\"sucinfo\":\"请重新登录\"}", JsonObject.class);
        AradException e = error(run(Observable.just(out).compose(RxHelper.handleJsonResult())));
        assertEquals("-1002", e.getError_code());
        assertEquals("请重新登录", e.getMessage());
        assertEquals("", Arad.preferences.getString("userToken"));

        JsonObject bare = new JsonObject();
        e = error(run(Observable.just(bare).compose(RxHelper.handleJsonResult())));
        // With neither key present, the code and the message both come out empty.
        assertEquals("", e.getError_code());
        assertEquals("", e.getMessage());
    }
}
