/*
 * Calls the deposit-settings endpoint through APIFactory against the local server that AppTestBase
 * resets. It checks that the saved credentials go out with the request and that the reply fills
 * the PayDepositSet bean.
 */
package com.norrolio.zhuimeng.model.api;

import com.norrolio.arad.Arad;
import com.norrolio.arad.error.AradException;
import com.norrolio.zhuimeng.AppTestBase;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.bean.PayDepositSet;

import org.junit.Test;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

public class APIFactoryTest extends AppTestBase {

    private static TestSubscriber<PayDepositSet> depositInfo() {
        TestSubscriber<PayDepositSet> ts = new TestSubscriber<>();
        // Subscribes and idles, so the result is ready on return.
        APIFactory.getApiInstance().payDepositSet("").compose(RxHelper.<PayDepositSet>handleResult()).subscribe(ts);
        idle();
        return ts;
    }

    @Test
    public void savedTokenIsSentAndBeanFilled() {
        login("13800000001", 1);
        PayDepositSet set = depositInfo().getOnNextEvents().get(0);
        assertEquals("199", set.getDeposit_amount());
        assertEquals("wechat", set.getPayment_method().get(1).getPayment());
        assertEquals("微信支付", set.getPayment_method().get(1).getName());

        // Only the saved secret changes and the server now answers -1002, so the secret is part of
        // the request.
        Arad.preferences.putString("userSecret", "wrong").flush();
        assertEquals("-1002", ((AradException) depositInfo().getOnErrorEvents().get(0)).getError_code());
    }
}
