/*
 * Loads one page of records for an IRecordGiftsView through a RecordGiftsBiz that is built on the
 * first call. Success gives the view the array plus the refresh flag the caller supplied; failure
 * gives it only the message text.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.IRecordGiftsBiz;
import com.ixnolix.base.person.api.bizs.impl.RecordGiftsBiz;
import com.ixnolix.base.person.api.views.IRecordGiftsView;

public class RecordGiftsPresenter {

	private IRecordGiftsView giftsView = null;
	private IRecordGiftsBiz giftsBiz = null;

	public RecordGiftsPresenter(IRecordGiftsView giftsView) {
		this.giftsView = giftsView;
	}

	public void getList(final Context context, String page, final boolean isrefresh) {

		// Lazy creation; one biz instance serves every page request of this presenter.
		if (this.giftsBiz == null)
			this.giftsBiz = new RecordGiftsBiz();

		this.giftsBiz.getList(context, page, new TResultCallback<JSONArray>(context) {

			@Override
			protected void doSuccess(JSONArray items, String msg) {
				giftsView.getListSuccess(items, isrefresh);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				// errorCode is not forwarded.
				giftsView.getListFailure(error);
			}
		});
	}

}
