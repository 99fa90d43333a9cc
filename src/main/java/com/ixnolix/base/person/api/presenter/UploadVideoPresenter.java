/*
 * Handles video upload results and sends a follow-up authentication request for an
 * IUploadVideoView. The upload itself is run by BaseUploadPresenter, which reports back through
 * the two overridden hooks. After an upload, authVideo sends the resulting address through a
 * lazily created AuthVideoBiz and stores the reply in the account cache before notifying the view.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.base.person.api.bizs.IAuthVideoBiz;
import com.ixnolix.base.person.api.bizs.impl.AuthVideoBiz;
import com.ixnolix.base.person.api.views.IUploadVideoView;

public class UploadVideoPresenter extends BaseUploadPresenter {

	private IUploadVideoView uploadVideoView = null;
	private IAuthVideoBiz authVideoBiz = null;

	public UploadVideoPresenter(IUploadVideoView uploadVideoView) {
		this.uploadVideoView = uploadVideoView;
	}

	@Override
	protected void uploadSuccess(String[] imgUrls) {
		// Only the first element is forwarded, so an empty array here would throw
		// ArrayIndexOutOfBoundsException.
		this.uploadVideoView.uploadVideoSuccess(imgUrls[0]);
	}

	@Override
	protected void uploadFailure(String error) {
		this.uploadVideoView.uploadVideoFailure(error);
	}

	public void authVideo(final Context context, String authurl) {
		// Created on the first authVideo call and reused for later ones.
		if (this.authVideoBiz == null)
			this.authVideoBiz = new AuthVideoBiz();

		this.authVideoBiz.authVideo(context, authurl, new TResultCallback<JSONObject>(context) {

			@Override
			protected void doSuccess(JSONObject items, String msg) {
				// The reply goes in the third slot of changeInfos, with null first and code 7,
				// before the view is notified.
				TAgent.getIntance().getAccountCache().changeInfos(null, 7, items);
				uploadVideoView.authVideoSuccess(msg);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				uploadVideoView.authVideoFailure(error);
			}
		});
	}

}
