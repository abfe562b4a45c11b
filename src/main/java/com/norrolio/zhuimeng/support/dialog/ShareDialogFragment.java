/*
 * Offers four share targets in a list dialog and reports the chosen index to the hosting activity,
 * which must implement Listener or the cast throws ClassCastException.
 */
package com.norrolio.zhuimeng.support.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * 分享平台选择，选中后回调宿主 Activity 的 Listener 并关闭
 */
public class ShareDialogFragment extends DialogFragment {

    public interface Listener {
        void onItemClicked(int position);
    }

    public static void show(FragmentManager fm) {
        new ShareDialogFragment().show(fm, "share");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Indexes run from 0 to 3 in the listed order, so tapping the third entry reports 2; an
        // items dialog closes itself after a pick.
        return new AlertDialog.Builder(getActivity())
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "QQ好友", "微信朋友圈", "QQ空间"},
                        (dialog, which) -> ((Listener) getActivity()).onItemClicked(which))
                .create();
    }
}
