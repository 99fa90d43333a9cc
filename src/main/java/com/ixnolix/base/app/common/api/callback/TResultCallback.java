/*
 * Parses the response body with BaseResultInfo and calls doSuccess with its items cast to T. A
 * server error code is routed into failure, where code 101 shows a dialog that cannot be dismissed
 * and signs out when its right button is pressed.
 */
package com.ixnolix.base.app.common.api.callback;

import android.content.Context;
import android.view.View;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.maker.TipMaker;

/**
 * 自定义的回调
 * 
 *
 */
public abstract class TResultCallback<T> implements IResultCallback {

	private Context mContext = null;
	
	public TResultCallback(Context ctx) {
		this.mContext = ctx;
	}
	
	/**
	 * 请求成功时
	 */
	@Override
	public void success(String jsonStr) {
		BaseResultInfo resultInfo = new BaseResultInfo(jsonStr);

		if (resultInfo.isSuccess()) {
			@SuppressWarnings("unchecked")
			T data = (T) resultInfo.getItems();
			doSuccess(data, resultInfo.getMsg());
		} else {
			failure(resultInfo.getErr(), resultInfo.getMsg());
		}
	}

	@Override
	public void failure(int errorCode, String error) {
		// 错误码101：提示后退出登录
		if (101 == errorCode) {
			// doFailure gets code 0 and a null message, and the server's text appears only in the
			// dialog.
			doFailure(0, null);
			TipMaker.builder(mContext, error)
					.setRightButtonOnly(true)
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (view.getId() == R.id.right_btn) {
								TAgent.getIntance().signOut(mContext);
							}
						}
					})
					.create().show();
		} else {
			doFailure(errorCode, error);
		}
	}

	protected abstract void doSuccess(T data, String msg);
	
	protected abstract void doFailure(int errorCode, String errorMsg);
}
