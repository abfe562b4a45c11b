/*
 * Shows the user centre to a visitor who is not logged in: a RecyclerView of help items fetched
 * from the API, a WebView loaded with a link from a second API call, and a custom toolbar whose
 * background fades in as the list scrolls. onCreate binds the views, enables JavaScript in the
 * WebView and then starts both requests through initData. Each request's Subscription is kept so
 * onDestroy can unsubscribe it. The adapter shares the mDatas list, so results appended to that
 * list appear after notifyDataSetChanged.
 */
package com.norrolio.zhuimeng.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.adapter.UserCenterNotLoginAdapter;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UserNotLoginHelp;
import com.norrolio.zhuimeng.model.bean.Web;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class UserCenterNotLoginActivity extends ToolBarActivity {
    @BindView(R.id.rv_user_center)
    RecyclerView rvUserCenter;
    @BindView(R.id.diy_toolbar_bg)
    View diyToolbarBg;
    @BindView(R.id.diy_toolbar_iv)
    ImageView diyToolbarIv;
    @BindView(R.id.wb)
    WebView wb;
    private List<UserNotLoginHelp> mDatas = new ArrayList<>();
    private UserCenterNotLoginAdapter mAdapter;
    private Subscription mWebSubscription;
    private Subscription mDataSubscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_not_login);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; the WebView settings below rely on wb being bound.
        ButterKnife.bind(this);
        disableSlideBack();
        wb.getSettings().setJavaScriptEnabled(true);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later callbacks from touching the views of a destroyed activity;
        // initData sets both fields during onCreate.
        mWebSubscription.unsubscribe();
        mDataSubscription.unsubscribe();
    }

    private void initData() {
        rvUserCenter.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mDatas itself, so httpGetData only needs to add to that list and
        // notify the adapter.
        mAdapter = new UserCenterNotLoginAdapter(this, mDatas);
        rvUserCenter.setAdapter(mAdapter);
        rvUserCenter.addOnScrollListener(rvListener);
        httpGetWeb();
        httpGetData();
    }


    private void httpGetWeb() {
        mWebSubscription = APIFactory.getApiInstance().web()
                .compose(RxHelper.<Web>handleResult())
                .subscribe(new Subscriber<Web>() {
                    @Override
                    public void onCompleted() {
                        // hideProgress runs only on completion, not after an error, which shows
                        // the message in a toast instead.
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UserCenterNotLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Web web) {
                        // Only the login link of the Web result is used; it is held in a final
                        // local so the Runnable below can read it.
                        final String linkurl = web.getLogin().getLinkurl();


                        UserCenterNotLoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wb.loadUrl(linkurl);
                                // The client is set after loadUrl; from then on, links followed in
                                // the page load in this same WebView.
                                wb.setWebViewClient(new MyWebViewClient());
                            }
                        });
                    }
                });
    }

    private void httpGetData() {
        mDataSubscription = APIFactory.getApiInstance().notUserCenterList()
                .compose(RxHelper.<List<UserNotLoginHelp>>handleResult())
                .subscribe(new Subscriber<List<UserNotLoginHelp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showLongToast(UserCenterNotLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<UserNotLoginHelp> userNotLoginHelps) {
                        // Items are appended, so a second emission would extend the list rather
                        // than replace it.
                        mDatas.addAll(userNotLoginHelps);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Running sum of every dy seen by the scroll listener, never reset here; it tracks the list's
     * offset from the top.
     */
    private float scrolledDistance = 0f;
    private float end = 800f;
    // Fades in the toolbar background over the first "end" pixels of scrolling
    private RecyclerView.OnScrollListener rvListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrolledDistance = scrolledDistance + dy;
            float curAlpha = 0;
            // With end at 800, a total of 400 px scrolled gives alpha 0.5. At 800 or more the
            // background is fully opaque, and a negative total matches neither branch, leaving the
            // alpha as it was.
            if (scrolledDistance >= 0 && scrolledDistance < end) {
                curAlpha = scrolledDistance / end;
                diyToolbarBg.setAlpha(curAlpha);
            } else if (scrolledDistance >= end) {
                diyToolbarBg.setAlpha(1f);
            }
        }
    };


    @OnClick(R.id.diy_toolbar_iv)
    public void onClick() {
        onBackPressed();
    }


    /**
     * Returning true after loading the URL itself keeps navigation inside this WebView instead of
     * handing it to another app.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
    }
}
