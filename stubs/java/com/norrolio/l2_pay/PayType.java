// Stands in for: com.norrolio.l2_pay.PayType (the maker's pay module).
// Kind: billing, plain stand-in.
package com.norrolio.l2_pay;

public enum PayType {
    ALI,
    WECHAT
}
