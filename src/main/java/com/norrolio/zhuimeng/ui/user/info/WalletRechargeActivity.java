/*
 * Runs the wallet top-up screen: the user picks an amount from four preset buttons or types one,
 * picks one of two payment methods, and starts a payment. httpSet fills the two method rows from
 * the server's deposit settings. httpCharge asks the server for a charge order and hands it to the
 * Alipay or WeChat SDK through PayUtil. The result comes back through the PayResultCallBack
 * methods. The presets, the amount field's focus and text listeners, and the pay button all read
 * and write the shared rechargeCount field.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l2_pay.PayResultCallBack;
import com.norrolio.l2_pay.PayType;
import com.norrolio.l2_pay.PayUtil;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Pay;
import com.norrolio.zhuimeng.model.bean.PayDepositSet;
import com.norrolio.zhuimeng.model.bean.PayWay;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.web.WebActivity;
import com.norrolio.zhuimeng.util.AppHolder;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelpay.PayReq;

import rx.Subscriber;
import rx.Subscription;

/**
 * 钱包充值
 */
public class WalletRechargeActivity extends ToolBarActivity implements PayResultCallBack {

	@BindView(R.id.tv_register_wechat)
	TextView tvRegisterWechat;
	@BindView(R.id.tv_register_wechat_desc)
	TextView tvRegisterWechatDesc;
	@BindView(R.id.iv_register_wechat_choose)
	ImageView ivRegisterWechatChoose;
	@BindView(R.id.tv_register_alipay)
	TextView tvRegisterAlipay;
	@BindView(R.id.tv_register_alipay_desc)
	TextView tvRegisterAlipayDesc;
	@BindView(R.id.iv_register_alipay_choose)
	ImageView ivRegisterAlipayChoose;
	@BindView(R.id.btn_wallet_recharge_10)
	Button   btnWalletRecharge10;
	@BindView(R.id.btn_wallet_recharge_20)
	Button   btnWalletRecharge20;
	@BindView(R.id.btn_wallet_recharge_50)
	Button   btnWalletRecharge50;
	@BindView(R.id.btn_wallet_recharge_100)
	Button   btnWalletRecharge100;
	@BindView(R.id.et_wallet_recharge)
	EditText etWalletRecharge;
	@BindView(R.id.btn_wallet_recharge)
	Button   btnWalletRecharge;
	@BindView(R.id.iv_register_wechat)
	ImageView ivRegisterWechat;
	@BindView(R.id.iv_register_alipay)
	ImageView ivRegisterAlipay;
	@BindView(R.id.tv_recharge_pact)
	TextView  tvRechargePact;

