/*
 * Fetches pages of a list for an IRecordBlacklistView and removes one entry from it. Both requests
 * use a RecordBlacklistBiz that is created on first use. Each result is sent back to the view
 * through a callback that carries the caller's refresh flag or row position.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.IRecordBlacklistBiz;
import com.ixnolix.base.person.api.bizs.impl.RecordBlacklistBiz;
import com.ixnolix.base.person.api.views.IRecordBlacklistView;

public class RecordBlacklistPresenter {

	private IRecordBlacklistView blacklistView = null;
	private IRecordBlacklistBiz blacklistBiz = null;

	public RecordBlacklistPresenter(IRecordBlacklistView blacklistView) {
		this.blacklistView = blacklistView;
	}

	public void getList(final Context context, String page, final boolean isrefresh) {

		// Whichever of the two methods is called first creates the shared biz; later calls reuse
		// it.
		if (this.blacklistBiz == null)
			this.blacklistBiz = new RecordBlacklistBiz();

		this.blacklistBiz.getList(context, page, new TResultCallback<JSONArray>(context) {

			@Override
			protected void doSuccess(JSONArray items, String msg) {
				// The items go to the view as given, with the refresh flag taken from the original
				// call.
				blacklistView.getListSuccess(items, isrefresh);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				blacklistView.getListFailure(error);
			}
		});
	}

	public void cancelBlacklist(final Context context, String tousened, final int position) {

		if (this.blacklistBiz == null)
			this.blacklistBiz = new RecordBlacklistBiz();

		// tousened is the only identifier sent to the biz; position never leaves the presenter and
		// is echoed to cancelBlacklistSuccess with the server message.
		this.blacklistBiz.cancelBlacklist(context, tousened, new TResultCallback<Object>(context) {

			@Override
			protected void doSuccess(Object items, String msg) {
				blacklistView.cancelBlacklistSuccess(msg, position);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				// errorCode is discarded, so the view sees only the text.
				blacklistView.cancelBlacklistFailure(error);
			}
		});
	}

}
