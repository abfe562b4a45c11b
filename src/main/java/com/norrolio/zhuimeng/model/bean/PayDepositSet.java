/*
 * Deposit settings returned by payDepositSet: the deposit amount and description as strings, plus
 * the list of PayWay payment methods.
 */
package com.norrolio.zhuimeng.model.bean;

import java.util.List;

public class PayDepositSet {

    private String deposit_amount;//金额
    private String deposit_desc;//描述
    private List<PayWay> payment_method;

    public String getDeposit_amount() {
        return deposit_amount;
    }

    public void setDeposit_amount(String deposit_amount) {
        this.deposit_amount = deposit_amount;
    }

    /**
     * getAmount and setAmount are a second name for deposit_amount, so a value written through
     * either setter is what both getters return.
     */
    public String getAmount() {
        return deposit_amount;
    }

    public void setAmount(String amount) {
        this.deposit_amount = amount;
    }

    public String getDeposit_desc() {
        return deposit_desc;
    }

    public void setDeposit_desc(String deposit_desc) {
        this.deposit_desc = deposit_desc;
    }

    public List<PayWay> getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(List<PayWay> payment_method) {
        this.payment_method = payment_method;
    }
}
