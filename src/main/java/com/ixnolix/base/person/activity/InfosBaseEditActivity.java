/*
 * Edits the signed-in user's profile: avatar, nickname, birthday, city and an about-me text, with
 * the layout and the final save request supplied by subclasses. onCreate reads the cached UserInfo
 * and fills the form, and pickers and the image dialog then change the views and the selected
 * avatar fields. Saving runs isEmpty and isChanged, then submit: it finds the avatar's main colour
 * through the palette callback when no tone is known, uploads the avatar through the presenter,
 * and in uploadHeadSuccess passes only the changed fields to submitEdit. The presenter's success
 * and failure callbacks close the progress dialog that submit opened.
 */
package com.ixnolix.base.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.ImagePickerAgent;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.MaxLengthConfig;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.base.person.api.presenter.InfosEditPresenter;
import com.ixnolix.base.person.api.views.IInfosEditView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.image.PaletteUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.edittext.LimitedNotAllowedEmojiEditText;
import com.ixnolix.cnlib.framework.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.framework.ui.wheelpicker.widget.IWheelVo;

import java.util.Date;
import java.util.List;

public abstract class InfosBaseEditActivity extends BaseActivity implements
        IInfosEditView, View.OnClickListener,
        LimitedNotAllowedEmojiEditText.OnFilterChangedListener,
        WheelPickerFactory.OnWheelClickListener, PaletteUtil.OnPaletteResultListener {

    /**
     * Avatar currently chosen: null until seeded from the cache in showInfos or set to a picked
     * image's local path, and replaced by the returned URL in uploadHeadSuccess.
     */
    protected String selected_head_url = null;
    /**
     * Main colour of the selected avatar. Null or empty means submit must compute it before
     * uploading, so picking a new image resets it.
     */
    protected String selected_head_tone = null;

    protected ImageView mHeadIv = null;
    protected LimitedNotAllowedEmojiEditText mNicknameEt = null;
    protected TextView mUIDTv = null;
    protected TextView mGenderTv = null;
    protected TextView mBirthdayTv = null;
    protected TextView mCityTv = null;
    protected LimitedNotAllowedEmojiEditText mAboutmeEt = null;
    protected TextView mAboutmeHintTv = null;

    /**
     * Created lazily by getImagePickerAgent, so onActivityResult and onDestroy must allow it to be
     * null.
     */
    protected ImagePickerAgent photoDialogHeler = null;
    protected UserInfo userInfo = null;
    protected InfosEditPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a cached user the activity finishes before any layout is set, so none of the
        // view fields is ever assigned.
        userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
        if (userInfo == null) {
            finish();
        } else {
            setContentView(setLayoutRes());
            initToolbar(R.string.text_person_24, true, false);
            // Order matters: initViews assigns the view fields that setListener and showInfos then
            // use.
            initViews();
            setListener();
            showInfos();
        }
    }

    @LayoutRes
    protected abstract int setLayoutRes();

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the image picker has been created, that is, after the
        // avatar button was used at least once.
        if (photoDialogHeler != null) {
            photoDialogHeler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.showKeyboard(false);
        // When nothing differs from the cache, back works as usual. Otherwise a dialog offers
        // saving (right button) or leaving without saving (left button).
        if (isChanged()) {
            TipMaker.builder(this, R.string.text_person_41)
                    .setRightLabel(R.string.text_person_43).setLeftLabel(R.string.text_person_42)
                    .setCancelable(true).setCanceledOnTouchOutside(true)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.right_btn) { // 走保存流程
                                // Saving from the back dialog goes through the same completeness
                                // check as the save button, and isEmpty shows its own toast when
                                // something is missing.
                                if (!isEmpty()) {
                                    submit();
                                }
                            } else if (v.getId() == R.id.left_btn) {
                                InfosBaseEditActivity.this.finish();
                            }
                        }
                    }).create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoDialogHeler != null) {
            photoDialogHeler.release();
        }
    }

    // 初始化控件
    protected void initViews() {
        mHeadIv = (ImageView) findView(R.id.iv_head);
        mNicknameEt = (LimitedNotAllowedEmojiEditText) findView(R.id.et_nickname);
        // The nickname is only length-limited, while the about-me field also registers this
        // activity as a filter listener, which feeds onFitlerChanged with the input hint.
        mNicknameEt.setMaxLength(MaxLengthConfig.MAX_LENGTH_NIKENAME);
        mUIDTv = (TextView) findView(R.id.tv_uid);
        mGenderTv = (TextView) findView(R.id.tv_gender);
        mBirthdayTv = (TextView) findView(R.id.tv_birthday);
        mCityTv = (TextView) findView(R.id.tv_city);
        mAboutmeEt = (LimitedNotAllowedEmojiEditText) findView(R.id.et_about_me);
        mAboutmeEt.setOnFilterChangedListener(MaxLengthConfig.MAX_LENGTH_SIGNATURE, this);
        mAboutmeHintTv = (TextView) findView(R.id.et_about_me_hint);
    }

    // 监听器
    protected void setListener() {
        findView(R.id.btn_edit_head).setOnClickListener(this);
        findView(R.id.btn_edit_birthday).setOnClickListener(this);
        findView(R.id.btn_edit_city).setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);
    }

    protected void showInfos() {
        // Seeding the selected avatar from the cache makes isChanged report no change until the
        // user picks a new image.
        if (!StringUtil.isEmpty(userInfo.getHead_url())) {
            selected_head_url = userInfo.getHead_url();
            selected_head_tone = userInfo.getHead_tone();

            // The same pixel size is used for width and height of the thumbnail, appended to the
            // URL after "@" through a format string resource.
            int x = getResources().getDimensionPixelOffset(R.dimen.x68);

            String path = userInfo.getHead_url() + "@" + StringUtil.format(this, R
                    .string.suffix_pic_url_thumb, x, x);
            ImageLoader.displayHead(this, path, mHeadIv);
        }
        if (!StringUtil.isEmpty(userInfo.getNickname())) {
            mNicknameEt.setText(userInfo.getNickname());
        }
        if (!StringUtil.isEmpty(userInfo.getUid())) {
            mUIDTv.setText(userInfo.getUid());
        }

        // Only the two known gender options set a label; any other value leaves the layout's
        // default text.
        if (userInfo.getGender() == OptionsConfig.OPTIONS_GENDER_MAN) {
            mGenderTv.setText(R.string.text_person_35);
        } else if (userInfo.getGender() == OptionsConfig.OPTIONS_GENDER_WOMAN) {
            mGenderTv.setText(R.string.text_person_36);
        }

        if (!StringUtil.isEmpty(userInfo.getBirthday())) {
            mBirthdayTv.setText(userInfo.getBirthday());
        }
        String city = userInfo.getCity();
        // A whitespace-only city counts as missing. For example "  " falls through to the cached
        // location.
        if (!StringUtil.isEmpty(city) && !"".equals(city.trim())) {
            mCityTv.setText(city);
        } else { // 没有城市数据，或者数据不合法，弹出定位城市
            String[] location = TAgent.getIntance().getTCache().getLocation(true);
            if (location != null) {
                // Location parts are joined with "-": {"A", "B"} gives "A-B", {"A"} gives "A", and
                // an empty array gives "", so nothing is set. A located city also makes isChanged
                // true when the cached city was empty.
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
        }

        if (!StringUtil.isEmpty(userInfo.getAbout_me())) {
            mAboutmeEt.setText(userInfo.getAbout_me());
        }
    }

    /**
     * 信息是否被修改
     *
     * @return
     */
    protected boolean isChanged() {
        // Each field is compared after trimming the view text, and a null cached value counts as
        // "". A null cache and an empty view are therefore unchanged. The avatar tone and gender
        // are not compared.
        return !(selected_head_url == null ? "" : selected_head_url).equals(userInfo
                .getHead_url() == null ? "" : userInfo.getHead_url()) ||
                !mNicknameEt.getText().toString().trim().equals(userInfo.getNickname() == null
                        ? "" : userInfo.getNickname()) ||
                !mBirthdayTv.getText().toString().trim().equals(userInfo.getBirthday() == null
                        ? "" : userInfo.getBirthday()) ||
                !mCityTv.getText().toString().trim().equals(userInfo.getCity() == null ? "" :
                        userInfo.getCity()) ||
                !mAboutmeEt.getText().toString().trim().equals(userInfo.getAbout_me() == null ? ""
                        : userInfo.getAbout_me());
    }

    /**
     * 信息是否为空
     *
     * @return
     */
    protected boolean isEmpty() {
        // True means the form is incomplete. Fields are checked in order (avatar, nickname,
        // birthday, city) and only the first missing one gets a toast. Only the nickname is
        // trimmed; birthday and city must just be non-empty.
        boolean empty = true;
        if (selected_head_url == null) {
            ToastDialog.showToast(this, R.string.text_person_40);
        } else if (mNicknameEt.getText() == null || "".equals(mNicknameEt.getText().toString()
                .trim())) {
            ToastDialog.showToast(this, R.string.text_person_27_2);
        } else if (mBirthdayTv.getText() == null || "".equals(mBirthdayTv.getText().toString())) {
            ToastDialog.showToast(this, R.string.text_person_38);
        } else if (mCityTv.getText() == null || "".equals(mCityTv.getText().toString())) {
            ToastDialog.showToast(this, R.string.text_person_39);
        } else {
            empty = false;
        }
        return empty;
    }

    private void submit() {
        if (presenter == null) {
            presenter = new InfosEditPresenter(this);
        }
        // The progress dialog opened here is closed only by the failure or success callbacks
        // below, so every path out of the upload must reach one of them.
        ProgressMaker.showProgressDialog(this);
        if (StringUtil.isEmpty(selected_head_tone)) {
            if (presenter == null) {
                presenter = new InfosEditPresenter(this);
            }
            // Tone unknown (new image or empty cache): the palette result arrives in
            // onPaletteResult, which continues with uploadHead.
            presenter.getMainColor(this, selected_head_url, this);
        } else {
            uploadHead();
        }
    }

    private void uploadHead() {
        if (presenter == null) {
            presenter = new InfosEditPresenter(this);
        }
        // The URL passed here may be the cached remote URL or a picked local path, and the
        // resulting URL arrives in uploadHeadSuccess.
        presenter.uploadPictures(this, selected_head_url);
    }

    //--------------------------------------------------------------//
    // -----View.OnClickListener
    //--------------------------------------------------------------//
    @Override
    public void onClick(View view) {
        // Hiding the keyboard first keeps it from covering the picker or dialog that opens next.
        super.showKeyboard(false);
        if (view.getId() == R.id.btn_edit_head) { // 头像相关
            getImagePickerAgent().showSingleDialog();
        } else if (view.getId() == R.id.btn_edit_birthday) { // 生日相关
            int year = 0;
            int month = 0;
            int day = 0;
            String text = mBirthdayTv.getText().toString();
            if (!StringUtil.isEmpty(text)) {
                // Expects "year-month-day" text as written by onResult, for example "1990-5-12"
                // gives 1990, 5 and 12.
                String[] split = text.split("-");
                year = Integer.valueOf(split[0]);
                month = Integer.valueOf(split[1]);
                day = Integer.valueOf(split[2]);
            }

            // getYear() counts from 1900, so adding 1900 gives the calendar year, and the gender's
            // default age is subtracted from it. Month and day stay 0 in that case.
            if (year == 0) { // 默认找一个合理的生日
                if (userInfo.getGender() == OptionsConfig.OPTIONS_GENDER_MAN) {
                    year = new Date().getYear() + 1900 - OptionsConfig.BIRTHDAY_DEFAULT_AGE_MAN;
                } else {
                    year = new Date().getYear() + 1900 - OptionsConfig.BIRTHDAY_DEFAULT_AGE_WOMAN;
                }
            }
            WheelPickerFactory.showWheelBirthdayPicker(view, this, year, month, day);
        } else if (view.getId() == R.id.btn_edit_city) { // 城市相关
            String defaultA = "";
            String defaultB = "";
            String text = mCityTv.getText().toString();
            if (!StringUtil.isEmpty(text)) {
                // Only the first two parts are used. Trailing empty parts are kept, so text
                // ending in "-" gives an empty second part.
                if (text.contains("-")) {
                    String[] str = text.split("-", -1);
                    defaultA = str[0];
                    defaultB = str[1];
                } else {
                    defaultA = text;
                }
            }
            // defaultB stays "" when the text has no "-", for example "A" gives "A" and "".
            WheelPickerFactory.showWheelAAPicker(view, this, R.xml.wheel_location, defaultA,
                    defaultB, false);
        } else if (view.getId() == R.id.btn_save) { // 保存相关
            // Completeness is checked before change, so an incomplete form shows the missing-field
            // toast even when nothing was edited.
            if (!isEmpty()) {
                if (!isChanged()) {
                    ToastDialog.showToast(this, R.string.text_person_44);
                } else {
                    submit();
                }
            }
        }
    }

    //--------------------------------------------------------------//
    // -----LimitedNotAllowedEmojiEditText.OnFilterChangedListener
    //--------------------------------------------------------------//
    @Override
    public void onFitlerChanged(EditText editText, String hasInputHint, String result) {
        if (editText.getId() == R.id.et_about_me) {
            // Shows the hint from the emoji-filtering field in parentheses; the nickname field
            // never calls this listener because none was registered for it.
            mAboutmeHintTv.setText("(" + hasInputHint + ")");
        }
    }

    //--------------------------------------------------------------//
    // -----PaletteUtil.OnPaletteResultListener
    //--------------------------------------------------------------//
    @Override
    public void onPaletteResult(String mainColor) {
        // Stores the tone before uploading, so the uploadHeadSuccess that follows can send it with
        // the new URL.
        selected_head_tone = mainColor;
        uploadHead();
    }

    //--------------------------------------------------------------//
    // -----IInfosEditView
    //--------------------------------------------------------------//
    @Override
    public void uploadAudioSuccess(String audio_url, int audio_timelong, String audio_tone) {
        // not used
    }

    @Override
    public void uploadHeadSuccess(String url) {
        // The returned URL replaces the selected one before the comparison, so an avatar that was
        // not changed compares equal to the cache and is sent as null.
        selected_head_url = url;

        if (presenter == null) {
            presenter = new InfosEditPresenter(this);
        }
        String head_url = null;
        String head_tone = null;
        String nickname = null;
        String birthday = null;
        String city = null;
        String about_me = null;
        // Each field that equals its cached value is left null, so submitEdit receives only
        // changed values. Comparison is against the raw cached value: if the cached nickname is
        // null, even empty text differs and is sent as "".
        if (!selected_head_url.equals(userInfo.getHead_url())) {
            head_url = selected_head_url;
            // The tone is sent only together with a changed avatar URL.
            head_tone = selected_head_tone;
        }
        if (!mNicknameEt.getText().toString().trim().equals(userInfo.getNickname())) {
            nickname = mNicknameEt.getText().toString().trim();
        }
        if (!mBirthdayTv.getText().toString().trim().equals(userInfo.getBirthday())) {
            birthday = mBirthdayTv.getText().toString().trim();
        }
        if (!mCityTv.getText().toString().trim().equals(userInfo.getCity())) {
            city = mCityTv.getText().toString().trim();
        }
        if (!mAboutmeEt.getText().toString().trim().equals(userInfo.getAbout_me())) {
            about_me = mAboutmeEt.getText().toString().trim();
        }

        submitEdit(head_url, head_tone, nickname, birthday, city, about_me);
    }

    /**
     * Implemented by subclasses to send the request. Null arguments mean unchanged, and the
     * outcome is expected through infosEditSuccess or infosEditFailure.
     */
    protected abstract void submitEdit(String head_url, String head_tone, String nickname,
                                       String birthday, String city, String about_me);

    @Override
    public void uploadFilesFailure(String message) {
        // Closes the dialog from submit and keeps the form so the user can retry.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, message);
    }

    @Override
    public void infosEditSuccess(String message) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, message);
        // Only a successful edit closes the screen; infosEditFailure leaves it open with the
        // entered values.
        finish();
    }

    @Override
    public void infosEditFailure(String errorMsg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, errorMsg);
    }

    //--------------------------------------------------------------//
    // -----WheelPickerFactory.OnWheelClickListener
    //--------------------------------------------------------------//
    @Override
    public void onResult(View view, IWheelVo[] vos, int[] menuItemVoIndexs, String[]
            menuItemVoTopLabels) {
        if (view.getId() == R.id.btn_edit_birthday) {
            // Birthday wheels are year, month, day in that order, and their labels are joined with
            // "-", the format the birthday branch of onClick splits again.
            String y = vos[0].getLabel();
            String m = vos[1].getLabel();
            String d = vos[2].getLabel();
            mBirthdayTv.setText(y + "-" + m + "-" + d);
        } else if (view.getId() == R.id.btn_edit_city) {
            IWheelVo province = vos[0];
            // A value of -1 marks "none": a -1 province clears the city, and a missing or -1 city
            // keeps only the province label, for example "A" instead of "A-B".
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
        }

    }

    //--------------------------------------------------------------//
    // -----ImagePickerAgent
    //--------------------------------------------------------------//
    private ImagePickerAgent getImagePickerAgent() {
        // Built once and reused. Its title, single-image mode and callback are set only at
        // creation.
        if (photoDialogHeler == null) {
            photoDialogHeler = new ImagePickerAgent(this);
            photoDialogHeler.setTitle(R.string.text_person_180).setImagePicker
                    (true).setCallback
                    (new ImagePickerAgent.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<ImageItem> resultList) {
                    // Ignores results that arrive after the activity is destroyed, and empty
                    // lists. Only the first picked image is used.
                    if (!isDestroyedCompatible() && !StringUtil.isEmpty(resultList)) {
                        ImageItem imageItem = resultList.get(0);
                        selected_head_url = imageItem.path;
                        // Clearing the tone makes submit compute the new image's colour before
                        // uploading.
                        selected_head_tone = null;
                        ImageLoader.displayHead(InfosBaseEditActivity.this,
                                selected_head_url, mHeadIv);
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    ToastDialog.showToast(InfosBaseEditActivity.this, errorMsg);
                }

                @Override
                public void onPreviewResult(int reqeustCode, List<ImageItem> resultList) {
                }
            });
        }
        return photoDialogHeler;
    }
}
