/*
 * Shows an ad image in a dialog. Tapping the image opens GuanActivity with the ad link and title,
 * and tapping close only dismisses the dialog.
 */
package com.norrolio.zhuimeng.support.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrolio.zhuimeng.R;

/**
 * 弹窗广告：点击图片打开广告页面
 */
public class ClaimDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_claim, container, false);
        ImageView ivPic = view.findViewById(R.id.iv_claim_pic);
        // The arguments bundle must carry pic, url and title; getArguments() is read without a
        // null check, so the dialog has to be created with a bundle.
        Glide.with(this).load(getArguments().getString("pic")).into(ivPic);
        ivPic.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GuanActivity.class);
            intent.putExtra("url", getArguments().getString("url"));
            // The key is spelled tiitle and must match the key GuanActivity reads for its toolbar
            // title.
            intent.putExtra("tiitle", getArguments().getString("title"));
            startActivity(intent);
            // Dismissed after the page starts, so the dialog is gone when the user comes back.
            dismiss();
        });
        view.findViewById(R.id.iv_claim_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
