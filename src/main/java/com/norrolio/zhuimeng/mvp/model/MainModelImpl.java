/*
 * Supplies the home screen data by calling the shared API instance and passing each response
 * through RxHelper.handleResult, so callers receive the unwrapped bike list or config rather than
 * the raw response.
 */
package com.norrolio.zhuimeng.mvp.model;

import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Bike;
import com.norrolio.zhuimeng.model.bean.ConfigInfo;
import com.norrolio.zhuimeng.mvp.contract.MainContract;

import java.util.List;

import rx.Observable;

public class MainModelImpl implements MainContract.Model {

    @Override
    public Observable<List<Bike>> getBikes(String lon, String lat) {
        // Longitude goes first, matching the argument order of bikeList.
        return APIFactory.getApiInstance().bikeList(lon, lat)
                .compose(RxHelper.<List<Bike>>handleResult());
    }

    @Override
    public Observable<ConfigInfo> getConfig() {
        return APIFactory.getApiInstance().configInfo()
                .compose(RxHelper.<ConfigInfo>handleResult());
    }
}
