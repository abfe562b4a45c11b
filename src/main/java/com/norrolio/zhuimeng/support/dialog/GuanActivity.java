/*
 * Shows a web page in a WebView under a toolbar; the url and tiitle extras come from the launching
 * intent, as ClaimDialog sets them.
 */
package com.norrolio.zhuimeng.support.dialog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.zhuimeng.R;

/**
 * 广告页面
 */
public class GuanActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView wb = findViewById(R.id.wb_web);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        wb.setWebViewClient(new WebViewClient());
        // A missing url extra arrives here as null.
        wb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public String setupToolBarTitle() {
        return getIntent().getStringExtra("tiitle");
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        // The toolbar's back icon behaves like the system back key and closes this page.
        leftButton.setOnClickListener(v -> onBackPressed());
        return true;
    }
}
