/*
 * Drives the home screen through the inherited mModel and mView fields. Config is requested on
 * start and again after login, and a bike lookup for a map point ends either in markers or in the
 * empty-area hint. Each request subscribes directly with a fresh Subscriber. onError and
 * onCompleted do nothing, so a failed call leaves the view as it was.
 */
package com.norrolio.zhuimeng.mvp.presenter;

import com.amap.api.maps.model.LatLng;
import com.norrolio.zhuimeng.model.bean.Bike;
import com.norrolio.zhuimeng.model.bean.ConfigInfo;
import com.norrolio.zhuimeng.mvp.contract.MainContract;

import java.util.List;

import rx.Subscriber;

public class MainPresenterImpl extends MainContract.Presenter {

    @Override
    public void onStart() {
        getConfig();
    }

    /** 起步价等配置 */
    private void getConfig() {
        // No scheduler is applied here, so whichever thread handleResult delivers on is the thread
        // that calls setConfig.
        mModel.getConfig().subscribe(new Subscriber<ConfigInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ConfigInfo configInfo) {
                // Called once per emitted config, which replaces whatever the view showed before.
                mView.setConfig(configInfo);
            }
        });
    }

    /** 退出登录：显示登录提示 */
    @Override
    public void loginOut() {
        // Passes false as the hide flag, so the help button is animated into view rather than
        // away.
        mView.topHelpButtonAnim(false);
    }

    @Override
    public void loginSuccess() {
        getConfig();
    }

    /** 获取周围车辆，没有时显示中心点提示 */
    @Override
    public void getBikes(LatLng latLng) {
        // LatLng stores latitude first, but the Model wants longitude first, hence the swapped
        // order; String.valueOf keeps the full double, e.g. 31.2304 becomes "31.2304".
        mModel.getBikes(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude))
                .subscribe(new Subscriber<List<Bike>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Bike> bikes) {
                        // A null or empty list clears old markers before showing the center hint,
                        // so bikes from a previously viewed area do not stay drawn; a non-empty
                        // list is handed to the view without clearing here.
                        if (bikes == null || bikes.isEmpty()) {
                            mView.clearAroundBike();
                            mView.showCen();
                        } else {
                            mView.showAroundBike(bikes);
                        }
                    }
                });
    }
}
