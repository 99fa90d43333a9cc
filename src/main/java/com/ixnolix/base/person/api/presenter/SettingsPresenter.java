/*
 * Changes three account switches and performs logout for an ISetttingsView, all through one lazily
 * created SettingsBiz. For each switch, a successful response is written into the shared account
 * cache before the view is told, so later readers of the cache see the new state. Each switch uses
 * its own numeric code when calling changeInfos. Logout only reports its outcome and does not
 * touch the cache here.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.ISettingsBiz;
import com.ixnolix.base.person.api.bizs.impl.SettingsBiz;
import com.ixnolix.base.person.api.views.ISetttingsView;

public class SettingsPresenter {

	private ISetttingsView setttingsView = null;
	private ISettingsBiz settingsBiz = null;

	public SettingsPresenter(ISetttingsView setttingsView) {
		this.setttingsView = setttingsView;
	}

	public void switchOffNoticeMessage(final Context context, boolean isNoticeMessage) {
		// Any of the four methods may create the biz first; after that all of them share the
		// instance.
		if (this.settingsBiz == null)
			this.settingsBiz = new SettingsBiz();

		this.settingsBiz.switchOffNoticeMessage(context, isNoticeMessage, new TResultCallback<JSONObject>(context) {

			@Override
			protected void doSuccess(JSONObject items, String msg) {
				// The JSONObject goes in the first slot of changeInfos with null in the third, the
				// opposite of SaveAcountPresenter; the code 2 selects the entry updated.
				TAgent.getIntance().getAccountCache().changeInfos(items, 2, null);
				setttingsView.switchOffNoticeMessageSuccess(msg);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				setttingsView.switchOffNoticeMessageFailure(error);
			}
		});
	}

	public void switchOffNoticeSms(final Context context, boolean isNoticeSms) {
		if (this.settingsBiz == null)
			this.settingsBiz = new SettingsBiz();

		this.settingsBiz.switchOffNoticeSms(context, isNoticeSms, new TResultCallback<JSONObject>(context) {

			@Override
			protected void doSuccess(JSONObject items, String msg) {
				// Same pattern as the message switch, using code 3.
				TAgent.getIntance().getAccountCache().changeInfos(items, 3, null);
				setttingsView.switchOffNoticeSmsSuccess(msg);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				setttingsView.switchOffNoticeSmsFailure(error);
			}
		});
	}

	public void switchOffVideoStatus(final Context context, boolean isOpen) {
		if (this.settingsBiz == null)
			this.settingsBiz = new SettingsBiz();

		this.settingsBiz.switchOffVideoStatus(context, isOpen, new TResultCallback<JSONObject>(context) {

			@Override
			protected void doSuccess(JSONObject items, String msg) {
				// Unlike the other two switches, this call uses the four-argument changeInfos with
				// a trailing false.
				TAgent.getIntance().getAccountCache().changeInfos(items, 4, null, false);
				setttingsView.switchOffVideoStatusSuccess(msg);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				setttingsView.switchOffVideoStatusFailure(error);
			}
		});
	}

	public void logout(final Context context) {
		if (this.settingsBiz == null)
			this.settingsBiz = new SettingsBiz();

		this.settingsBiz.logout(context, new TResultCallback<Object>(context) {

			@Override
			protected void doSuccess(Object items, String msg) {
				// No cache update is made on logout success; the server message is all that goes
				// to the view.
				setttingsView.logoutSuccess(msg);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				// As in the other methods, errorCode is not passed on.
				setttingsView.logoutFailure(error);
			}
		});
	}

}
