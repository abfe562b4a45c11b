// Stands in for: com.tencent.mm.sdk.modelpay.PayReq (WeChat billing SDK's payment request).
// Kind: billing SDK, plain stand-in. The fields the app sets.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
