/*
 * Lists help entries in a dialog. An empty list is bound to a RecyclerView adapter at once, then
 * the notUserCenterList request fills that same list through handleResult. When data arrives the
 * adapter is told to refresh. The adapter is given mDatas, and new items are appended to that list
 * before notifyDataSetChanged.
 */
package com.norrolio.zhuimeng.support.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.adapter.UserCenterNotLoginAdapter;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UserNotLoginHelp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 已登录时的帮助：开锁帮助列表
 */
public class HelpDialog extends DialogFragment {
    /**
     * Starts empty so the adapter can be attached before the request returns.
     */
    private List<UserNotLoginHelp> mDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_help, container, false);
        RecyclerView rvHelp = view.findViewById(R.id.rv_help);
        rvHelp.setLayoutManager(new LinearLayoutManager(getActivity()));
        final UserCenterNotLoginAdapter adapter = new UserCenterNotLoginAdapter(getActivity(), mDatas);
        rvHelp.setAdapter(adapter);
        // Each onCreateView starts a new request and appends to the same field, so recreating the
        // view within one fragment instance would add the entries a second time.
        APIFactory.getApiInstance().notUserCenterList()
                .compose(RxHelper.<List<UserNotLoginHelp>>handleResult())
                .subscribe(new Subscriber<List<UserNotLoginHelp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored, which leaves the list empty.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<UserNotLoginHelp> helps) {
                        // A null list from handleResult would throw in addAll.
                        mDatas.addAll(helps);
                        adapter.notifyDataSetChanged();
                    }
                });
        return view;
    }
}