	/**
	 * Amount in whole yuan that the pay button submits; 0 means nothing is chosen. It starts at 10
	 * to match the preset button that initData highlights.
	 */
	int               rechargeCount = 10;//充值数量
	/**
	 * Picks which payment code the pay button sends: true sends payment1, false sends payment2.
	 */
	private boolean   way           = true;// true 支付宝  false 微信
	/**
	 * Payment codes from the deposit settings, set from list entries 0 and 1; both stay null until
	 * httpSet's response arrives.
	 */
	private String    payment1;
	private String    payment2;
	private PayWay    alipay        = new PayWay();
	private PayWay    wechat        = new PayWay();
	private Subscription mSetSubscription;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_recharge);
		ButterKnife.bind(this);

		initData();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (mSetSubscription != null) {
			mSetSubscription.unsubscribe();
		}
	}

	private void initData(){
		httpSet();

		// Highlights the 10 button so the screen matches the initial rechargeCount of 10.
		chooseStyle(btnWalletRecharge10);

		etWalletRecharge.setOnFocusChangeListener(etFocusListener);
		etWalletRecharge.addTextChangedListener(etWatcher);
	}

	// 充值数量修改
	private void changeRechargeCount(int count, Button btn,Button btn1,Button btn2,Button btn3) {
		// The order matters here. clearFocus runs etFocusListener, which zeroes rechargeCount and
		// un-highlights every preset, and setText("") runs etWatcher, which zeroes it again. The
		// new count is assigned only after both. For example, tapping 20 while 10 is active ends
		// with rechargeCount 20 and only the 20 button highlighted.
		if (rechargeCount != count) {
			etWalletRecharge.clearFocus();
			etWalletRecharge.setText("");
			rechargeCount = count;
			chooseStyle(btn);
		} else {
			// Tapping the active preset again deselects it, so the pay button then refuses with
			// the minimum-amount toast until another amount is chosen.
			rechargeCount = 0;
			notChooseStyle(btn);
		}
		notChooseStyle(btn1);
		notChooseStyle(btn2);
		notChooseStyle(btn3);

	}

	private void chooseStyle(Button btn) {
		btn.setBackgroundResource(R.drawable.orange_btn_shape_on);
	}

	private void notChooseStyle(Button btn) {
		btn.setBackgroundResource(R.drawable.orange_btn_shape_off);
	}

	/**
	 * Fetches the deposit settings and assumes the method list holds at least two entries. Entry 0
	 * fills the Alipay row and entry 1 fills the WeChat row. The subscription is kept so that
	 * onDestroy can cancel it.
	 */
	private void httpSet(){
		mSetSubscription = APIFactory.getApiInstance().payDepositSet(null)
				.compose(RxHelper.<PayDepositSet>handleResult())
				.subscribe(new Subscriber<PayDepositSet>() {
					@Override public void onCompleted() {

					}

					@Override public void onError(Throwable e) {
						MessageUtils.showShortToast(WalletRechargeActivity.this, e.getMessage());
					}

					@Override public void onNext(PayDepositSet payDepositSet) {
						alipay = payDepositSet.getPayment_method().get(0);
						wechat = payDepositSet.getPayment_method().get(1);

						Glide.with(WalletRechargeActivity.this).load(alipay.getIcon()).into(ivRegisterAlipay);
						tvRegisterAlipay.setText(alipay.getName());
						tvRegisterAlipayDesc.setText(alipay.getDesc());
						payment1 = alipay.getPayment();

						Glide.with(WalletRechargeActivity.this).load(wechat.getIcon()).into(ivRegisterWechat);
						tvRegisterWechat.setText(wechat.getName());
						tvRegisterWechatDesc.setText(wechat.getDesc());
						payment2 = wechat.getPayment();

					}
				});
	}

	/**
	 * Shows progress until a PayResultCallBack method or onError hides it. The payment string
	 * chosen in onClick selects the SDK path. A string other than "alipay" or "wechat" starts no
	 * payment.
	 */
	private void httpCharge(String money, final String payment) {
		showProgress();
		APIFactory.getApiInstance().chargeMoney(money, payment)
				.compose(RxHelper.<Pay>handleResult())
				.subscribe(new Subscriber<Pay>() {
					@Override public void onCompleted() {

					}

					@Override public void onError(Throwable e) {
						hideProgress();
						MessageUtils.showShortToast(WalletRechargeActivity.this, e.getMessage());
					}

					@Override public void onNext(Pay pay) {
						if (TextUtils.equals(payment, "alipay")) {
							PayUtil.pay(WalletRechargeActivity.this, PayType.ALI, pay.getSignUrl(), WalletRechargeActivity.this);
						} else if (TextUtils.equals(payment, "wechat")) {
							// Copies the server's prepay order into a WeChat PayReq field by
							// field; the timestamp is sent as a string.
							PayUtil.initWx(pay.getAppid());
							PayReq request = new PayReq();
							request.appId = pay.getAppid();
							request.partnerId = pay.getPartnerid();
							request.prepayId = pay.getPrepayid();
							request.packageValue = pay.getPackagestr();
							request.nonceStr = pay.getNoncestr();
							request.timeStamp = String.valueOf(pay.getTimestamp());
							request.sign = pay.getSign();
							PayUtil.wxPay(WalletRechargeActivity.this, request, WalletRechargeActivity.this);
						}
					}
				});
	}

	private View.OnFocusChangeListener etFocusListener = new View.OnFocusChangeListener() {
		@Override public void onFocusChange(View v, boolean hasFocus) {
			// Focusing the field drops any preset selection, so a typed amount replaces it instead
			// of adding to it.
			if (hasFocus) {
				etWalletRecharge.setHint("");
				//清空采取默认选中
				rechargeCount = 0;
				notChooseStyle(btnWalletRecharge10);
				notChooseStyle(btnWalletRecharge20);
				notChooseStyle(btnWalletRecharge50);
				notChooseStyle(btnWalletRecharge100);
			} else {
				etWalletRecharge.setHint("请输入充值金额，最低1元");
			}
		}
	};

	private TextWatcher etWatcher = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (!TextUtils.isEmpty(s)) {
				// Each edit overwrites rechargeCount with the field's whole-number value, and an
				// empty field gives 0.
				rechargeCount = Integer.parseInt(s.toString());
			} else {
				rechargeCount = 0;
			}
		}

		@Override public void afterTextChanged(Editable s) {

		}
	};

	@OnClick({ R.id.rl_register_alipay_choose, R.id.rl_register_wechat_choose, R.id.btn_wallet_recharge_10, R.id.btn_wallet_recharge_20, R.id.btn_wallet_recharge_50,
					R.id.btn_wallet_recharge_100, R.id.tv_recharge_pact, R.id.btn_wallet_recharge }) public void onClick(View view) {
		switch (view.getId()) {
		// 微信充值
		case R.id.rl_register_wechat_choose:
			way = false;
			ivRegisterWechatChoose.setVisibility(View.VISIBLE);
			ivRegisterAlipayChoose.setVisibility(View.INVISIBLE);
			break;
		// 支付宝充值
		case R.id.rl_register_alipay_choose:
			way = true;
			ivRegisterAlipayChoose.setVisibility(View.VISIBLE);
			ivRegisterWechatChoose.setVisibility(View.INVISIBLE);
			break;
		// 10元
		case R.id.btn_wallet_recharge_10:
			changeRechargeCount(10, btnWalletRecharge10, btnWalletRecharge20, btnWalletRecharge50, btnWalletRecharge100);
			break;
		// 20元
		case R.id.btn_wallet_recharge_20:
			changeRechargeCount(20, btnWalletRecharge20, btnWalletRecharge10, btnWalletRecharge50, btnWalletRecharge100);
			break;
		// 50元
		case R.id.btn_wallet_recharge_50:
			changeRechargeCount(50, btnWalletRecharge50, btnWalletRecharge20, btnWalletRecharge10, btnWalletRecharge100);
			break;
		// 100元
		case R.id.btn_wallet_recharge_100:
			changeRechargeCount(100, btnWalletRecharge100, btnWalletRecharge20, btnWalletRecharge50, btnWalletRecharge10);
			break;
		// 充值协议
		case R.id.tv_recharge_pact:
			Bundle bundle = new Bundle();
			bundle.putInt("web", 3);
			startActivity(WebActivity.class,bundle);
			break;
		case R.id.btn_wallet_recharge:
			// Rejects 0, which is what a cleared field or a deselected preset leaves, before any
			// network call.
			if (rechargeCount < 1) {
				MessageUtils.showShortToast(this, "最低充值1元");
				return;
			}

			if (way)
				httpCharge(String.valueOf(rechargeCount), payment1);
			else
				httpCharge(String.valueOf(rechargeCount), payment2);
			break;

		}
	}

	@Override public void onSuccess(PayType payType) {
		hideProgress();

		User user = AppHolder.getInstance().user;
		// Adds the charged amount to the cached user's balance locally, without refetching it.
		// This relies on rechargeCount being unchanged since the charge began; for example, a
		// balance of "30" after a 20 top-up becomes "50".
		int money = Integer.parseInt(user.getMoney()) + rechargeCount;
		user.setMoney(String.valueOf(money));

		MessageUtils.showShortToast(this, "支付成功");
		WalletRechargeActivity.this.finish();
	}

	@Override public void onDealing(PayType payType) {

	}

	@Override public void onError(PayType payType, int errorCode) {
		hideProgress();
		MessageUtils.showShortToast(this, "支付失败");
	}

	@Override public void onCancel(PayType payType) {
		hideProgress();
		MessageUtils.showShortToast(this, "支付取消");
	}

	@Override public String setupToolBarTitle() {
		return "钱包充值";
	}

	/**
	 * Returning true leaves the left toolbar button shown, wired to the back action.
	 */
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
