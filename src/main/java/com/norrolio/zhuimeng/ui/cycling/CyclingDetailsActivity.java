/*
 * Shows the summary of a finished ride and draws the saved route on an AMap MapView. The summary
 * is distance, minutes and two further values, all passed in as string extras. initMap must run
 * before initData, because initData uses aMap and the polyline options that initMap prepares.
 * Route points are every RouteSavePoi record in Arad.db. With at least two points, the camera
 * zooms to the last point, the points are joined into an orange polyline, and start and end
 * markers are placed. The activity forwards its lifecycle calls to the MapView.
 */
package com.norrolio.zhuimeng.ui.cycling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.bean.RouteSavePoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The CancelableCallback is passed only to animateCamera, and both of its callbacks are empty.
 */
public class CyclingDetailsActivity extends ToolBarActivity implements AMap.CancelableCallback {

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
    /**
     * The extras are kept as the raw strings read from the intent; only distance and time are
     * parsed to numbers.
     */
    private String mDistance;
    private String mTime;
    private String mPaitan;
    private String mHaoneng;
    private AMap aMap;
    private PolylineOptions mPolyoptions;
    private List<RouteSavePoi> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycling_details);
        ButterKnife.bind(this);
        // The MapView needs its onCreate forwarded with the saved state before getMap is used in
        // initMap.
        mapContainer.onCreate(savedInstanceState);
        initMap();
        initData();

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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapContainer.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map overlays are cleared before the MapView itself is destroyed.
        aMap.clear();
        mapContainer.onDestroy();
    }

    private void initMap() {
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mapContainer.getMap();
        }
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setLogoPosition(2);
        mUiSettings.setZoomControlsEnabled(false);

        // The line style is set once here; redrawline later appends points to this same options
        // object.
        mPolyoptions = new PolylineOptions();
        mPolyoptions.width(15).color(ContextCompat.getColor(this, R.color.orange));


    }

    private void initData() {
        mDistance = getIntent().getStringExtra("distance");
        mTime = getIntent().getStringExtra("time");
        mPaitan = getIntent().getStringExtra("paitan");
        mHaoneng = getIntent().getStringExtra("haoneng");
        // Integer.parseInt throws if an extra is null or not numeric. For example, distance "1500"
        // is shown as "1.50", and time "390" becomes 6 because the integer division truncates.
        int distance = Integer.parseInt(mDistance);
        int time = Integer.parseInt(mTime) / 60;
        tvCyclingDetailsDistance.setText(String.format("%.2f", 1.0 * distance / 1000));
        tvCyclingDetailsTime.setText(time + "");
        tvCyclingDetailsG.setText(mPaitan);
        tvCyclingDetailsKCal.setText(mHaoneng);
        // Needs more than one stored point. With zero or one point there is no camera move, no
        // line and no markers. findAll is called twice here, and the second result is the one that
        // fills mDatas.
        if (Arad.db.findAll(RouteSavePoi.class).size() > 1) {
            mDatas.clear();
            mDatas.addAll(Arad.db.findAll(RouteSavePoi.class));
            // Centers the map on the last stored point at zoom 18; this activity receives the
            // finish or cancel callback.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mDatas.get(mDatas.size() - 1).getLat(), mDatas.get(mDatas.size() - 1).getLng()), 18), this);//设置地图中心为最新的位置
            redrawline();
            addMarkers();
        }
    }

    //绘制轨迹
    private void redrawline() {

        // Points are appended in the order findAll returns them, so the line follows that order.
        for (RouteSavePoi point : mDatas) {
            LatLng point2 = new LatLng(point.getLat(), point.getLng());
            mPolyoptions.add(point2);
        }
        // The polyline is added only when the options hold at least one point.
        if (mPolyoptions.getPoints().size() > 0) {
            aMap.addPolyline(mPolyoptions);
        }

    }

    //添加起终点Makers
    private void addMarkers() {
        // 获取起终点图标
        Bitmap bitmapStart = BitmapFactory.decodeResource(this.getResources(), R.drawable.tag_bike_qi);
        Bitmap bitmapEnd = BitmapFactory.decodeResource(this.getResources(), R.drawable.tag_bike_zhi);
        BitmapDescriptor bitmapDescriptorStart = BitmapDescriptorFactory.fromBitmap(bitmapStart);
        BitmapDescriptor bitmapDescriptorEnd = BitmapDescriptorFactory.fromBitmap(bitmapEnd);

        // The first record becomes the start marker and the last the end marker. The check in
        // initData for more than one point keeps these two indices different.
        LatLng latLngStart = new LatLng(mDatas.get(0).getLat(), mDatas.get(0).getLng());
        LatLng latLngEnd = new LatLng(mDatas.get(mDatas.size() - 1).getLat(), mDatas.get(mDatas.size() - 1).getLng());
        MarkerOptions markerOptionsStart = new MarkerOptions().icon(bitmapDescriptorStart).position(latLngStart);
        MarkerOptions markerOptionsEnd = new MarkerOptions().icon(bitmapDescriptorEnd).position(latLngEnd);

        aMap.addMarker(markerOptionsStart);
        aMap.addMarker(markerOptionsEnd);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public String setupToolBarTitle() {
        return "骑行详情";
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
