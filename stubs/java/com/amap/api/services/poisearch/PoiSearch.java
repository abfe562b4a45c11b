// Stands in for: com.amap.api.services.poisearch.PoiSearch (AMap place-search service).
// Kind: map web service, plain stand-in. Matches the keyword against a small list of places around the
// bike fleet's campus kept here, and answers on the main looper, code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class PoiSearch {
    public static class Query {
        final String keyword;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }
    }

    public interface OnPoiSearchListener {
        /** rCode 1000 means success. */
        void onPoiSearched(PoiResult result, int rCode);
    }

    private static final PoiItem[] PLACES = {
            new PoiItem("图书馆", "校园中路1号", new LatLonPoint(30.5295, 114.3550)),
            new PoiItem("第一食堂", "校园南路2号", new LatLonPoint(30.5280, 114.3562)),
            new PoiItem("体育馆", "校园东路3号", new LatLonPoint(30.5287, 114.3585)),
            new PoiItem("教学楼A", "校园北路4号", new LatLonPoint(30.5309, 114.3541)),
            new PoiItem("学生宿舍1号楼", "校园西路5号", new LatLonPoint(30.5273, 114.3528)),
            new PoiItem("东门", "校园东路", new LatLonPoint(30.5291, 114.3600)),
    };

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> hits = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (place.getTitle().contains(query.keyword) || place.getSnippet().contains(query.keyword)) hits.add(place);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(new PoiResult(hits), 1000);
            }
        });
    }
}
