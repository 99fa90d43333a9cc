/*
 * Lets the user compose and publish a diary entry with either up to nine pictures or one video.
 * The mode is picked once from the "daily_type" extra and decides which controls are built.
 * Pictures come from ImagePickerAgent into the grid adapter. A video is either recorded through
 * the Qupai record page or picked in VideoChooseActivity, and both results arrive in
 * onActivityResult, which sets videoUrl and videoPicUrl and refreshes the video controls.
 * Publishing with media takes two steps: the presenter uploads the files and calls
 * upLoadPicOrVideoSuccess with comma-separated URLs, which then calls publishDaily. Its success
 * callback opens the entry, posts a DailyStatusChangeEvent and finishes.
 */
package com.ixnolix.base.diary.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.ImagePickerAgent;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.Config;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ChooseMaker;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.diary.adapter.DailyPublishPhotoAdapter;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.diary.api.model.VideoInfo;
import com.ixnolix.base.diary.api.presenter.PublishDailyPresenter;
import com.ixnolix.base.diary.api.view.IPublishView;
import com.ixnolix.base.home.api.model.evenbus.DailyStatusChangeEvent;
import com.ixnolix.base.person.activity.VideoPlayerActivity;
import com.ixnolix.base.person.utils.DensityUtil;
import com.ixnolix.base.person.utils.FileUtils;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.dialog.ChooseDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.JobExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 发表日记的界面
 */

public class PublishDailyActivity extends BaseActivity implements IPublishView, View.OnClickListener, DailyPublishPhotoAdapter.OnChildClickListener {
    //跳转到相机应用的ActivityCode
    public static final int REQUESTCODE_ACTION_QUPAI = 993;
    /**
     * Request code shared by VideoChooseActivity and the local system pickers; onActivityResult
     * reads a "videoInfo" extra for this code.
     */
    public static final int REQUESTCODE_ACTION_CHOOSE_VIDEO = 992;
    //日记类型，上传视频
    public static final int DAILY_TYPE_VIDEO = 1;
    //日记类型，上传图片
    public static final int DAILY_TYPE_PIC = 0;
    private RecyclerView rv_photo_list;
    // 控件
    private EditText et_content;
    private DailyPublishPhotoAdapter adapter;
    private RelativeLayout rl_video;
    private TextView tv_publish;
    /**
     * Created lazily by getImagePickerAgent on the first add tap, so it may still be null in
     * onDestroy, onPreviewClick and onActivityResult, which all check it.
     */
    private ImagePickerAgent photoDialogHeler;
    private ImageView iv_video_pic, iv_play_video, iv_del_video;
    private PublishDailyPresenter presenter;
    /**
     * Local path of the current video and of its cover; an empty or null videoUrl means no video
     * is attached, and the delete button sets both to "".
     */
    private String videoUrl, videoPicUrl;
    /**
     * Built on the first recording and reused by later ones, with its session info replaced each
     * time.
     */
    private EditorCreateInfo _CreateInfo = null;
    //日记类型
    private int daily_type = DAILY_TYPE_PIC;

    public PublishDailyActivity() {
    }


