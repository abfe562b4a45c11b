// Stands in for: com.norrolio.l2_pay.PayUtil (the maker's pay module over the Alipay and WeChat SDKs).
// Kind: billing, plain stand-in. Takes no money: every payment answers unpaid through onError.
// Only test code may put another answer in `answer`.
package com.norrolio.l2_pay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;

public class PayUtil {
    /** Error code of the unpaid answer: no payment client here. */
    public static final int ERROR_NO_CLIENT = -1;

    public interface Answer {
        void answer(PayType type, PayResultCallBack callback);
    }

    /** How payments are answered. Unpaid; only test code sets another. */
    public static Answer answer = new Answer() {
        @Override
        public void answer(PayType type, PayResultCallBack callback) {
            callback.onError(type, ERROR_NO_CLIENT);
        }
    };

    static String wxAppId;

    public static void pay(Activity activity, PayType type, String orderInfo, PayResultCallBack callback) {
        answer.answer(type, callback);
    }

    public static void initWx(String appId) {
        wxAppId = appId;
    }

    public static void wxPay(Activity activity, PayReq request, PayResultCallBack callback) {
        answer.answer(PayType.WECHAT, callback);
    }
}
