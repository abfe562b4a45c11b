// Stands in for: com.norrolio.l2_pay.PayResultCallBack (the maker's pay module).
// Kind: billing, plain stand-in.
package com.norrolio.l2_pay;

public interface PayResultCallBack {
    void onSuccess(PayType payType);

    void onDealing(PayType payType);

    void onError(PayType payType, int errorCode);

    void onCancel(PayType payType);
}