    /**
     * The extra key must match the one read in onCreate; any value other than DAILY_TYPE_PIC gives
     * the video layout.
     */
    public static void start(Context context, int daily_type) {
        Intent starter = new Intent(context, PublishDailyActivity.class);
        starter.putExtra("daily_type", daily_type);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_publish);
        // 初始化 状态栏
        super.initStatusBar(R.id.iv_statusbar, R.color.colorPrimaryDark);
        // A missing extra falls back to picture mode; this is read before initView because
        // initView builds only the controls for the chosen mode.
        this.daily_type = getIntent().getIntExtra("daily_type", DAILY_TYPE_PIC);
        initView();
    }

    private void initView() {
        findView(R.id.iv_back).setOnClickListener(this);
        tv_publish = (TextView) findView(R.id.tv_publish);
        tv_publish.setOnClickListener(this);
        et_content = (EditText) findView(R.id.et_content);
        rv_photo_list = (RecyclerView) findView(R.id.rv_photo_list);
        rl_video = (RelativeLayout) findView(R.id.rl_video);
        iv_video_pic = (ImageView) findView(R.id.iv_video_pic);
        iv_play_video = (ImageView) findView(R.id.iv_play_video);
        iv_del_video = (ImageView) findView(R.id.iv_del_video);

        if (this.daily_type == DAILY_TYPE_PIC) {
            rv_photo_list.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            //ADD的id
            int ADD_CONTENT_ACTION_ID = 9993;
            //图片选择的数量
            int max_photo = 9;
            // Starts with no pictures and caps the selection at max_photo, so at most nine
            // pictures can be added.
            adapter = new DailyPublishPhotoAdapter(this, null, ADD_CONTENT_ACTION_ID, max_photo, true);

            // Three pictures per row.
            rv_photo_list.setLayoutManager(new GridLayoutManager(this, 3));
            rv_photo_list.setAdapter(adapter);
            adapter.setOnChildClickListener(this);
        } else {
            rv_photo_list.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            iv_video_pic.setOnClickListener(this);
            iv_play_video.setOnClickListener(this);
            iv_del_video.setOnClickListener(this);
        }
        // One presenter serves both modes for uploading and publishing.
        presenter = new PublishDailyPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release only if the picker was ever created.
        if (photoDialogHeler != null) {
            photoDialogHeler.release();
        }

    }

    @Override
    public void upLoadPicOrVideoSuccess(String urls) {
        String content = et_content.getText().toString();
        if (daily_type == DAILY_TYPE_PIC) {
            // Picture mode passes the uploaded URL string on unchanged, along with the current
            // text.
            presenter.publishDaily(this, content, urls, null, null, null);
        } else if (daily_type == DAILY_TYPE_VIDEO) {
            String[] result = urls.split(",");
            String video_pic_url = null;
            String video_url = null;
            if (result.length == 1) {
                video_url = result[0];
            } else if (result.length == 2) {
                if (result[0].endsWith(".mp4")) {
                    video_url = result[0];
                    video_pic_url = result[1];
                } else {
                    video_url = result[1];
                    video_pic_url = result[0];
                }
            }
            presenter.publishDaily(this, content, null, video_url, video_pic_url, null);
        }
    }

    @Override
    public void publishDailySuccess(Daily daily, String msg) {
        // Closes the dialog opened by upLoadPics or upLoadVideo.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        DailyInfoActivity.start(this, daily);
        // Tells EventBus subscribers that a diary changed, before this screen finishes.
        EventBus.getDefault().post(new DailyStatusChangeEvent(-1, false));
        finish();
    }

    @Override
    public void onError(int errorCode, String error) {
        // Failures at either step, upload or publish, end here, so the progress dialog is always
        // closed.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }

    /**
     * 上传图片
     *
     * @param urls
     */
    private void upLoadPics(String[] urls) {
        // The dialog stays up through both steps until publishDailySuccess or onError.
        ProgressMaker.showProgressDialog(this);
        presenter.uploadPictures(this, urls);
    }

    /**
     * 上传视频
     *
     * @param url
     */
    private void upLoadVideo(String url, String pic_url) {
        ProgressMaker.showProgressDialog(this);
        presenter.uploadVideo(this, url, pic_url);
    }

    @Override
    public void onBackPressed() {

        // Asks for confirmation only when something has been entered. Picture mode needs text or
        // at least one picture; video mode needs text or a videoUrl.
        boolean isNeedTip = false;
        if (daily_type == DAILY_TYPE_PIC) {
            // A null or empty picture list both count as no pictures.
            if (StringUtil.isEmpty(et_content.getText()) && (adapter.getDatas() == null || adapter.getDatas() != null && adapter.getDatas().size() == 0)) {
                isNeedTip = false;
            } else {
                isNeedTip = true;
            }
        } else if (daily_type == DAILY_TYPE_VIDEO) {
            if (StringUtil.isEmpty(et_content.getText()) && StringUtil.isEmpty(videoUrl)) {
                isNeedTip = false;
            } else {
                isNeedTip = true;
            }
        }
        if (isNeedTip) {
            TipMaker.builder(this, R.string.text_daily_09)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setRightLabel("确定")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the right button finishes the screen; other dismissals keep the
                            // draft.
                            if (v.getId() == R.id.right_btn) {
                                finish();
                            }
                        }
                    }).create().show();
        } else {
            // Nothing entered, so back behaves as usual.
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back arrow goes through the same unsaved-content check.
                onBackPressed();
                break;
            case R.id.tv_publish:
                // If pictures exist they are uploaded first, and the text is read later in
                // upLoadPicOrVideoSuccess. Otherwise the text is published directly with no
                // progress dialog, and if both are empty a toast is shown.
                if (daily_type == DAILY_TYPE_PIC) {
                    String content = et_content.getText().toString();
                    String[] pics = adapter.getPicUrls();
                    if (!StringUtil.isEmpty(pics)) {
                        upLoadPics(pics);
                    } else {
                        if (!StringUtil.isEmpty(content)) {
                            presenter.publishDaily(this, content, null, null, null, null);
                        } else {
                            ToastDialog.showToast(this, "内容不能为空");
                        }
                    }

                } else if (daily_type == DAILY_TYPE_VIDEO) {
                    // A video is required; an empty cover is still uploaded as it stands.
                    if (!StringUtil.isEmpty(videoUrl)) {
                        upLoadVideo(videoUrl, videoPicUrl);
                    } else {
                        ToastDialog.showToast(this, "请上传视频");
                    }
                }
                break;
            case R.id.iv_video_pic:
                chooseVideoDialog();
                break;
            case R.id.iv_play_video:   //播放视频
                if (!StringUtil.isEmpty(videoUrl)) {
                    VideoPlayerActivity.actionStart(this, videoUrl);
                }
                break;
            case R.id.iv_del_video:
                // Clearing both paths and calling toggleViewVideo restores the add-video
                // placeholder.
                videoUrl = "";
                videoPicUrl = "";
                toggleViewVideo();
                break;
        }
    }

    /**
     * 切换播放删除按钮的可见性
     */
    private void toggleViewVideo() {
        //如果视频播放地址为空 则隐藏
        if (StringUtil.isEmpty(videoUrl)) {
            // With no video, the cover becomes the clickable add button again. With a video, it
            // stops being clickable, so another video can only be attached after deleting this
            // one.
            iv_play_video.setVisibility(View.GONE);
            iv_del_video.setVisibility(View.GONE);
            iv_video_pic.setImageResource(R.mipmap.ic_add_video);
            iv_video_pic.setClickable(true);
        } else {
            iv_play_video.setVisibility(View.VISIBLE);
            iv_del_video.setVisibility(View.VISIBLE);
            iv_video_pic.setClickable(false);
        }
    }

    @Override
    public void onAddClick(int max) {
        // The adapter passes the remaining allowance, which becomes the picker's multi-select
        // limit.
        getImagePickerAgent().showMultiDialog(max);
    }

    @Override
    public void onPreviewClick(int requestCode, int current, ArrayList<ImageItem> list) {
        if (photoDialogHeler != null) {
            // Preview opens through the agent in delete mode; edited lists come back in
            // onPreviewResult.
            photoDialogHeler.previewForDelete(requestCode, current, list);
        }
    }

    @Override
    public void onDeleteClick(ImageItem item) {
        if (adapter != null) {
            adapter.deleteItem(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an Intent are ignored, and resultCode is not checked for the two video
        // request codes.
        if (data != null) {
            if (requestCode == REQUESTCODE_ACTION_QUPAI) {
                // 拍摄页面返回
                EditorResult result = new EditorResult(data);
                // 封面复制到应用目录下保存
                String[] pics = result.getThumbnail();
                String thumb_path;
                if (pics != null && pics.length > 0) {
                    //包名
                    String PACK_NAME = this.getPackageName();
                    // For example <external storage>/<package>/image/1234.jpeg. copyFile does not
                    // create the directory, so it is made first. If the copy fails, the cover path
                    // becomes "".
                    thumb_path = Environment.getExternalStorageDirectory() + "/" + PACK_NAME + "/image/"
                            + System.currentTimeMillis() + ".jpeg";
                    // A failing mkdirs is not checked here, because copyFile then reports the
                    // failure.
                    new File(thumb_path).getParentFile().mkdirs();
                    boolean isOk = copyFile(pics[0], thumb_path);
                    if (!isOk) {
                        thumb_path = "";
                    }
                    this.videoPicUrl = thumb_path;
                } else {
                    this.videoPicUrl = "";
                }
                //显示封面图片
                if (!StringUtil.isEmpty(this.videoPicUrl)) {
                    iv_video_pic.setImageURI(Uri.parse(videoPicUrl));
                } else {
                    ImageLoader.displayHead(this, TAgent.getIntance().getAccountCache().getUserInfo().getHead_url(), iv_video_pic);
                }
                //播放地址
                this.videoUrl = result.getPath();
                toggleViewVideo();
                // 删除草稿
                JobExecutor.getInstance().execute(new Interactor() {
                    @Override
                    public void run() {
                        QupaiDraftManager draftManager = new QupaiDraftManager();
                        // 清理草稿文件
                        draftManager.deleteDraft(data);
                    }
                });

            } else if (requestCode == REQUESTCODE_ACTION_CHOOSE_VIDEO) {
                //视频选择界面返回值
                VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("videoInfo");
                // A missing VideoInfo leaves the current video unchanged.
                if (videoInfo != null) {
                    // Sizes above 10 are rejected, and the toast also clears any video attached
                    // before.
                    if (videoInfo.getVideoSize() > 10.0F) {  //视频过大时提示
                        ToastDialog.showToast(this, R.string.text_person_105);
                        videoUrl = "";
                        videoPicUrl = "";
                    } else {
                        videoUrl = videoInfo.getFilePath();
                        String thumb = videoInfo.getThumbPath();
                        //封面图片
                        if (!StringUtil.isEmpty(thumb)) {
                            videoPicUrl = thumb;
                            iv_video_pic.setImageURI(Uri.parse(thumb));
                        } else {
                            ImageLoader.displayHead(this, TAgent.getIntance().getAccountCache().getUserInfo().getHead_url(), iv_video_pic);
                        }
                    }
                    // Refreshes the play and delete buttons for both the accepted and the rejected
                    // case.
                    toggleViewVideo();
                }
            } else {
                // Every other request code belongs to the image picker; the agent receives
                // resultCode and decides itself.
                if (photoDialogHeler != null) {
                    photoDialogHeler.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private ImagePickerAgent getImagePickerAgent() {
        // Lazy creation; a single agent and callback serve every picker and preview request.
        if (photoDialogHeler == null) {
            photoDialogHeler = new ImagePickerAgent(this);
            photoDialogHeler.setImagePicker(false).setCallback(new ImagePickerAgent.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<ImageItem> resultList) {
                    if (adapter != null) {
                        LogUtil.d("PublishDailyActivity", "resultList.size() " + resultList.size());
                        // New picks are appended to the pictures already in the grid.
                        adapter.addlist(resultList);
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    LogUtil.d("PublishDailyActivity", "errorMsg  " + errorMsg);
                    ToastDialog.showToast(PublishDailyActivity.this, errorMsg);
                }

                @Override
                public void onPreviewResult(int reqeustCode, List<ImageItem> resultList) {
                    LogUtil.d("PublishDailyActivity", "预览 resultList.size() " + resultList.size());
                    // After a preview, the returned list replaces the grid contents, so deletions
                    // made in preview take effect.
                    adapter.setlist(resultList);
                }
            });
        }
        return photoDialogHeler;
    }

    /**
     * 弹起上传视频列表
     */
    private void chooseVideoDialog() {
        // Offers recording or choosing an existing video; each path later returns through
        // onActivityResult with its own request code.
        ChooseMaker.builder(this)
                .addItem(getResources().getString(R.string.text_daily_03), new ChooseDialog.OnSeparateItemClickListener() {
                    @Override
                    public void onClick(ChooseDialog dialog, int position) {
                        startRecordActivity();
                    }
                })
                .addItem(getResources().getString(R.string.text_daily_04), new ChooseDialog.OnSeparateItemClickListener() {
                    @Override
                    public void onClick(ChooseDialog dialog, int position) {
                        startActivityForResult(new Intent(PublishDailyActivity.this, VideoChooseActivity.class), REQUESTCODE_ACTION_CHOOSE_VIDEO);
                    }
                }).create().show();
    }


    // 启动录制页面
    private void startRecordActivity() {
        // Used only for the display width that sizes the cover image.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // All encoder settings come from Config, so recordings share one export profile.
        MovieExportOptions movie_options = new MovieExportOptions.Builder()
                .setVideoProfile("main")
                .setVideoBitrate(Config.DEFAULT_BITRATE)
                .setVideoPreset(Config.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(Config.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(Config.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(Config.DEFAULT_VIDEO_TUNE)
                .configureMuxer(Config.DEFAULT_VIDEO_MOV_FLAGS_KEY, Config.DEFAULT_VIDEO_MOV_FLAGS_VALUE)
                .build();
        // The recording length is bounded by the Config minimum and maximum, and the output is
        // square at 480 by 480.
        VideoSessionCreateInfo create_info = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(Config.DEFAULT_DURATION_MAX_LIMIT) // 设置拍摄时间   先固定了最大和最小时间
                .setOutputDurationMin(Config.DEFAULT_DURATION_LIMIT_MIN) // 设置拍摄时间   先固定了最大和最小时间
                .setMovieExportOptions(movie_options)
                .setBeautyProgress(50)
                .setCameraFacing(1)
                // 录制的视频宽高各为480
                .setVideoSize(480, 480)
                // 拍摄区域高度
                .setCaptureHeight(
                        getResources().getDimension(R.dimen.x338))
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

        // No follow-up screen is set, so the recorder returns its result to this activity.
        _CreateInfo.setNextIntent(null);
        // 封面宽高
        _CreateInfo.setOutputThumbnailSize(wm.getDefaultDisplay().getWidth(), DensityUtil.dip2px(this, 375.0F));

        // The thumbnail path is the video path plus ".png", e.g. ".../clip" gives ".../clip.png".
        String input_path = FileUtils.newOutgoingFilePath(this);
        _CreateInfo.setOutputVideoPath(input_path);
        _CreateInfo.setOutputThumbnailPath(input_path + ".png");

        // The result returns to onActivityResult under REQUESTCODE_ACTION_QUPAI.
        new QupaiServiceImpl.Builder()
                .setEditorCreateInfo(_CreateInfo)
                .build()
                .showRecordPage(this, REQUESTCODE_ACTION_QUPAI);
    }


    /**
     * 从本地选择短视频
     */
    protected void chooseVideoFromLocal() {
        //是否版本号为19或者大于19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 on, the video is picked from the MediaStore video collection; before
            // that, a generic content chooser is used.
            chooseVideoFromLocalKitKat();
        } else {
            chooseVideoFromLocalBeforeKitKat();
        }
    }

    /**
     * 版本号19或者大于19
     */
    private void chooseVideoFromLocalKitKat() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Asks for items stored on the device only.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        try {
            startActivityForResult(intent, REQUESTCODE_ACTION_CHOOSE_VIDEO);
        } catch (ActivityNotFoundException e) {
            // A toast is shown when no app can pick; a SecurityException is ignored with no
            // feedback.
            ToastDialog.showToast(this, R.string.text_nim_panel_27);
        } catch (SecurityException e) {
        }
    }

    /**
     * 版本号小于19
     */
    private void chooseVideoFromLocalBeforeKitKat() {
        Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Filters the chooser to any video MIME type.
        mIntent.setType("video/*");
        mIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        try {
            startActivityForResult(mIntent, REQUESTCODE_ACTION_CHOOSE_VIDEO);
        } catch (ActivityNotFoundException e) {
            ToastDialog.showToast(this, R.string.text_nim_panel_27);
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public boolean copyFile(String oldPath, String newPath) {
        // Returns true only when the source exists and the whole copy finishes, including closing
        // both streams. Any exception, such as a destination that cannot be opened, returns false.
        // An existing destination file is overwritten.
        boolean isok = false;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                // Both streams are closed however the copy ends.
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        fs.write(buffer, 0, byteread);
                    }
                    fs.flush();
                }
                // Reached only after the try block has closed both streams without error.
                isok = true;
            } else {
                isok = false;
            }
        } catch (Exception e) {
            isok = false;
        }
        return isok;
    }
}
