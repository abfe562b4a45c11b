/*
 * Shows each School's name as one row. The list is held by reference, so changes appear only after
 * the adapter is notified.
 */
package com.norrolio.zhuimeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.bean.School;

import java.util.List;

/**
 * School dropdown rows: the school's name.
 */
public class SchoolListAdapter extends BaseAdapter {
    private Context mContext;
    private List<School> mDatas;

    public SchoolListAdapter(Context context, List<School> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row; the root of item_user_list must
        // be a TextView or this cast fails.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_user_list, parent, false);
        view.setText(mDatas.get(position).getSchool());
        return view;
    }
}
