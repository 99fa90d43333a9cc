/*
 * Collects a new user's profile and submits it through the presenter: gender from the launching
 * intent, head image, nickname, birthday, region, school, grade, about-me text, an optional voice
 * introduction and a photo album. Saving runs as a chain of callbacks. After validation and a
 * confirm dialog, toSave gets a head tone when none is stored, uploadHeadAndPics uploads the head
 * and album paths, uploadHeadSuccess uploads the audio, uploadAudioSuccess sends the profile, and
 * fillInfosSuccess moves on according to gender. The input_* fields carry state between these
 * steps, and the progress dialog shown in toSave is dismissed only by a failure callback or by
 * fillInfosSuccess. The picker agent, audio dialog and play helper are created lazily on first use
 * and then reused.
 */
package com.ixnolix.base.person.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.ImagePickerAgent;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.audio.helper.AudioPlayHelper;
import com.ixnolix.base.app.common.config.ImagePickerRequstCodeConfig;
import com.ixnolix.base.app.common.config.MaxLengthConfig;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.adapter.PersonAlbumAdapter;
import com.ixnolix.base.person.api.presenter.InfosFillInPresenter;
import com.ixnolix.base.person.api.views.IInfosFillInView;
import com.ixnolix.base.person.dialog.AudioDialog;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.image.PaletteUtil;
import com.ixnolix.cnlib.common.utils.ui.ColorFilterUIHelper;
import com.ixnolix.cnlib.framework.dialog.TipDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.edittext.LimitedNotAllowedEmojiEditText;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollLinearLayoutManager;
import com.ixnolix.cnlib.framework.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.framework.ui.wheelpicker.widget.IWheelVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description 资料填写
 */
