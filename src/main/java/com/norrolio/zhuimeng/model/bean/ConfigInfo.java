/*
 * Server config with car_amount and deposit_amount kept as strings, plus two Adv entries.
 */
package com.norrolio.zhuimeng.model.bean;

public class ConfigInfo {

    private String car_amount;
    private String deposit_amount;
    private Adv pop;
    private Adv top;

    public String getCar_amount() {
        return car_amount;
    }

    public String getDeposit_amount() {
        return deposit_amount;
    }

    public Adv getPop() {
        return pop;
    }

    public Adv getTop() {
        return top;
    }

    /** 弹窗广告 pop 和顶部广告 top */
    public static class Adv {
        /**
         * All four ad fields are strings, status included.
         */
        private String status;
        private String pic;
        private String linkurl;
        private String title;

        public String getStatus() {
            return status;
        }

        public String getPic() {
            return pic;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }
    }
}
