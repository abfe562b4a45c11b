/*
 * Reads the user from AppHolder once in onCreate and fills the header from it. Glide loads the
 * avatar into a circle, and the name falls back to a masked mobile number when the nickname is
 * empty. Row taps reach onClick, which picks the screen to open by view id.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.support.glide.transformations.CropCircleTransformation;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.util.AppHolder;
import com.bumptech.glide.Glide;

/**
 * 个人信息: avatar and name of the held user, and the rows to campus verification and frequent
 * addresses.
 */
public class UserInfoActivity extends ToolBarActivity {
    @BindView(R.id.iv_user_info_head)
    ImageView ivUserInfoHead;
    @BindView(R.id.tv_user_info_name)
    TextView tvUserInfoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        // Dereferenced without a check, so a user must be held in AppHolder before this screen
        // opens.
        User user = AppHolder.getInstance().user;
        // The placeholder shows until the avatar loads, and the circle crop is applied to the
        // loaded bitmap.
        Glide.with(this)
                .load(user.getAvatar())
                .placeholder(R.drawable.icon_mine)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(ivUserInfoHead);
        if (TextUtils.isEmpty(user.getUnickname())) {
            // Keeps characters 0–2 and 7–10 of the mobile number, so 12345678901 shows as
            // 123****8901; substring needs at least 11 characters.
            tvUserInfoName.setText(user.getMobile().substring(0, 3) + "****" + user.getMobile().substring(7, 11));
        } else {
            tvUserInfoName.setText(user.getUnickname());
        }
    }

    @OnClick({R.id.rl_user_info_school, R.id.rl_user_info_address})
    public void onClick(View view) {
        // Ids other than the two rows fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.rl_user_info_school: // 校园认证
                startActivity(RealSchoolActivity.class);
                break;
            case R.id.rl_user_info_address: // 常用地址
                startActivity(UsuallyAddressActivity.class);
                break;
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "个人信息";
    }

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
