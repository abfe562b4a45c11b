/*
 * Loads one trip by the "id" string extra and shows its distance, time and two more figures in
 * text views, plus a marker on an AMap map at each of the unlock and lock coordinates. The MapView
 * is created in onCreate before the map is read, and resume, pause and destroy are forwarded to it
 * from the matching activity callbacks. A single getTripData request fills everything in onNext,
 * and an error shows a toast.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UserTripData;

import rx.Subscriber;

/**
 * One past trip (the "id" extra) from getTripData, shown on CyclingDetailsActivity's layout: the
 * figures as that screen shows them, and start and end markers at the unlock and lock points.
 */
public class UserTripDetail extends ToolBarActivity {
    @BindView(R.id.tv_cycling_details_distance)
    TextView tvCyclingDetailsDistance;
    @BindView(R.id.tv_cycling_details_time)
    TextView tvCyclingDetailsTime;
    @BindView(R.id.tv_cycling_details_g)
    TextView tvCyclingDetailsG;
    @BindView(R.id.tv_cycling_details_kCal)
    TextView tvCyclingDetailsKCal;
    @BindView(R.id.map_container)
    MapView mapContainer;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycling_details);
        ButterKnife.bind(this);
        // The MapView must receive onCreate before getMap, and ButterKnife.bind must already have
        // run, or mapContainer is null.
        mapContainer.onCreate(savedInstanceState);
        aMap = mapContainer.getMap();
        // A missing extra gives null here, and that null is passed on to getTripData as is.
        httpTripData(getIntent().getStringExtra("id"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapContainer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapContainer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapContainer.onDestroy();
    }

    private void httpTripData(String id) {
        APIFactory.getApiInstance().getTripData(id)
                .compose(RxHelper.<UserTripData>handleResult())
                .subscribe(new Subscriber<UserTripData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UserTripDetail.this, e.getMessage());
                    }

                    @Override
                    public void onNext(UserTripData data) {
                        // No juli when the trip's figures were never posted: the figures stay empty.
                        if (data.getJuli() != null) {
                            // The distance is parsed, truncated by the int cast, divided by 1000
                            // and shown to two decimals in the default locale: "1234.7" → 1234 →
                            // 1.234 → "1.23".
                            tvCyclingDetailsDistance.setText(String.format("%.2f", (int) Double.parseDouble(data.getJuli()) / 1000.0));
                        }
                        // Divides the total time by 60. When the getter returns an integer type,
                        // this truncates, so 125 shows as 2.
                        tvCyclingDetailsTime.setText(data.getTotal_time() / 60 + "");
                        tvCyclingDetailsG.setText(data.getPaitan());
                        tvCyclingDetailsKCal.setText(data.getHaoneng());
                        // Coordinates arrive as strings and are parsed here. A non-numeric value
                        // throws NumberFormatException, which RxJava 1's subscribe wrapper routes
                        // to onError, leaving any text already set in place.
                        aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tag_bike_qi)))
                                .position(new LatLng(Double.parseDouble(data.getUnlock_lat()), Double.parseDouble(data.getUnlock_lng()))));
                        // The lock-point marker uses a different drawable from the unlock-point
                        // marker, so the two ends can be told apart on the map.
                        aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tag_bike_zhi)))
                                .position(new LatLng(Double.parseDouble(data.getLocked_lat()), Double.parseDouble(data.getLocked_lng()))));
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "行程详情";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
