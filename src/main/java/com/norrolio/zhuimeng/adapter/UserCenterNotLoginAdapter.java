/*
 * RecyclerView adapter that binds each help entry's title and content into rows of
 * item_user_center_not_login. The list is held by reference, and both the count and the binding
 * read it on each call.
 */
package com.norrolio.zhuimeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.bean.UserNotLoginHelp;

import java.util.List;

/**
 * Help list rows: a title and its content.
 */
public class UserCenterNotLoginAdapter extends RecyclerView.Adapter<UserCenterNotLoginAdapter.ViewHolder> {
    private Context mContext;
    private List<UserNotLoginHelp> mDatas;

    public UserCenterNotLoginAdapter(Context context, List<UserNotLoginHelp> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_center_not_login, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are reused, so both texts are set on every bind to replace the old ones.
        holder.tvTitle.setText(mDatas.get(position).getTitle());
        holder.tvContent.setText(mDatas.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and then reused for every bind.
            tvTitle = itemView.findViewById(R.id.tv_item_help_title);
            tvContent = itemView.findViewById(R.id.tv_item_help_content);
        }
    }
}
