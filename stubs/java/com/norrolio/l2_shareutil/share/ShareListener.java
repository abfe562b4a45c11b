// Stands in for: com.norrolio.l2_shareutil.share.ShareListener (the maker's share module).
// Kind: social sharing services, plain stand-in.
package com.norrolio.l2_shareutil.share;

public interface ShareListener {
    void shareSuccess();

    void shareFailure(Exception e);

    void shareCancel();
}
