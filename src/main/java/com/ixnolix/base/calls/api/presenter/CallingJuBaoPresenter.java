/*
 * Presenter for videoJuBao that also gets upload handling from BaseUploadPresenter. It creates its
 * own CallingBiz and forwards every outcome to the ICallingJuBaoView it was given. Failed requests
 * and failed uploads both end in juBaoError, so the view has a single error path.
 */
package com.ixnolix.base.calls.api.presenter;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.base.calls.api.bizs.ICallingBiz;
import com.ixnolix.base.calls.api.bizs.impl.CallingBiz;
import com.ixnolix.base.calls.api.views.ICallingJuBaoView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class CallingJuBaoPresenter extends BaseUploadPresenter {
    private ICallingBiz callingBiz;
    private ICallingJuBaoView view;

    public CallingJuBaoPresenter(ICallingJuBaoView view) {
        this.view = view;
        this.callingBiz = new CallingBiz();
    }

    /**
     * to_uid is an int here and widens to long for videoJuBao.
     */
    public void juBao(Context context, int to_uid, String url) {
        callingBiz.videoJuBao(context, to_uid, url, new TResultCallback<Object>(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                view.juBaoSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                // An empty server error is swapped for a fixed fallback message, so the view does
                // not show blank error text.
                view.juBaoError(StringUtil.isEmpty(error) ? "举报失败" : error);
            }
        });
    }

    @Override
    protected void uploadSuccess(String[] urls) {
        view.uploadPhotoSuccess(urls);
    }

    @Override
    protected void uploadFailure(String error) {
        view.juBaoError(error);
    }
}
