/*
 * Base activity for screens that record or pick a video and upload it. A subclass calls
 * chooseVideo, which configures a 480x480 recording session and opens the recorder with
 * REQUESTCODE_ACTION_QUPAI. onActivityResult also accepts REQUESTCODE_ACTION_CHOOSE_VIDEO results
 * from a picker started elsewhere. Both paths end in uploadVideo, which shows a progress dialog
 * and asks UploadVideoPresenter to upload. A successful upload then sends the returned URL to the
 * auth step, and the dialog closes only when the upload fails or the auth step answers.
 */
package com.ixnolix.base.person.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.Config;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.api.presenter.UploadVideoPresenter;
import com.ixnolix.base.person.api.views.IUploadVideoView;
import com.ixnolix.base.person.utils.DensityUtil;
import com.ixnolix.base.person.utils.FileUtils;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.JobExecutor;

import java.io.File;

/**
 * <p>描述：录制视频父类<br/>
 */
public class VideoBaseActivity extends BaseActivity implements IUploadVideoView {

    /**
     * The two request codes differ by one; no activity is started with the picker code in this
     * class.
     */
    public static final int REQUESTCODE_ACTION_CHOOSE_VIDEO = 0x3E0;
    public static final int REQUESTCODE_ACTION_QUPAI = REQUESTCODE_ACTION_CHOOSE_VIDEO + 1;

    /**
     * Created by the first upload or its callback, then reused for both the upload and the auth
     * request.
     */
    private UploadVideoPresenter presenter = null;

    /**
     * Created on the first recording and reused; each recording overwrites its session info and
     * output paths.
     */
    private EditorCreateInfo _CreateInfo = null;


    /**
     * 视频上传
     */
    private void uploadVideo(String path) {
        // The dialog stays open through the upload and the auth step and is dismissed in
        // uploadVideoFailure, authVideoSuccess or authVideoFailure.
        ProgressMaker.showProgressDialog(this);

        if (presenter == null) {
            presenter = new UploadVideoPresenter(this);
        }

        presenter.uploadFiles(this, path);
    }


    /**
     * 上传视频成功
     */
    @Override
    public void uploadVideoSuccess(String url) {
        if (presenter == null) {
            presenter = new UploadVideoPresenter(this);
        }

        // No dismissal here, so the user sees one continuous progress dialog across both requests.
        presenter.authVideo(this, url);
    }


    /**
     * 上传视频失败
     */
    @Override
    public void uploadVideoFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }


    /**
     * 视频认证成功
     */
    @Override
    public void authVideoSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }


    /**
     * 视频认证失败
     */
    @Override
    public void authVideoFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }


    /**
     * 选择录制的视频
     */
    protected void chooseVideo() {
        // Opens only the recorder; the picker result handled in onActivityResult has to be started
        // by a subclass with REQUESTCODE_ACTION_CHOOSE_VIDEO.
        startRecordActivity();
    }


    /**
     * 打开录制窗口
     */
    private void startRecordActivity() {
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);

        MovieExportOptions movie_options = new MovieExportOptions.Builder()
                .setVideoProfile("main")
                .setVideoBitrate(Config.DEFAULT_BITRATE)
                .setVideoPreset(Config.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(Config.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(Config.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(Config.DEFAULT_VIDEO_TUNE)
                .configureMuxer(Config.DEFAULT_VIDEO_MOV_FLAGS_KEY, Config.DEFAULT_VIDEO_MOV_FLAGS_VALUE)
                .build();

        VideoSessionCreateInfo create_info = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(Config.DEFAULT_DURATION_MAX_LIMIT) // 最长拍摄时长
                .setOutputDurationMin(Config.DEFAULT_DURATION_LIMIT_MIN) // 最短拍摄时长
                .setMovieExportOptions(movie_options)
                .setBeautyProgress(50)
                .setCameraFacing(1)
                .setVideoSize(480, 480) // 录制的视频分辨率
                .setCaptureHeight(this.getResources().getDimension(R.dimen.x338)) // 录制的预览高度
                .setBeautySkinViewOn(true)
                .setBeautySkinOn(true)
                .setFlashLightOn(true)
                .setHasImporter(true)
                .setTimelineTimeIndicator(true)
                .build();

        if (_CreateInfo == null) {
            _CreateInfo = new EditorCreateInfo();
        }
        _CreateInfo.setSessionCreateInfo(create_info);
        _CreateInfo.setNextIntent(null);
        // The thumbnail is as wide as the default display and 375 dp high, converted to pixels.
        _CreateInfo.setOutputThumbnailSize(wm.getDefaultDisplay().getWidth(), DensityUtil.dip2px(this, 375));

        // Each recording gets a new output path P, and its thumbnail is written to P followed by
        // ".png".
        String input_path = FileUtils.newOutgoingFilePath(this);
        _CreateInfo.setOutputVideoPath(input_path);
        _CreateInfo.setOutputThumbnailPath(input_path + ".png");

        final QupaiServiceImpl impl = new QupaiServiceImpl.Builder()
                .setEditorCreateInfo(_CreateInfo)
                .build();

        // The recorder returns through onActivityResult with REQUESTCODE_ACTION_QUPAI.
        impl.showRecordPage(this, REQUESTCODE_ACTION_QUPAI);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent or any result other than RESULT_OK is ignored for both request codes.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUESTCODE_ACTION_QUPAI) {
                    final EditorResult result = new EditorResult(data);

                    // The upload starts on the main thread before the draft deletion is queued on
                    // the background executor, and both use the same result intent.
                    uploadVideo(result.getPath());

                    JobExecutor.getInstance().execute(new Interactor() {
                        @Override
                        public void run() {
                            QupaiDraftManager draftManager = new QupaiDraftManager();
                            draftManager.deleteDraft(data);
                        }
                    });
                } else if (requestCode == REQUESTCODE_ACTION_CHOOSE_VIDEO) {
                    Uri dataUri = data.getData();
                    // A URI that resolves to no path, or to an empty one, is skipped without a
                    // message.
                    String avFileAbsPath = FileUtils.getAbsolutePath(this, dataUri);
                    if (avFileAbsPath != null && !avFileAbsPath.isEmpty()) {
                        File file = new File(avFileAbsPath);
                        // Integer division, so a 11,263,999-byte file gives 10 and is uploaded,
                        // while 11,264,000 bytes gives 11 and shows the size warning.
                        if (file.length() / 1024000 > 10) {
                            ToastDialog.showToast(this, R.string.text_person_105);
                        } else {
                            uploadVideo(avFileAbsPath);
                        }
                    }
                }
            }
        }
    }
}
