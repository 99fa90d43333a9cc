/*
 * Loads pages of one list for an IRecordAttentionView and cancels a single entry from it. Both
 * network calls go through one RecordAttentionBiz, and each call gets an anonymous TResultCallback
 * whose success and failure branches each call one view method. The caller's refresh flag or row
 * index is passed back to the view unchanged.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.IRecordAttentionBiz;
import com.ixnolix.base.person.api.bizs.impl.RecordAttentionBiz;
import com.ixnolix.base.person.api.views.IRecordAttentionView;

public class RecordAttentionPresenter {

	private IRecordAttentionView attentionView = null;
	private IRecordAttentionBiz attentionBiz = null;

	public RecordAttentionPresenter(IRecordAttentionView attentionView) {
		this.attentionView = attentionView;
	}

	public void getList(final Context context, String page, final boolean isrefresh) {

		// The biz is built by whichever method runs first, then kept and shared by both methods
		// for the presenter's lifetime.
		if (this.attentionBiz == null)
			this.attentionBiz = new RecordAttentionBiz();

		this.attentionBiz.getList(context, page, new TResultCallback<JSONArray>(context) {

			@Override
			protected void doSuccess(JSONArray items, String msg) {
				// isrefresh is not sent to the biz; the closure holds it and returns it with the
				// items so the view knows which kind of load this result answers.
				attentionView.getListSuccess(items, isrefresh);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				attentionView.getListFailure(error);
			}
		});
	}

	public void cancelAttention(final Context context, String tousened, final int position) {

		if (this.attentionBiz == null)
			this.attentionBiz = new RecordAttentionBiz();

		this.attentionBiz.cancelAttention(context, tousened, new TResultCallback<Object>(context) {

			@Override
			protected void doSuccess(Object items, String msg) {
				// position stays local and only comes back through this call, so the view can find
				// the affected row without tracking it.
				attentionView.cancelAttentionSuccess(msg, position);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				// Only the error text reaches the view; errorCode is dropped.
				attentionView.cancelAttentionFailure(error);
			}
		});
	}

}
