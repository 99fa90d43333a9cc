/*
 * Settings screen whose switches for message notifications, SMS notifications and, for male users,
 * video call do-not-disturb start from the cached account user info. Changing a switch shows a
 * progress dialog and calls SettingsPresenter, which answers through the ISetttingsView success
 * and failure methods. The success methods dismiss the dialog and toast. The failure methods do
 * the same and flip the switch back with its listener detached, so the revert sends no new
 * request. The screen also opens other screens, clears cached images and audio in a background
 * task, and logs out after confirmation. It listens on EventBus from onCreate to onDestroy to keep
 * the video switch in step with InfosChangedEvent.
 */
package com.ixnolix.base.person.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.APIServiceGenerator;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.event.InfosChangedEvent;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.framework.activity.WebActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.person.api.presenter.SettingsPresenter;
import com.ixnolix.base.person.api.views.ISetttingsView;
import com.ixnolix.base.person.utils.QupaiUtil;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>描述：设置<br/>
 */
public class SettingsActivity extends BaseActivity implements ISetttingsView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SwitchCompat mNoticeMessageSc = null;
    private SwitchCompat mNoticeSmsSc = null;
    /**
     * Assigned only when the user's gender equals OPTIONS_GENDER_MAN and null otherwise; the click
     * and check listeners that reach it are registered only in that case, and the event handler
     * tests for null.
     */
    private SwitchCompat mVideoStatusSc = null;

    /**
     * Shows the cache size; its text also decides whether the clear-cache row does anything.
     */
    private TextView mCacheSizeTv = null;

    /**
     * Created by whichever switch or logout action needs it first, then shared by all of them.
     */
    private SettingsPresenter presenter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        super.initToolbar(R.string.text_person_1, true, false);
        // Paired with the unregister in onDestroy; events that arrive between the two calls reach
        // onInfosChangedEvent.
        EventBus.getDefault().register(this);

        initViews();
        // Initial checked states are set before setListener attaches the check listener, so
        // loading them sends no requests to the presenter.
        showDefaultValues();
        setListener();
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 初始化View
     */
    private void initViews() {
        mNoticeMessageSc = (SwitchCompat) findView(R.id.sc_notice_message);
        mNoticeSmsSc = (SwitchCompat) findView(R.id.sc_notice_sms);
        // setListener and showDefaultValues repeat this gender check; the three must agree, or
        // mVideoStatusSc is used while null.
        if (TAgent.getIntance().getAccountCache().getUserInfo().getGender() == OptionsConfig.OPTIONS_GENDER_MAN) {
            findView(R.id.btn_edit_video_status).setVisibility(View.VISIBLE);
            mVideoStatusSc = (SwitchCompat) findView(R.id.sc_video_status);
        } else {
            findView(R.id.btn_edit_video_status).setVisibility(View.GONE);
        }

        mCacheSizeTv = (TextView) findView(R.id.tv_cache_size);
    }


    /**
     * 设置监听事件
     */
    private void setListener() {
        findView(R.id.btn_edit_notice_message).setOnClickListener(this);
        mNoticeMessageSc.setOnCheckedChangeListener(this);

        findView(R.id.btn_edit_notice_sms).setOnClickListener(this);
        mNoticeSmsSc.setOnCheckedChangeListener(this);

        if (TAgent.getIntance().getAccountCache().getUserInfo().getGender() == OptionsConfig.OPTIONS_GENDER_MAN) {
            findView(R.id.btn_edit_video_status).setOnClickListener(this);
            mVideoStatusSc.setOnCheckedChangeListener(this);
        }

        findView(R.id.btn_jump_binding_mobile).setOnClickListener(this);
        findView(R.id.btn_jump_blacklist).setOnClickListener(this);
        findView(R.id.btn_check_update).setOnClickListener(this);
        findView(R.id.btn_jump_about).setOnClickListener(this);
        findView(R.id.btn_cache_clear).setOnClickListener(this);
        findView(R.id.btn_logout).setOnClickListener(this);
    }


    /**
     * 显示默认值
     */
    private void showDefaultValues() {
        mNoticeMessageSc.setChecked(TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().is_notice_message());
        mNoticeSmsSc.setChecked(TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().is_notice_sms());
        if (TAgent.getIntance().getAccountCache().getUserInfo().getGender() == OptionsConfig.OPTIONS_GENDER_MAN) {
            // Checked means do-not-disturb: is_video equals VIDEO_CALL_STATUS_NOT_DISTURB.
            mVideoStatusSc.setChecked(TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().getIs_video() == OptionsConfig.VIDEO_CALL_STATUS_NOT_DISTURB);
        }

        mCacheSizeTv.setText(QupaiUtil.getCacheSize());

        TextView mVersonTv = (TextView) findView(R.id.tv_version);
        // The version text comes from the app cache, formatted into the app_name_version string.
        mVersonTv.setText(StringUtil.format(this, R.string.app_name_version, TAgent.getIntance().getTCache().getApp_version()));
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_edit_notice_message) {
            // Tapping a row toggles its switch, which then goes through onCheckedChanged the same
            // way a direct tap on the switch does.
            mNoticeMessageSc.toggle();
        } else if (v.getId() == R.id.btn_edit_notice_sms) {
            mNoticeSmsSc.toggle();
        } else if (v.getId() == R.id.btn_edit_video_status) {
            mVideoStatusSc.toggle();
        } else if (v.getId() == R.id.btn_jump_binding_mobile) {
            startActivity(new Intent(this, BindingMobileActivity.class));
        } else if (v.getId() == R.id.btn_jump_blacklist) {
            startActivity(new Intent(this, RecordBlacklistActivity.class));
        } else if (v.getId() == R.id.btn_check_update) {
            TAgent.getIntance().checkUpdate(this, true);
        } else if (v.getId() == R.id.btn_jump_about) {
            WebActivity.actionStart(this, APIServiceGenerator.api_H5_About_Us());
        } else if (v.getId() == R.id.btn_cache_clear) {
            // Empty size text, including after a clear has run, makes this row do nothing.
            if (!StringUtil.isEmpty(mCacheSizeTv.getText().toString())) {
                TipMaker.builder(this, R.string.text_person_55)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the dialog's right button starts the clear; any other
                                // button starts nothing.
                                if (v.getId() == R.id.right_btn) {
                                    new ClearCacheAsyncTask().execute();
                                }
                            }
                        })
                        .create()
                        .show();
            }
        } else if (v.getId() == R.id.btn_logout) {
            TipMaker.builder(this, R.string.text_person_57)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.right_btn) {
                                // The dialog stays up until logoutSuccess or logoutFailure
                                // dismisses it.
                                ProgressMaker.showProgressDialog(SettingsActivity.this);

                                if (presenter == null) {
                                    presenter = new SettingsPresenter(SettingsActivity.this);
                                }

                                presenter.logout(SettingsActivity.this);
                            }
                        }
                    })
                    .create()
                    .show();
        }

    }


    /**
     * 开关选择
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Each branch shows a progress dialog and sends the new state; the presenter reports back
        // through the matching success or failure method below.
        if (buttonView.getId() == R.id.sc_notice_message) {
            if (presenter == null) {
                presenter = new SettingsPresenter(this);
            }

            ProgressMaker.showProgressDialog(this);
            presenter.switchOffNoticeMessage(this, isChecked);
        } else if (buttonView.getId() == R.id.sc_notice_sms) {

            if (presenter == null) {
                presenter = new SettingsPresenter(this);
            }

            ProgressMaker.showProgressDialog(this);
            presenter.switchOffNoticeSms(this, isChecked);
        } else if (buttonView.getId() == R.id.sc_video_status) {
            // Turning do-not-disturb on needs confirmation in a dialog that cannot be cancelled by
            // back or outside touch; turning it off is sent at once.
            if (isChecked) {
                TipMaker.builder(this, R.string.text_person_58)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.right_btn) {
                                    if (presenter == null) {
                                        presenter = new SettingsPresenter(SettingsActivity.this);
                                    }

                                    ProgressMaker.showProgressDialog(SettingsActivity.this);
                                    // isChecked is final so this inner listener can read it; on
                                    // this path it is always true.
                                    presenter.switchOffVideoStatus(SettingsActivity.this, isChecked);
                                } else if (v.getId() == R.id.left_btn) {
                                    // Declining reverts the switch with its listener detached, so
                                    // the revert opens no second dialog and sends no request.
                                    mVideoStatusSc.setOnCheckedChangeListener(null);
                                    mVideoStatusSc.toggle();
                                    mVideoStatusSc.setOnCheckedChangeListener(SettingsActivity.this);
                                }
                            }
                        }).create().show();
            } else {
                if (presenter == null) {
                    presenter = new SettingsPresenter(this);
                }

                ProgressMaker.showProgressDialog(this);
                presenter.switchOffVideoStatus(this, isChecked);
            }
        }
    }


    /**
     * 切换消息通知成功
     */
    @Override
    public void switchOffNoticeMessageSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);

        // 屏蔽/开启消息通知
        try {
            // The flag is read from the cached user info, not from the switch; an exception from
            // the call is printed and otherwise ignored, after the toast has already shown.
            NIMClient.toggleNotification(TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().is_notice_message());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换消息通知失败
     */
    @Override
    public void switchOffNoticeMessageFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
        // Reverts the user's change without calling onCheckedChanged again, which would send
        // another request and loop on repeated failures.
        mNoticeMessageSc.setOnCheckedChangeListener(null);
        mNoticeMessageSc.toggle();
        mNoticeMessageSc.setOnCheckedChangeListener(this);
    }


    /**
     * 切换短信通知成功
     */
    @Override
    public void switchOffNoticeSmsSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }


    /**
     * 切换短信通知失败
     */
    @Override
    public void switchOffNoticeSmsFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
        mNoticeSmsSc.setOnCheckedChangeListener(null);
        mNoticeSmsSc.toggle();
        mNoticeSmsSc.setOnCheckedChangeListener(this);
    }


    /**
     * 切换视频状态成功
     */
    @Override
    public void switchOffVideoStatusSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }


    /**
     * 切换视频状态失败
     */
    @Override
    public void switchOffVideoStatusFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
        mVideoStatusSc.setOnCheckedChangeListener(null);
        mVideoStatusSc.toggle();
        mVideoStatusSc.setOnCheckedChangeListener(this);
    }


    /**
     * 注销成功
     */
    @Override
    public void logoutSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);

        // Sign-out runs after the dialog is dismissed and the message is shown.
        TAgent.getIntance().signOut(this);
    }


    /**
     * 注销失败
     */
    @Override
    public void logoutFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
    }


    /**
     * 信息改变事件
     */
    @Subscribe
    public void onInfosChangedEvent(InfosChangedEvent event) {
        // Only the video-status tag is handled, and only when the switch exists, that is, for male
        // users.
        if (event.getTag() == InfosChangedEvent.EVENT_CHANGED_USER_CALLING_IS_VIDEO && mVideoStatusSc != null) {
            // The switch is set from the cache with its listener detached, so a change made
            // elsewhere is not sent back to the server.
            mVideoStatusSc.setOnCheckedChangeListener(null);
            mVideoStatusSc.setChecked(TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().getIs_video() == OptionsConfig.VIDEO_CALL_STATUS_NOT_DISTURB);
            mVideoStatusSc.setOnCheckedChangeListener(this);
        }
    }


    /**
     * 清除缓存
     */
    private class ClearCacheAsyncTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {

            // Disk cache clearing runs here on the background thread, because Glide requires it
            // off the main thread; the memory cache is cleared in onPostExecute on the main
            // thread.
            Glide.get(SettingsActivity.this).clearDiskCache();
            try {
                // Empties the audio storage directory by deleting the entries directly inside it,
                // from the last index down; failed deletes are ignored, and any exception ends the
                // sweep without a report.
                String audio_path_nim = StorageUtil.getDirectoryByDirType(StorageType.TYPE_AUDIO);
                if (!StringUtil.isEmpty(audio_path_nim)) {
                    File audioDirectory = new File(audio_path_nim);
                    if (audioDirectory.exists() && audioDirectory.isDirectory()) {
                        File[] files = audioDirectory.listFiles();
                        if (!StringUtil.isEmpty(files)) {
                            for (int i = files.length - 1; i >= 0; i--) {
                                files[i].delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            // The task has no result; onPostExecute runs whether or not the deletes succeeded.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Glide.get(SettingsActivity.this).clearMemory();
            // The emptied size text disables the clear-cache row until the screen is created
            // again.
            mCacheSizeTv.setText("");
            ToastDialog.showToast(SettingsActivity.this, R.string.text_person_56);
        }
    }
}
