/*
 * Requests one page of records for an IRecordGetMoneyView through a RecordGetMoneyBiz that is
 * created on first use. The callback sends the array to the view together with the caller's
 * refresh flag, or sends only the error text on failure.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.IRecordGetMoneyBiz;
import com.ixnolix.base.person.api.bizs.impl.RecordGetMoneyBiz;
import com.ixnolix.base.person.api.views.IRecordGetMoneyView;

public class RecordGetMoneyPresenter {

	private IRecordGetMoneyView getMoneyView = null;
	private IRecordGetMoneyBiz getMoneyBiz = null;

	public RecordGetMoneyPresenter(IRecordGetMoneyView getMoneyView) {
		this.getMoneyView = getMoneyView;
	}

	public void getList(final Context context, String page, final boolean isrefresh) {

		// Created on the first getList call and reused for every later page request.
		if (this.getMoneyBiz == null)
			this.getMoneyBiz = new RecordGetMoneyBiz();

		this.getMoneyBiz.getList(context, page, new TResultCallback<JSONArray>(context) {

			@Override
			protected void doSuccess(JSONArray items, String msg) {
				// isrefresh is captured when the request is made, so it matches this particular
				// request.
				getMoneyView.getListSuccess(items, isrefresh);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				getMoneyView.getListFailure(error);
			}
		});
	}

}
