/*
 * Submits reports, appeals and feedback through an IGrievancesBiz that the constructor creates.
 * BaseUploadPresenter handles uploading the attached files. Uploaded URLs come back through
 * uploadSuccess as one comma-joined string, which the caller can then pass to submit as pics.
 * Every request takes its Context from the view.
 */
package com.ixnolix.base.person.api.presenter;

import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.base.person.api.bizs.IGrievancesBiz;
import com.ixnolix.base.person.api.bizs.impl.GrievancesBiz;
import com.ixnolix.base.person.api.views.IGrievancesView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class GrievancesPresenter extends BaseUploadPresenter {

    private IGrievancesView grievancesView = null;
    private IGrievancesBiz grievancesBiz = null;

    public GrievancesPresenter(IGrievancesView grievancesView) {
        this.grievancesView = grievancesView;
        grievancesBiz = new GrievancesBiz();
    }

    @Override
    protected void uploadSuccess(String[] urls) {

        // Joins the URLs with commas: [a, b, c] gives "a,b,c". An empty array leaves value null,
        // and the view receives null.
        String value = null;
        for (String url : urls) {
            if (value != null) {
                value = value + "," + url;
            } else {
                value = url;
            }
        }
        grievancesView.uploadSuccess(value);
    }

    @Override
    protected void uploadFailure(String error) {
        // An upload failure goes to the same submitFailure callback as a failed submission, so the
        // view cannot tell the two apart.
        grievancesView.submitFailure(error);
    }

    public void submit(final int page_type, long id, String to_uid, String type, String content, String pics, String yx_log_url) {
        grievancesBiz.submit(grievancesView.getContext(), page_type, id, to_uid, type, content, pics, yx_log_url, new TResultCallback<Object>(grievancesView.getContext()) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // A non-empty server message is shown as is. Otherwise the fallback text depends
                // on page_type: 1 and 3 share one message, 2 and 4 each have their own, and any
                // other value keeps the generic default.
                String success = "操作成功";
                if (page_type == 1 || page_type == 3) {
                    success = "举报成功";
                } else if (page_type == 2) {
                    success = "视频申诉成功提交";
                }  else if (page_type == 4) {
                    success = "感谢您的反馈，我们会及时回复";
                }
                grievancesView.submitSuccess(!StringUtil.isEmpty(msg)?msg:success);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                grievancesView.submitFailure(error);
            }
        });
    }
}
