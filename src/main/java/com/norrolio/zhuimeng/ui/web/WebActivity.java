/*
 * Shows one of three server-provided pages in a WebView, chosen by the int extra "web". Every
 * launch fetches the whole link set, and onNext loads the URL that matches the extra. The toolbar
 * title is picked from the same extra, so both switches must agree when a new page kind is added.
 */
package com.norrolio.zhuimeng.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Web;

import rx.Subscriber;

/**
 * 网页：web 3 充值协议，4 用户协议，5 开锁帮助
 */
public class WebActivity extends ToolBarActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = findViewById(R.id.wb_web);
        // A plain WebViewClient keeps link navigation inside this WebView rather than passing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Runs after mWebView is assigned, since onNext loads into it.
        httpWeb();
    }

    private void httpWeb() {
        // handleResult unwraps the response's data or turns a failure into an exception whose
        // message can be shown as is, such as "当前无网络" for an unknown host.
        APIFactory.getApiInstance().web()
                .compose(RxHelper.<Web>handleResult())
                .subscribe(new Subscriber<Web>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(WebActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Web web) {
                        // An intent without the extra reads 0, which matches no case, so no page
                        // is loaded.
                        switch (getIntent().getIntExtra("web", 0)) {
                            case 3:
                                mWebView.loadUrl(web.getRecharge().getLinkurl());
                                break;
                            case 4:
                                mWebView.loadUrl(web.getAgreement().getLinkurl());
                                break;
                            case 5:
                                mWebView.loadUrl(web.getUnlock_help().getLinkurl());
                                break;
                        }
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        // Any value other than 3 or 4, including a missing extra, gets the unlock-help title.
        switch (getIntent().getIntExtra("web", 0)) {
            case 3:
                return "充值协议";
            case 4:
                return "用户协议";
            default:
                return "开锁帮助";
        }
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(v -> onBackPressed());
        return true;
    }
}
