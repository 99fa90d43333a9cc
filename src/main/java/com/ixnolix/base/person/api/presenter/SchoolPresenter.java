/*
 * Fetches one full list for an ISchoolView in a single request without paging. The biz is created
 * lazily, and the callback sends either the whole array or the error text to the view.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.ISchoolBiz;
import com.ixnolix.base.person.api.bizs.impl.SchoolBiz;
import com.ixnolix.base.person.api.views.ISchoolView;

public class SchoolPresenter {

	private ISchoolView schoolView = null;
	private ISchoolBiz schoolBiz = null;

	public SchoolPresenter(ISchoolView schoolView) {
		this.schoolView = schoolView;
	}

	public void fetch(final Context context) {
		// No page argument exists here, so each call asks the biz again and reuses the same
		// instance.
		if (this.schoolBiz == null)
			this.schoolBiz = new SchoolBiz();

		this.schoolBiz.fetch(context, new TResultCallback<JSONArray>(context) {

			@Override
			protected void doSuccess(JSONArray items, String msg) {
				schoolView.fetchSchoolAllSuccess(items);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				// errorCode is dropped; only the message reaches the view.
				schoolView.fetchSchoolAllFailure(error);
			}
		});
	}

}
