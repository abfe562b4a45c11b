/*
 * Runs the home map. Raw GPS fixes from LocationManager are converted to AMap coordinates, the
 * first fix centers the camera, and each finished camera move asks MainActivity's presenter for
 * bikes around the map center. Tapping a bike marker fills MainActivity's info panel with
 * distance, report time and address, while outside callers mark a reserved bike and start or stop
 * a ride track. During a ride each fix extends a polyline, adds to mDistance and is saved to the
 * database. Addresses come from asynchronous reverse geocoding routed by a flag, which for a
 * finished ride chains the unlock address, the lock address and the trip upload.
 */
package com.norrolio.zhuimeng.ui.main;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Bike;
import com.norrolio.zhuimeng.model.bean.PostTrip;
import com.norrolio.zhuimeng.model.bean.RouteSavePoi;
import com.norrolio.zhuimeng.ui.cycling.CyclingResultActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 首页地图：GPS 定位、周围车辆、点击车辆信息、骑行轨迹与行程地址
 */
public class MapFragment extends Fragment implements AMap.CancelableCallback, AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener, AMap.OnMapClickListener, LocationListener {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private MapView mMapView;
    private AMap aMap;
    private LocationManager mLocationManager;
    public LatLng mCurrentLocation;  /** 当前位置 */
    public Marker mCenterLocMarker;  /** 中心点 */
    public boolean mFirstFix = false;  /** 是否已首次定位 */
    public boolean reserveIsClick = true;  /** 可以点击车辆（未预约） */
    public boolean isFirstClick = true;  /** 车辆信息未显示 */
    public boolean isStart = true;  /** 下次开锁记录新轨迹 */
    public Bike mClickBike;  /** 点击的车辆 */
    public double mDistance;  /** 骑行距离（米） */
    /**
     * Markers of nearby bikes; each carries its Bike as the marker object so a tap can recover it.
     */
    private List<Marker> mBikeMarkers = new ArrayList<>();
    private Marker mClickBikeMarker;
    private Polyline mRouteLine;  /** 到点击车辆的连线 */
    private PolylineOptions mRideOptions;  /** 骑行轨迹，null 时不记录 */
    private Polyline mRideLine;
    /**
     * Raw GPS location of the previous ride fix; ride distance is measured between raw fixes, not
     * between converted coordinates.
     */
    private Location mLastRideFix;
    /**
     * Holds the unlock address between the two geocoding steps until the lock address arrives.
     */
    private String mUnlockAddress;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Uses the GPS provider only, with fixes at least 2000 ms apart and a 0 m minimum
        // distance, so updates keep coming while standing still; location permission must already
        // be granted or the call throws SecurityException.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
        return mMapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates stop before the map is destroyed, so onLocationChanged does not draw on a
        // destroyed map.
        mLocationManager.removeUpdates(this);
        mMapView.onDestroy();
    }

    /** GPS 坐标转高德坐标 */
    public LatLng changeGPS2AMAP(Context context, LatLng latLng) {
        // Converts raw GPS coordinates into AMap's system; markers, lines and camera all use the
        // converted value.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latLng);
        return converter.convert();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The converted position is used for drawing, while the raw location is still used below
        // for distance.
        mCurrentLocation = changeGPS2AMAP(getActivity(), new LatLng(location.getLatitude(), location.getLongitude()));
        // 首次定位：添加中心点并移动地图
        if (!mFirstFix) {
            mFirstFix = true;
            addCenter();
            // Zoom 18, the same level startLocation returns to.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLocation, 18), this);
        }
        // 骑行中：延长轨迹，累计距离，保存轨迹点
        if (mRideOptions != null) {
            // The first fix after unlockDrawLine finds mLastRideFix null and adds nothing; each
            // later fix adds the straight-line meters from the previous one, e.g. fixes 10 m and
            // then 15 m apart give mDistance 25.
            if (mLastRideFix != null) {
                float[] results = new float[1];
                Location.distanceBetween(mLastRideFix.getLatitude(), mLastRideFix.getLongitude(),
                        location.getLatitude(), location.getLongitude(), results);
                mDistance += results[0];
            }
            mLastRideFix = location;
            mRideOptions.add(mCurrentLocation);
            if (mRideLine != null) {
                // The whole line is redrawn from the accumulated options on each fix, and the old
                // one is removed first so only one ride polyline stays on the map.
                mRideLine.remove();
            }
            mRideLine = aMap.addPolyline(mRideOptions);
            // Each converted point is stored as it arrives.
            Arad.db.save(new RouteSavePoi(mCurrentLocation.latitude, mCurrentLocation.longitude));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** 中心点（当前位置） */
    public void addCenter() {
        // There is nothing to draw before the first fix.
        if (mCurrentLocation == null) {
            return;
        }
        if (mCenterLocMarker != null) {
            mCenterLocMarker.remove();
        }
        mCenterLocMarker = aMap.addMarker(new MarkerOptions().position(mCurrentLocation).title("附近暂无车辆"));
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /** 地图停止移动：预约中以外，获取地图中心周围的车辆 */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // While reserveIsClick is false, moving the map does not reload bikes; the host must be
        // MainActivity or the cast throws.
        if (reserveIsClick) {
            ((MainActivity) getActivity()).mPresenter.getBikes(position.target);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    public void addMarkers(List<LatLng> latLngs, List<Bike> bikes) {
        // Walks latLngs by index and takes the bike at the same index, so bikes needs at least as
        // many entries, in the same order, or bikes.get throws.
        for (int i = 0; i < latLngs.size(); i++) {
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLngs.get(i)));
            marker.setObject(bikes.get(i));
            mBikeMarkers.add(marker);
        }
    }

    public void clearAllBikes() {
        // Removes the markers from the map and empties the list, so stale markers are not kept.
        for (Marker marker : mBikeMarkers) {
            marker.remove();
        }
        mBikeMarkers.clear();
    }

    /** 点击车辆：距离、上报时间、地址，第一次点击时显示车辆信息 */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true even when the tap is ignored, so the map's default marker handling never
        // runs; the center marker carries no Bike and is skipped here.
        if (!reserveIsClick || !(marker.getObject() instanceof Bike)) {
            return true;
        }
        MainActivity activity = (MainActivity) getActivity();
        mClickBike = (Bike) marker.getObject();
        LatLng position = marker.getPosition();
        if (mCurrentLocation != null) {
            float[] results = new float[1];
            Location.distanceBetween(mCurrentLocation.latitude, mCurrentLocation.longitude,
                    position.latitude, position.longitude, results);
            // Distance is truncated to whole meters, e.g. 123.8 becomes "123米".
            activity.tvMainBikeDistance.setText((int) results[0] + "米");
            // The old route line is removed first, so only one line to the tapped bike is shown.
            clearRoute();
            mRouteLine = aMap.addPolyline(new PolylineOptions().add(mCurrentLocation, position).width(10)
                    .color(ContextCompat.getColor(activity, R.color.orange)));
        }
        // The report time is set even without a location fix, when distance and line are skipped.
        activity.tvMainBikeTime.setText(mClickBike.getReport_time());
        // Flag "3" falls to the else branch of onAddress and fills the bike address text.
        queryAds(new LatLonPoint(position.latitude, position.longitude), "3");
        // Later taps on other bikes update the panel without showing it again, until a map click
        // sets isFirstClick back to true.
        if (isFirstClick) {
            isFirstClick = false;
            activity.showBicycleInfo();
        }
        return true;
    }

    /** 点击地图：隐藏车辆信息 */
    @Override
    public void onMapClick(LatLng latLng) {
        ((MainActivity) getActivity()).hideBicycleInfo();
        // Reset so the next bike tap opens the panel again.
        isFirstClick = true;
        mClickBike = null;
        clearRoute();
    }

    public void clearRoute() {
        if (mRouteLine != null) {
            mRouteLine.remove();
            mRouteLine = null;
        }
    }

    /** 预约车辆：标记，预约栏的车辆编号与停车点 */
    public void addClickBike() {
        // mClickBike must have been set by an earlier bike tap, and its imei needs at least 15
        // characters, because characters 9 to 14 are shown as the bike number.
        mClickBikeMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(mClickBike.getLatitude(), mClickBike.getLongitude())));
        ((MainActivity) getActivity()).tvMainReserveImei.setText(mClickBike.getImei().substring(9, 15));
        // Flag "" routes the address to the reservation stop text.
        queryAds(new LatLonPoint(mClickBike.getLatitude(), mClickBike.getLongitude()), "");
    }

    public void clearClickBike() {
        if (mClickBikeMarker != null) {
            mClickBikeMarker.remove();
            mClickBikeMarker = null;
        }
    }

    /** 开锁后记录骑行轨迹 */
    public void unlockDrawLine() {
        // Guarded by isStart, so repeated calls during one ride keep the track already recorded;
        // nothing here sets isStart back to true.
        if (isStart) {
            isStart = false;
            // Cleared so the first fix of this track adds no distance.
            mLastRideFix = null;
            mRideOptions = new PolylineOptions().width(15).color(ContextCompat.getColor(getActivity(), R.color.orange));
        }
    }

    /** 上锁后清除骑行轨迹 */
    public void clearLine() {
        if (mRideLine != null) {
            mRideLine.remove();
            mRideLine = null;
        }
        // With the options set to null, onLocationChanged stops recording until unlockDrawLine
        // creates new options.
        mRideOptions = null;
    }

    /** 回到当前位置 */
    public void startLocation() {
        if (mCurrentLocation != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLocation, 18), this);
        }
    }

    public AMap getMap() {
        return aMap;
    }

    /**
     * 逆地理编码。flag: "" 预约停车点，"1" 开锁地址（之后查上锁地址并提交行程），"2" 上锁地址，其他为车辆地址
     */
    public void queryAds(LatLonPoint point, final String flag) {
        // A new search object is made per query, each listener capturing its own flag, so
        // overlapping queries do not mix their routing.
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only code 1000 continues; any other code drops the result, leaving the text
                // unchanged and, for flags "1" and "2", stopping the chain before the trip is
                // posted.
                if (rCode == 1000) {
                    onAddress(result.getRegeocodeAddress().getFormatAddress(), flag);
                }
            }
        });
        // Searches with radius 200 around the point, given in AMap coordinates.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    private void onAddress(String address, String flag) {
        MainActivity activity = (MainActivity) getActivity();
        if ("".equals(flag)) {
            activity.tvMainReservePoi.setText(address);
        } else if ("1".equals(flag)) {
            // Flag "1" stores the unlock address, then geocodes the lock point that PushReceiver
            // saved; those values must be numeric text or parseDouble throws, and they are
            // converted as raw GPS first.
            mUnlockAddress = address;
            LatLng locked = changeGPS2AMAP(activity, new LatLng(Double.parseDouble(Arad.preferences.getString("locked_lat")),
                    Double.parseDouble(Arad.preferences.getString("locked_lng"))));
            queryAds(new LatLonPoint(locked.latitude, locked.longitude), "2");
        } else if ("2".equals(flag)) {
            // Flag "2" ends the chain: both addresses are now known and the trip is posted.
            httpPostTrip(mUnlockAddress, address);
        } else {
            activity.txtBicycleAddress.setText(address);
        }
    }

    /** 提交行程地址，进入骑行结果 */
    private void httpPostTrip(String unlockAddress, String lockedAddress) {
        // trip_id comes from the preferences PushReceiver writes on unlock and lock messages.
        APIFactory.getApiInstance().postTrip(Arad.preferences.getString("trip_id"), unlockAddress, lockedAddress)
                .compose(RxHelper.<PostTrip>handleResult())
                .subscribe(new Subscriber<PostTrip>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload only shows the error text and does not open the result
                        // screen.
                        MessageUtils.showShortToast(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(PostTrip postTrip) {
                        // The result screen receives the id, amount and total_time from the server
                        // reply.
                        Intent intent = new Intent(getActivity(), CyclingResultActivity.class);
                        intent.putExtra("id", postTrip.getId());
                        intent.putExtra("amount", postTrip.getAmount());
                        intent.putExtra("total_time", postTrip.getTotal_time());
                        startActivity(intent);
                    }
                });
    }
}
