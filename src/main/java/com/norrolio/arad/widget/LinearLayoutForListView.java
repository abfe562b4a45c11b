/*
 * Rebuilds all children from the adapter on setAdapter and again each time the adapter reports a
 * data change.
 */
package com.norrolio.arad.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 竖直排列的列表：每项一个子 View，第 i 项的 id 为 i，点击交给 setOnItemClickLinstener 的监听
 */
public class LinearLayoutForListView extends LinearLayout {

    private Adapter adapter;
    private OnClickListener onClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindLinearLayout();
        }
    };

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter so its changes stop rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null here.
        adapter.registerDataSetObserver(observer);
        bindLinearLayout();
    }

    public void setOnItemClickLinstener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void bindLinearLayout() {
        // Views are never recycled: getView gets a null convertView, so each rebuild inflates
        // every row again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, this);
            // With the id equal to the position, one shared listener can tell rows apart: the
            // third row gets id 2.
            v.setId(i);
            // The listener is applied only at bind time, so one set later reaches rows only after
            // the next rebuild.
            v.setOnClickListener(onClickListener);
            addView(v);
        }
    }
}
