/*
 * Declares the three roles of the home screen in MVP form. The Model fetches nearby bikes and
 * config as Observables, the Presenter turns those results into calls on the View, and the View
 * draws or clears bike markers, shows the center hint, applies config and animates the top help
 * button.
 */
package com.norrolio.zhuimeng.mvp.contract;

import com.amap.api.maps.model.LatLng;
import com.norrolio.arad.base.BaseModel;
import com.norrolio.arad.base.BasePresenter;
import com.norrolio.arad.base.BaseView;
import com.norrolio.zhuimeng.model.bean.Bike;
import com.norrolio.zhuimeng.model.bean.ConfigInfo;

import java.util.List;

import rx.Observable;

/**
 * 首页 MVP 约定：周围车辆与配置信息
 */
public interface MainContract {

    interface View extends BaseView {
        void showAroundBike(List<Bike> list);

        void showCen();

        void clearAroundBike();

        void setConfig(ConfigInfo config);

        void topHelpButtonAnim(boolean hide);
    }

    interface Model extends BaseModel {
        /**
         * Coordinates travel as strings with longitude first, the reverse of LatLng's
         * latitude-first order.
         */
        Observable<List<Bike>> getBikes(String lon, String lat);

        Observable<ConfigInfo> getConfig();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void loginOut();

        public abstract void loginSuccess();

        /**
         * Takes a LatLng, and the implementation splits it into the longitude and latitude strings
         * that the Model expects.
         */
        public abstract void getBikes(LatLng latLng);
    }
}
