/*
 * Report and feedback form opened through one of three starters, which pass a page code plus a
 * diary id or a target user id. Page 4 hides the reason group and skips the reason check, and
 * every other page requires a checked reason. Submitting first uploads any attached photos through
 * the presenter, and its uploadSuccess callback then sends the form with the returned picture
 * string. With no photos, uploadSuccess is called directly with an empty string. The progress
 * dialog opened on submit is closed by either submit callback.
 */
package com.ixnolix.base.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.ImagePickerAgent;
import com.ixnolix.base.app.common.config.ImagePickerRequstCodeConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.adapter.GrievancesAlbumAdapter;
import com.ixnolix.base.person.api.presenter.GrievancesPresenter;
import com.ixnolix.base.person.api.views.IGrievancesView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报用户（1）、举报日记（3）和意见反馈（4）：选择原因，填写说明（600 字内），附最多 6 张图片
 */
public class GrievancesActivity extends BaseActivity implements IGrievancesView, GrievancesAlbumAdapter.OnChildClickListener,
        ImagePickerAgent.OnHanlderResultCallback, View.OnClickListener {

    private static final String EXTRAS_KEY_PAGE = "EXTRAS_KEY_PAGE";
    private static final String EXTRAS_KEY_ID = "EXTRAS_KEY_ID";
    private static final String EXTRAS_KEY_TO_UID = "EXTRAS_KEY_TO_UID";
    /**
     * Passed to the album adapter as the photo limit.
     */
    private static final int MAX_PHOTOS = 6;

    /**
     * Read once in onCreate; it chooses the title, whether the reason group shows and the page
     * code that submit sends.
     */
    private int page;
    private RadioGroup typeRg;
    private EditText contentEt;
    private GrievancesAlbumAdapter albumAdapter;
    private ImagePickerAgent pickerAgent;
    private GrievancesPresenter presenter;

    public static void actionStartToReport(Context context, String to_uid) {
        // Sends 0 as the id along with the target user; the diary starter sends only the id, and
        // the feedback starter sends neither.
        start(context, 1, 0, to_uid);
    }

    public static void actionStartComments(Context context, long dailyId) {
        start(context, 3, dailyId, null);
    }

    public static void actionStartFeedback(Context context) {
        start(context, 4, 0, null);
    }

    private static void start(Context context, int page, long id, String to_uid) {
        Intent intent = new Intent(context, GrievancesActivity.class);
        intent.putExtra(EXTRAS_KEY_PAGE, page);
        intent.putExtra(EXTRAS_KEY_ID, id);
        intent.putExtra(EXTRAS_KEY_TO_UID, to_uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grievances);
        // A missing extra defaults to 4, so the screen then opens as feedback.
        page = getIntent().getIntExtra(EXTRAS_KEY_PAGE, 4);
        initToolbar(page == 4 ? R.string.text_person_feedback : R.string.text_home_31, true, false);
        typeRg = findView(R.id.rg_type);
        typeRg.setVisibility(page == 4 ? View.GONE : View.VISIBLE);
        contentEt = findView(R.id.et_content);
        RecyclerView photosRv = findView(R.id.rv_photos);
        photosRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new GrievancesAlbumAdapter(this, findView(R.id.tv_photo_hint),
                ImagePickerRequstCodeConfig.PREVIEW_REQUEST_CODE_GRIEVANCES_ACTIVITY, MAX_PHOTOS, true);
        albumAdapter.setOnChildClickListener(this);
        photosRv.setAdapter(albumAdapter);
        findView(R.id.btn_submit).setOnClickListener(this);
        presenter = new GrievancesPresenter(this);
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The picker is built on first use with this activity as its result callback.
     */
    private ImagePickerAgent picker() {
        if (pickerAgent == null) {
            pickerAgent = new ImagePickerAgent(this).setImagePicker(false).setCallback(this);
        }
        return pickerAgent;
    }

    @Override
    public void onPreviewClick(int requestCode, int pos, ArrayList<ImageItem> images) {
        picker().previewForDelete(requestCode, pos, images);
    }

    @Override
    public void onAddClick(int count) {
        picker().showMultiDialog(count);
    }

    @Override
    public void onDeleteClick(ImageItem data) {
        albumAdapter.deleteItem(data);
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<ImageItem> resultList) {
        albumAdapter.addlist(resultList);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastDialog.showToast(this, errorMsg);
    }

    @Override
    public void onPreviewResult(int requestCode, List<ImageItem> resultList) {
        albumAdapter.setlist(resultList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the picker exists, since no picker request can start
        // before it is built.
        if (pickerAgent != null) pickerAgent.onActivityResult(requestCode, resultCode, data);
    }

    private String reason() {
        // getCheckedRadioButtonId gives -1 when nothing is checked, and a null lookup result
        // yields a null reason.
        RadioButton checked = findView(typeRg.getCheckedRadioButtonId());
        // Feedback never sends a reason, even if the hidden group has a checked button.
        return page == 4 || checked == null ? null : checked.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_submit) return;
        if (page != 4 && reason() == null) {
            ToastDialog.showToast(this, R.string.text_person_grievances_type);
            return;
        }
        // Text that is blank after trimming is rejected.
        if (StringUtil.isEmpty(contentEt.getText().toString().trim())) {
            ToastDialog.showToast(this, R.string.text_person_grievances_content);
            return;
        }
        ProgressMaker.showProgressDialog(this);
        List<ImageItem> photos = albumAdapter.getDatas();
        // With no photos the upload step is skipped, and the empty string tells submit there are
        // no pictures.
        if (StringUtil.isEmpty(photos)) {
            uploadSuccess("");
        } else {
            String[] paths = new String[photos.size()];
            // Collects the local file paths of the chosen images, in album order.
            for (int i = 0; i < paths.length; i++) paths[i] = photos.get(i).path;
            presenter.uploadPictures(this, paths);
        }
    }

    @Override
    public void uploadSuccess(String pics) {
        // The id, target user and reason are re-read from the intent and the views at callback
        // time, so the form sends what is on screen when the upload finishes.
        presenter.submit(page, getIntent().getLongExtra(EXTRAS_KEY_ID, 0), getIntent().getStringExtra(EXTRAS_KEY_TO_UID),
                reason(), contentEt.getText().toString().trim(), pics, null);
    }

    @Override
    public void submitSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // Only a successful submit closes the form; a failure keeps the input and photos for a
        // retry.
        finish();
    }

    @Override
    public void submitFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }
}