public class InfosFillInActivity extends BaseActivity implements IInfosFillInView,
        View.OnClickListener, WheelPickerFactory.OnWheelClickListener, PersonAlbumAdapter.OnChildClickListener, PaletteUtil.OnPaletteResultListener, LimitedNotAllowedEmojiEditText.OnFilterChangedListener {

    /**
     * 性别
     */
    public static final String EXTRAS_KEY_GENDER = "EXTRAS_KEY_GENDER";

    /**
     * Starts at -1, which fails the gender check in onCreate, so the activity runs only when the
     * intent supplies one of the two gender options.
     */
    private int input_gender = -1; //性别（1或2）
    /**
     * Holds the picked local path until uploadHeadSuccess replaces it with the uploaded value;
     * save refuses to continue while it is null or empty.
     */
    private String input_head_url = null; //头像地址
    /**
     * Reset to null whenever a new head is picked, so toSave computes the tone again for the new
     * image.
     */
    private String input_head_tone = null; //头像主题色调
    /**
     * Holds the local recording path until uploadAudioSuccess deletes that file and stores the
     * returned URL; null means no recording.
     */
    private String input_voice_url = null; //语音自我介绍音频地址
    private int input_voice_seconds = 0;//语音自我介绍音频秒数

    private ImageView mHeadIv = null;//头像
    private LimitedNotAllowedEmojiEditText mNicknameEt = null;//昵称
    private TextView mBirthdayTv = null;//生日
    private TextView mCityTv = null;//地区
    private TextView mSchoolTv = null;//学校
    private TextView mGradeTv = null;//grade
    private LimitedNotAllowedEmojiEditText mAboutmeEt = null;//关于我
    private TextView mAboutmeTipTv = null;//关于我的文字提示
    private LinearLayout mAudioRecordLl = null;//录制语音按钮
    private LinearLayout mAudioPlayLl = null;//播放语音按钮
    private TextView mAudioSecondsTv = null;//语音描述秒数
    private ImageView mAudioExampleIcon = null;//语音示例图标

    private TextView mPhotoTitleTv = null;//相册标题
    private RecyclerView mPhotosRv = null;//相册
    private PersonAlbumAdapter addAdapter = null;//adapter
    private ImagePickerAgent photoDialogHeler = null;//图片选择帮助类
    /**
     * Set on every getImagePickerAgent call, because the single shared picker callback reads it to
     * decide whether results replace the head or are added to the album.
     */
    private boolean isAddHead = true; //true 是头像地址否则为美图地址

    /**
     * 资料填写
     */
    protected InfosFillInPresenter presenter = null;

    /**
     * 语音录制
     */
    private AudioDialog audioDialog = null;

    /**
     * 音频播放
     */
    private AudioPlayHelper audioPlayHelper = null;

    /**
     * 音频是否正在播放
     */
    private boolean is_audio_playing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent, the current -1 is returned and the check below ends the
        // activity.
        input_gender = getIntent().getIntExtra(EXTRAS_KEY_GENDER, input_gender);
        if (input_gender != OptionsConfig.OPTIONS_GENDER_MAN && input_gender != OptionsConfig.OPTIONS_GENDER_WOMAN) {
            // Returns before setContentView, so no views or helpers exist; onDestroy null-checks
            // its helpers for this reason.
            finish();
            return;
        }

        setContentView(R.layout.activity_infos_fillin);
        super.initToolbar(R.string.text_person_110, true, false);
        initViews();
        setListeners();
        initDatas();
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoDialogHeler != null) {
            photoDialogHeler.release();
        }

        // Stops any voice example that is still playing when the screen closes.
        if (audioPlayHelper != null)
            audioPlayHelper.onStop();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        mHeadIv = (ImageView) findView(R.id.iv_head);
        mNicknameEt = (LimitedNotAllowedEmojiEditText) findView(R.id.et_nickname);
        mBirthdayTv = (TextView) findView(R.id.tv_birthday);
        mCityTv = (TextView) findView(R.id.tv_city);
        mSchoolTv = (TextView) findView(R.id.tv_school);
        mGradeTv = (TextView) findView(R.id.tv_grade);
        mAboutmeTipTv = (TextView) findView(R.id.tv_about_me_tip);
        mAboutmeEt = (LimitedNotAllowedEmojiEditText) findView(R.id.et_about_me);

        mPhotoTitleTv = (TextView) findView(R.id.tv_photo_title);
        mPhotosRv = (RecyclerView) findView(R.id.rv_photos);

        mAudioRecordLl = (LinearLayout) findView(R.id.btn_record);
        // No recording exists yet, so only the record button shows; the AudioDialog listener in
        // clickToRecord swaps the two buttons later.
        mAudioRecordLl.setVisibility(View.VISIBLE);
        mAudioPlayLl = (LinearLayout) findView(R.id.btn_play);
        mAudioPlayLl.setVisibility(View.GONE);
        mAudioSecondsTv = (TextView) findView(R.id.tv_audio_seconds);

        // The voice example row appears only when a non-empty example URL is stored; its length is
        // shown as seconds followed by a double-quote mark.
        if (!StringUtil.isEmpty(SysPreferences.get_voice_example_url())) {
            findView(R.id.tv_voice_example_title).setVisibility(View.VISIBLE);
            findView(R.id.ll_voice_example).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.tv_audio_example_seconds)).setText(SysPreferences.get_voice_example_seconds() + "\"");
        } else {
            findView(R.id.tv_voice_example_title).setVisibility(View.GONE);
            findView(R.id.ll_voice_example).setVisibility(View.GONE);
        }
        mAudioExampleIcon = (ImageView) findView(R.id.rv_audio_example);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {

        findView(R.id.fl_head).setOnClickListener(this);
        findView(R.id.btn_head_add).setOnClickListener(this);
        mNicknameEt.setMaxLength(MaxLengthConfig.MAX_LENGTH_NIKENAME);
        mBirthdayTv.setOnClickListener(this);
        mCityTv.setOnClickListener(this);
        mSchoolTv.setOnClickListener(this);
        mGradeTv.setOnClickListener(this);

        // Length changes of the about-me text are reported to onFitlerChanged, which refreshes the
        // remaining-count tip.
        mAboutmeEt.setOnFilterChangedListener(MaxLengthConfig.MAX_LENGTH_SIGNATURE, this);

        mAudioRecordLl.setOnClickListener(this);
        mAudioPlayLl.setOnClickListener(this);

        mPhotosRv.setLayoutManager(new ScrollLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The album starts with no data; the preview request code lets preview results come back
        // through the picker agent's onPreviewResult.
        addAdapter = new PersonAlbumAdapter(this, null,
                ImagePickerRequstCodeConfig.PREVIEW_REQUEST_CODE_INFOS_FILLIN_ACTIVITY, MaxLengthConfig.MAX_NUMBER_ADD_PHOTOS, true);
        addAdapter.setOnChildClickListener(this);
        mPhotosRv.setAdapter(addAdapter);

        findView(R.id.btn_save).setOnClickListener(this);

        /**
         * 语音示例播放点击事件
         */
        findView(R.id.ll_voice_example).setOnClickListener(this);
    }

    private void initDatas() {
        // Shows the starting hint for zero typed characters against the about-me limit.
        mAboutmeTipTv.setText(StringUtil.formatLeftHint(this, 0, MaxLengthConfig.MAX_LENGTH_SIGNATURE));

        // Prefills the region from the cached location in the same "province-city" form that
        // onResult writes; for example ["A","B"] gives "A-B", and ["A"] gives "A".
        String[] location = TAgent.getIntance().getTCache().getLocation(true);
        if (location != null) {
            String res = "";
            if (location.length > 0) {
                res = location[0];
            }
            if (location.length > 1) {
                res += "-" + location[1];
            }
            if (!StringUtil.isEmpty(res)) {
                mCityTv.setText(res);
            }
        }

        ColorFilterUIHelper.setBackgroundResource(mAudioExampleIcon, R.mipmap.ic_ta_audio_play_3, R.color.color_999999);
        ColorFilterUIHelper.setImageResource((ImageView) findView(R.id.icon_record), R.mipmap.ic_record_2, R.color.colorAccent);
        ColorFilterUIHelper.setImageResource((ImageView) findView(R.id.icon_play), R.mipmap.ic_ta_audio_play_3, R.color.colorAccent);
    }

    @Override
    public void onClick(View v) {

        // Hides the keyboard before any picker, dialog or activity opens over the form.
        super.showKeyboard(false);
        if (v.getId() == R.id.fl_head || v.getId() == R.id.btn_head_add) {
            getImagePickerAgent(true).showSingleDialog();

        } else if (v.getId() == R.id.tv_birthday) {

            int year = 0;
            int month = 0;
            int day = 0;

            // Parses the "year-month-day" text written by onResult; any text that does not split
            // into exactly three parts leaves all three values at 0.
            String birthday = mBirthdayTv.getText().toString();
            if (!StringUtil.isEmpty(birthday)
                    && birthday.contains("-")) {
                String[] birthdayArr = birthday.split("-");
                if (birthdayArr.length == 3) {
                    year = Integer.valueOf(birthdayArr[0]);
                    month = Integer.valueOf(birthdayArr[1]);
                    day = Integer.valueOf(birthdayArr[2]);
                }
            }

            // With no birthday yet, the wheel opens at the current year minus a default age for
            // the gender; getYear counts from 1900, so adding 1900 gives the calendar year. Month
            // and day stay 0.
            if (year == 0) {
                if (input_gender == OptionsConfig.OPTIONS_GENDER_MAN) {
                    year = new Date().getYear() + 1900 - OptionsConfig.BIRTHDAY_DEFAULT_AGE_MAN;
                } else {
                    year = new Date().getYear() + 1900 - OptionsConfig.BIRTHDAY_DEFAULT_AGE_WOMAN;
                }
            }

            WheelPickerFactory.showWheelBirthdayPicker(v, this, year, month, day);

        } else if (v.getId() == R.id.tv_city) {

            // Splits the region back into province and city for the wheel; text without "-" is
            // taken as the province alone.
            String a = "";
            String b = "";
            String city = mCityTv.getText().toString();
            if (!StringUtil.isEmpty(city)) {
                if (city.contains("-")) {
                    String[] arr = city.split("-");
                    if (arr.length > 0)
                        a = arr[0];
                    if (arr.length > 1)
                        b = arr[1];
                } else {
                    a = city;
                }
            }

            WheelPickerFactory.showWheelAAPicker(v, this, R.xml.wheel_location, a, b, false);
        } else if (v.getId() == R.id.tv_school) {

            Intent intent = new Intent(this, SchoolActivity.class);
            // The chosen school comes back through onActivityResult.
            startActivityForResult(intent, SchoolActivity.REQUEST_CODE_INFOS_SCHOOL);
        } else if (v.getId() == R.id.tv_grade) {

            String grade = mGradeTv.getText().toString();
            WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_grade, grade, false);
        } else if (v.getId() == R.id.btn_save) {

            // Fields are checked in screen order and only the first missing one is reported; the
            // album and voice recording are not checked, so they are optional.
            if (input_head_url == null
                    || "".equals(input_head_url)) {
                ToastDialog.showToast(this, R.string.text_person_40);
                return;
            }

            if (mNicknameEt.getText() == null
                    || "".equals(mNicknameEt.getText().toString().trim())) {
                ToastDialog.showToast(this, R.string.text_person_27_2);
                return;
            }

            if (mBirthdayTv.getText() == null
                    || "".equals(mBirthdayTv.getText().toString())) {
                ToastDialog.showToast(this, R.string.text_person_38);
                return;
            }

            if (mCityTv.getText() == null
                    || "".equals(mCityTv.getText().toString())) {
                ToastDialog.showToast(this, R.string.text_person_39);
                return;
            }

            if (mSchoolTv.getText() == null
                    || "".equals(mSchoolTv.getText().toString())) {
                ToastDialog.showToast(this, R.string.text_person_39_1);
                return;
            }

            if (mGradeTv.getText() == null
                    || "".equals(mGradeTv.getText().toString())) {
                ToastDialog.showToast(this, R.string.text_person_39_2);
                return;
            }

            if (mAboutmeEt.getText() == null
                    || "".equals(mAboutmeEt.getText().toString().trim())) {
                ToastDialog.showToast(this, R.string.text_person_114);
                return;
            }

            // Only the dialog's right button continues to toSave; any other button just closes the
            // dialog.
            new TipDialog.Builder(this, R.string.text_login_39)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.right_btn) {
                                toSave();
                            }
                        }
                    }).create().show();

        } else if (v.getId() == R.id.btn_record) {

            // Both the record and play buttons go to clickToRecord, which previews an existing
            // recording or starts a new one.
            clickToRecord();
        } else if (v.getId() == R.id.btn_play) {

            clickToRecord();
        } else if (v.getId() == R.id.ll_voice_example) {

            // Plays the stored example clip; its animation is tied to the example icon in
            // playAudio.
            playAudio(SysPreferences.get_voice_example_url(), SysPreferences.get_voice_example_seconds());
        }
    }

    @Override
    public void onFitlerChanged(EditText editText, String hasInputHint, String overFormatHint) {
        // Only the about-me field has a tip view, so changes from other fields are ignored.
        if (editText.getId() == R.id.et_about_me) {
            mAboutmeTipTv.setText(hasInputHint);
        }
    }

    /**
     * 至保存头像、图片
     */
    private void toSave() {

        // The dialog stays up across the whole upload chain until uploadFilesFailure,
        // fillInfosFailure or fillInfosSuccess dismisses it.
        ProgressMaker.showProgressDialog(this);
        // A missing tone is computed first, and onPaletteResult then continues with the upload; a
        // tone already computed in an earlier attempt skips this step.
        if (StringUtil.isEmpty(input_head_tone)) {
            if (presenter == null)
                presenter = new InfosFillInPresenter(this);
            presenter.getMainColor(this, input_head_url, this);
        } else {
            uploadHeadAndPics();
        }
    }

    @Override
    public void onResult(View v, IWheelVo[] vos, int[] index, String[] indexStr) {
        if (v.getId() == R.id.tv_birthday) {
            // Writes the birthday in the "year-month-day" form that onClick parses back.
            mBirthdayTv.setText(vos[0].getLabel() + "-" + vos[1].getLabel() + "-" + vos[2].getLabel());
        } else if (v.getId() == R.id.tv_city) {
            IWheelVo province = vos[0];
            // A value of -1 marks "no selection": no province clears the region, and no city keeps
            // the province alone.
            if ((int) province.getValue() == -1) {
                mCityTv.setText("");
            } else {
                IWheelVo city = vos[1];
                if (city == null || (int) city.getValue() == -1) {
                    mCityTv.setText(province.getLabel());
                } else {
                    mCityTv.setText(province.getLabel() + "-" + city.getLabel());
                }
            }
        } else if (v.getId() == R.id.tv_grade) {
            mGradeTv.setText(vos[0].getLabel());
        }
    }

    @Override
    public void onPaletteResult(String mainColor) {

        // Keeping the tone means that a retry after a failed upload skips the palette step, unless
        // a new head is picked.
        this.input_head_tone = mainColor;
        uploadHeadAndPics();
    }

    /**
     * 上传头像和照片
     */
    private void uploadHeadAndPics() {
        // Index 0 is the head and the album paths follow in adapter order; for example two album
        // photos give an array of length 3.
        int pic_count = addAdapter == null ? 0 : StringUtil.getCount(addAdapter.getDatas());
        String[] pics = new String[pic_count + 1];
        pics[0] = input_head_url;
        if (addAdapter != null && !StringUtil.isEmpty(addAdapter.getDatas())) {
            for (int i = 0; i < addAdapter.getDatas().size(); i++) {
                ImageItem photo = addAdapter.getDatas().get(i);
                pics[i + 1] = photo.path;
            }
        }

        if (presenter == null)
            presenter = new InfosFillInPresenter(this);
        // The presenter answers with uploadHeadSuccess or uploadFilesFailure.
        presenter.uploadPictures(this, pics);
    }

    @Override
    public void uploadHeadSuccess(String head_url, String pics) {
        // The uploaded head value replaces the local path, so fillInfos sends it; the pics string
        // is passed on unchanged through the audio step.
        this.input_head_url = head_url;

        // The presenter already exists because uploadHeadAndPics created it; the voice path may be
        // null when nothing was recorded.
        presenter.uploadAduio(this, input_voice_url, input_voice_seconds, pics);
    }

    /**
     * 上传语音回调成功
     */
    @Override
    public void uploadAudioSuccess(String audioUrl, int audioSeconds, String pics) {
        // The local recording is deleted only when the path does not start with "http"; any
        // exception is ignored so that cleanup cannot stop the submission.
        try {
            if (!StringUtil.isEmpty(input_voice_url)
                    && !input_voice_url.startsWith("http")) {
                File file = new File(input_voice_url);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
        }

        this.input_voice_url = audioUrl;
        this.input_voice_seconds = audioSeconds;

        if (presenter == null)
            presenter = new InfosFillInPresenter(this);
        // Sends the trimmed field texts together with the pics string from the upload step and the
        // uploaded voice values.
        presenter.fillInfos(this, input_head_url, input_head_tone, input_gender,
                mBirthdayTv.getText().toString().trim(),
                mCityTv.getText().toString().trim(),
                mAboutmeEt == null ? null : mAboutmeEt.getText().toString().trim(),
                pics,
                mSchoolTv.getText().toString().trim(),
                mGradeTv.getText().toString().trim(),
                input_voice_url, input_voice_seconds, mNicknameEt.getText().toString().trim());
    }

    @Override
    public void uploadFilesFailure(String error) {
        // Ends the chain started in toSave, so the user can save again.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }

    @Override
    public void fillInfosSuccess(String mes) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, mes);

        // Women go on to video upload and this screen closes; men are sent into the main activity
        // through TAgent, and this method does not call finish for them.
        if (input_gender == OptionsConfig.OPTIONS_GENDER_WOMAN) {

            VideoUploadActivity.actionStart(this, InfosFillInActivity.class.getSimpleName());
            finish();
        } else {

            TAgent.getIntance().intoMainActivity(this);
        }
    }

    @Override
    public void fillInfosFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }

    /**
     * 获取ImagePickerAgent
     */
    private ImagePickerAgent getImagePickerAgent(boolean head) {

        // The agent and its callback are created only once; later calls only switch between head
        // and album mode.
        if (photoDialogHeler == null) {

            photoDialogHeler = new ImagePickerAgent(this);
            photoDialogHeler.setCallback(new ImagePickerAgent.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<ImageItem> imageItems) {
                    // Head mode takes the first image, clears the tone so it is computed again,
                    // and shows the image; results that arrive after the activity is destroyed are
                    // ignored.
                    if (isAddHead) {
                        if (!isDestroyedCompatible()) {
                            if (!StringUtil.isEmpty(imageItems)) {
                                ImageItem item = imageItems.get(0);
                                input_head_url = item.path;
                                input_head_tone = null;
                                ImageLoader.displayHead(InfosFillInActivity.this, input_head_url, mHeadIv);
                            }
                        }
                    } else {
                        // Album mode adds every returned image to the adapter.
                        ToastDialog.showToast(InfosFillInActivity.this, R.string.text_person_170);
                        if (addAdapter != null) {
                            addAdapter.addlist(imageItems);
                        }
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    ToastDialog.showToast(InfosFillInActivity.this, errorMsg);
                }

                @Override
                public void onPreviewResult(int reqeustCode, List<ImageItem> imageItems) {
                    // A preview returns the remaining list, for example after deletions, and it
                    // replaces the album contents.
                    addAdapter.setlist(imageItems);
                }
            });
        }

        // The mode is set before the caller shows a dialog, so the shared callback routes the
        // result correctly; head mode also sets the title and the picker flag.
        isAddHead = head;
        if (isAddHead) {
            photoDialogHeler.setTitle(R.string.text_person_178).setImagePicker(true);
        } else {
            photoDialogHeler.setTitle(R.string.text_person_179).setImagePicker(false);
        }

        return photoDialogHeler;
    }

    @Override
    public void onAddClick(int maxImgCount) {
        // The adapter supplies how many more images may be added.
        getImagePickerAgent(false).showMultiDialog(maxImgCount);
    }

    @Override
    public void onDeleteClick(ImageItem imageItem) {
        if (addAdapter != null) addAdapter.deleteItem(imageItem);
    }

    @Override
    public void onPreviewClick(int requestCode, int current, ArrayList<ImageItem> selected) {
        // Preview works only once the agent exists, which is after the first head or album pick.
        if (photoDialogHeler != null)
            photoDialogHeler.previewForDelete(requestCode, current, selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SchoolActivity is started with its request code and answers with its result code. Any
        // result with that code stops here, and all other results go to the picker agent.
        if (resultCode == SchoolActivity.RESULT_CODE_INFOS_SCHOOL) {
            if (data != null && requestCode == SchoolActivity.REQUEST_CODE_INFOS_SCHOOL) {

                // An empty school extra leaves the current text in place.
                String school = data.getStringExtra(SchoolActivity.EXTRAS_KEY_SCHOOL);
                if (!StringUtil.isEmpty(school)) {
                    mSchoolTv.setText(school);
                }
            }

        } else if (photoDialogHeler != null) {
            // Results from the camera, gallery or preview are handled by the agent and reach its
            // callback.
            photoDialogHeler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 录制语音
     */
    private void clickToRecord() {

        // The dialog and its listener are created once and reused for recording and preview.
        if (audioDialog == null) {
            audioDialog = new AudioDialog(this);
            audioDialog.setRecordSuccessListener(new AudioDialog.OnRecordSuccessListener() {
                @Override
                public void onComplete(String path, int seconds) {
                    // Keeps the local path for upload and shows the play button with the clip
                    // length.
                    input_voice_url = path;
                    input_voice_seconds = seconds;

                    mAudioRecordLl.setVisibility(View.GONE);
                    mAudioPlayLl.setVisibility(View.VISIBLE);
                    mAudioSecondsTv.setText(seconds + "\"");
                }

                @Override
                public void onDelete() {
                    // Clears the recording so the next click records again and no audio is
                    // uploaded.
                    input_voice_url = null;
                    input_voice_seconds = 0;

                    mAudioRecordLl.setVisibility(View.VISIBLE);
                    mAudioPlayLl.setVisibility(View.GONE);
                    mAudioSecondsTv.setText(R.string.text_person_33_3);
                }
            });
        }

        // An existing recording opens a preview, which can end in onDelete; otherwise a new
        // recording starts.
        if (!StringUtil.isEmpty(input_voice_url)) {
            audioDialog.preview(input_voice_url, input_voice_seconds);
        } else {
            audioDialog.record();
        }
    }

    /**
     * 播放音频
     */
    private void playAudio(String path, long length) {

        if (audioPlayHelper == null)
            audioPlayHelper = new AudioPlayHelper(this);

        // The animation drawable must be set as the background before it is read back and cast to
        // AnimationDrawable.
        mAudioExampleIcon.setBackgroundResource(R.drawable.anim_ta_audio_play);
        final AnimationDrawable anim = (AnimationDrawable) mAudioExampleIcon.getBackground();
        audioPlayHelper.play(path, length, new BaseAudioControl.AudioControlListener() {
            @Override
            public void onAudioControllerReady(Playable playable) {
                // The animation starts only once the player is ready, and the flag records that
                // playback is running.
                is_audio_playing = true;
                anim.start();
            }

            @Override
            public void onEndPlay(Playable playable) {
                is_audio_playing = false;
                anim.stop();

                // Puts back the static tinted icon that initDatas set, replacing the animation.
                ColorFilterUIHelper.setBackgroundResource(mAudioExampleIcon, R.mipmap.ic_ta_audio_play_3, R.color.color_999999);
            }

            // Progress is not shown, so this callback does nothing.
            @Override
            public void updatePlayingProgress(Playable playable, long curPosition) {
            }
        });
    }
}
