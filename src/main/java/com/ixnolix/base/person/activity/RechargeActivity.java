/*
 * Coin recharge screen. On start, a pull-to-refresh loads the goods list through
 * RechargePresenter; the success callback fills the balance, the two-column goods grid and the
 * visibility of the wx pay option. Submitting sends the selected good id and pay platform to
 * createOrder. The presenter's createOrder callback then opens the Ping++ PaymentActivity, and
 * onActivityResult reads its pay_result. Balance-change events from EventBus refresh the balance,
 * and onDestroy unregisters and can reopen CallingActivity.
 */
package com.ixnolix.base.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.event.InfosChangedEvent;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.calls.activity.CallingActivity;
import com.ixnolix.base.home.dialog.SendGiftDialog;
import com.ixnolix.base.person.adapter.RechargeAdapter;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.base.person.api.presenter.RechargePresenter;
import com.ixnolix.base.person.api.views.IRechargeView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollGridLayoutManager;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：充值 
 */
public class RechargeActivity extends BaseActivity implements IRechargeView, 
				OnRefreshListener<ObservableScrollView>, View.OnClickListener {
	
	private RechargePresenter presenter;
	
	/**
	 * While this view is refreshing, onClick ignores every tap.
	 */
	protected PullToRefreshScrollView mListPsv = null;
	private RecyclerView mListRv = null;
	private TextView mBalanceTv = null;
	private RadioGroup mPayRg = null;
	private RechargeAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		super.initToolbar(R.string.text_person_15_1, true, false);
		
		mListPsv = (PullToRefreshScrollView) findView(R.id.psv_list);
		mListPsv.setLastUpdatedLabel(R.string.text_home_12);
		// initViews runs before the refresh starts, so the adapter and balance view exist when the
		// goods-list callback fills them.
		initViews();
		mListPsv.setOnRefreshListener(this);
		mListPsv.doRefreshing(true);
		
		// The matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected int setTitleTextColor() {
		return R.color.color_333333;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		
		// When the screen was opened with extra_from equal to the calling marker, closing it
		// reopens CallingActivity.
		if(SendGiftDialog.EXTRA_INTENT_FROM_CALLING.equals(getIntent().getStringExtra("extra_from"))) {
			Intent intent = new Intent(this, CallingActivity.class);
			startActivity(intent);
		}
	}
	
	private void initViews() {
		mBalanceTv = (TextView) findView(R.id.tv_balance);
		mListRv = (RecyclerView) findView(R.id.rv_list);
		mListRv.setLayoutManager(new ScrollGridLayoutManager(this, 2));
		adapter = new RechargeAdapter(this);
		mListRv.setAdapter(adapter);
		mPayRg = (RadioGroup) findView(R.id.rg_pay);
		// The alipay option is checked by default, and the wx option stays hidden until the goods
		// list allows it.
		mPayRg.check(R.id.rb_alipay);
		findView(R.id.btn_submit).setOnClickListener(this);
		
		// 暂时隐藏微信支付
		setWechatPayVisible(false);
		
		// 显示余额
		showBalance();
	}
	
	/**
	 * The line_wechatpay view and the wx radio button are always shown or hidden together.
	 */
	private void setWechatPayVisible(boolean isVisible) {
		findView(R.id.line_wechatpay).setVisibility(isVisible?View.VISIBLE:View.GONE);
		findView(R.id.rb_wechatpay).setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if(mListPsv.isRefreshing()) {
			return ;
		}
		if(v.getId() == R.id.btn_submit) {
			if(adapter == null) {
				ToastDialog.showToast(this, R.string.text_person_163);
				return ;
			}
			// A value of 0 or less means no good is selected.
			int good_id = adapter.getSelectedGoodId();
			if(good_id <= 0) {
				ToastDialog.showToast(this, R.string.text_person_163);
				return ;
			}
			String platForm = null;
			// The checked radio button maps to the platform string "alipay" or "wx"; any other
			// state leaves it null and shows a toast.
			if(mPayRg.getCheckedRadioButtonId() == R.id.rb_alipay) {
				platForm = "alipay";
			} else if(mPayRg.getCheckedRadioButtonId() == R.id.rb_wechatpay) {
				platForm = "wx";
			}
			if(StringUtil.isEmpty(platForm)) {
				ToastDialog.showToast(this, R.string.text_person_164);
				return ;
			}
			if(presenter == null)
				presenter = new RechargePresenter(this);
			// The progress dialog shown here is closed in createOrderFail or onActivityResult, not
			// when the order is created.
			ProgressMaker.showProgressDialog(this);
			presenter.createOrder(this, good_id, platForm);
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
		// The presenter is created here or in onClick, whichever runs first, and shared after
		// that.
		if(presenter == null)
			presenter = new RechargePresenter(this);
		presenter.getGoodsList(this);
	}

	@Override
	public void getGoodsListSuccess(JSONArray array, String corn, boolean isWechatPay) {
		mListPsv.onRefreshComplete();
		
		// The server response decides whether the wx option is offered.
		setWechatPayVisible(isWechatPay);

		mBalanceTv.setText(corn);
		adapter.setNewList(array);
	}

	@Override
	public void getGoodsListFailure(String error) {
		mListPsv.onRefreshComplete();
		ToastDialog.showToast(this, error);
	}
	
	@Override
	public void createOrder(String orderInfo) {
		Intent intent = new Intent(this, PaymentActivity.class);
		// Ping++ reads the charge from this extra key; the result returns under
		// Pingpp.REQUEST_CODE_PAYMENT.
		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderInfo);
		startActivityForResult(intent, Pingpp.REQUEST_CODE_PAYMENT);
	}
	
	@Override
	public void createOrderFail(String error) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, error);
	}
	
	@Subscribe
	public void onInfosChangedEvent(InfosChangedEvent event) {
		// Only the balance event refreshes the balance.
		if(event.getTag() == InfosChangedEvent.EVENT_CHANGED_BALANCE) {
			showBalance();
		}
	}
	
	private void showBalance() {
		// The destroyed check is repeated after reading the cache, so text is not set on a
		// destroyed screen.
		if(isDestroyedCompatible() || mBalanceTv == null) 
			return ;
		UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
		if(!isDestroyedCompatible())
			mBalanceTv.setText("" + userInfo.getExtrasInfo().getBalance());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			ProgressMaker.dismissProgressDialog();
			if (resultCode == Activity.RESULT_OK) {
				// The results "success", "invalid", "cancel" and "fail" each show their own toast;
				// any other value shows nothing.
				String result = data.getExtras().getString("pay_result");
				if(result.equals("success")) {
					ToastDialog.showToast(this, R.string.text_person_165);
					
					// 更新本地金币缓存
					UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
					// The new balance is the cached balance plus the coins of the good still
					// selected in the adapter, for example 100 + 60 = 160. It is written to the
					// cache before the screen closes.
					TAgent.getIntance().getAccountCache().changeInfos(null, 0, Integer.valueOf(userInfo.getExtrasInfo().getBalance()+adapter.getSelectedGoodCorn()));
					finish();
				} else if(result.equals("invalid")) {
					ToastDialog.showToast(this, R.string.text_person_166);
				} else if(result.equals("cancel")) {
					ToastDialog.showToast(this, R.string.text_person_167);
				} else if(result.equals("fail")) {
					ToastDialog.showToast(this, R.string.text_person_168);
				}
			} else {
				// Any result code other than RESULT_OK shows the failure toast.
				ToastDialog.showToast(this, R.string.text_person_168);
			}
		}
	}
}
