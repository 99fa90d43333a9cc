/*
 * Saves an account value and a name through an ISaveAcountBiz. On success it first passes the
 * returned object to the shared account cache, then tells the view. On failure only the error text
 * is passed on.
 */
package com.ixnolix.base.person.api.presenter;

import android.content.Context;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.person.api.bizs.ISaveAcountBiz;
import com.ixnolix.base.person.api.bizs.impl.SaveAcountBiz;
import com.ixnolix.base.person.api.views.ISaveAcountView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class SaveAcountPresenter {

	private ISaveAcountView acountView = null;
	private ISaveAcountBiz acountBiz = null;

	public SaveAcountPresenter(ISaveAcountView acountView) {
		this.acountView = acountView;
	}

	public void saveAcount(final Context context, String acount, String name) {
		// The biz is created on the first save and reused afterwards.
		if (this.acountBiz == null)
			this.acountBiz = new SaveAcountBiz();

		this.acountBiz.saveAcount(context, acount, name, new TResultCallback<Object>(context) {

			@Override
			protected void doSuccess(Object items, String msg) {
				// Runs before the view callback, so the view already sees the cache holding the
				// returned items; they go in the third argument slot with null in the first.
				TAgent.getIntance().getAccountCache().changeInfos(null, 5, items);
				// If the server message is null or empty, a fixed default text is shown instead,
				// so the view always gets a message to display.
				acountView.saveAcountSuccess(StringUtil.isEmpty(msg) ? "保存成功" : msg);
			}

			@Override
			protected void doFailure(int errorCode, String error) {
				acountView.saveAcountFailure(error);
			}
		});
	}

}
