/*
 * Submits the user's real name and ID number for identity verification, after checking that
 * neither trimmed field is empty. On success it marks the cached user's registration step as 3. It
 * then posts a ChangeUserInfoEvent on the app bus so that listening screens can refresh, and
 * closes itself. Progress is hidden on completion or on error, and errors show the server message.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.util.AppHolder;

import rx.Subscriber;

/**
 * 芝麻信用
 */
public class ZhiMaActivity extends ToolBarActivity {
	@BindView(R.id.et_register_name)
	EditText etRegisterName;
	@BindView(R.id.et_register_id)
	EditText etRegisterId;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_ma);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.btn_register_submit) public void onClick() {
		String name = etRegisterName.getText().toString().trim();
		String id = etRegisterId.getText().toString().trim();
		// Both values are trimmed first, so input made only of spaces counts as empty and no
		// request is sent.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
			MessageUtils.showShortToast(this, "请输入姓名和身份证号");
			return;
		}
		showProgress();
		APIFactory.getApiInstance().realName(name, id)
				.compose(RxHelper.<Object>handleResult())
				.subscribe(new Subscriber<Object>() {
					@Override public void onCompleted() {
						hideProgress();
					}

					@Override public void onError(Throwable e) {
						hideProgress();
						MessageUtils.showShortToast(ZhiMaActivity.this, e.getMessage());
					}

					@Override public void onNext(Object o) {
						// Updates the shared user object before posting the event, so that
						// subscribers reading AppHolder see the new step.
						AppHolder.getInstance().user.setRegister_step(3);
						Arad.bus.post(new EventModel.ChangeUserInfoEvent());
						finish();
					}
				});
	}

	@Override public String setupToolBarTitle() {
		return "芝麻信用";
	}

	@Override public boolean setupToolBarLeftButton(View leftButton) {
		ImageView ivBack = (ImageView) leftButton;
		ivBack.setImageResource(R.drawable.icon_back);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
}
