// Stands in for: com.norrolio.l2_shareutil.ShareUtil (the maker's share module over the social platforms' SDKs).
// Kind: social sharing services, plain stand-in. No platform client is here, so every share fails.
package com.norrolio.l2_shareutil;

import android.content.Context;

import com.norrolio.l2_shareutil.share.ShareListener;

public class ShareUtil {
    public static void shareMedia(Context context, int platform, String title, String summary, String targetUrl,
                                  String thumb, ShareListener listener) {
        listener.shareFailure(new Exception("没有可分享的客户端"));
    }
}
