/*
 * Fetches share content from the server, shows its title and description, and lets the user share
 * it through a chosen platform. The share button opens ShareDialogFragment, whose choice comes
 * back in onItemClicked; that call reads mShare and starts ShareUtil with shareListener, which
 * ends the progress shown before sharing.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l2_shareutil.ShareUtil;
import com.norrolio.l2_shareutil.share.ShareListener;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Share;
import com.norrolio.zhuimeng.support.dialog.ShareDialogFragment;

import rx.Subscriber;

/**
 * 邀请好友: shows the server's share text and shares it as CyclingResultActivity does.
 */
public class InviteFriendsActivity extends ToolBarActivity implements ShareDialogFragment.Listener {
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_invite_content)
    TextView tvInviteContent;

    /**
     * Starts as an empty Share so onItemClicked has an object to read even before the server
     * answer replaces it.
     */
    private Share mShare = new Share();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);
        httpShare();
    }

    private void httpShare() {
        APIFactory.getApiInstance().share()
                .compose(RxHelper.<Share>handleResult())
                .subscribe(new Subscriber<Share>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(InviteFriendsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Share share) {
                        // The fetched object replaces the empty default, so later shares use the
                        // server's title, text, link and picture.
                        mShare = share;
                        tvInviteTitle.setText(share.getTitle());
                        tvInviteContent.setText(share.getDesc());
                    }
                });
    }

    @OnClick(R.id.btn_invite_share)
    public void onClick() {
        ShareDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Dialog positions 0–3 map to platform codes 3, 1, 4 and 2, as in CyclingResultActivity.
     */
    @Override
    public void onItemClicked(int position) {
        showProgress();
        // Only positions 0 to 3 are valid for the four-entry array. The progress shown here is
        // hidden by whichever shareListener callback runs.
        ShareUtil.shareMedia(this, new int[]{3, 1, 4, 2}[position], mShare.getTitle(), mShare.getDesc(), mShare.getLinkurl(), mShare.getPic(), shareListener);
    }

    /**
     * Each of the three outcomes hides the progress; only success and failure also show a toast.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {
            hideProgress();
            MessageUtils.showShortToast(InviteFriendsActivity.this, "分享成功");
        }

        @Override
        public void shareFailure(Exception e) {
            hideProgress();
            MessageUtils.showShortToast(InviteFriendsActivity.this, "分享失败");
        }

        @Override
        public void shareCancel() {
            hideProgress();
        }
    };

    @Override
    public String setupToolBarTitle() {
        return "邀请好友";
    }

    /**
     * Gives the left toolbar button the back icon and makes it act like the back key.
     */
    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
