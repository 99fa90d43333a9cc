/*
 * Shows the state of the uploaded verification video from the cached user info, and lets the user
 * play it or record a new one through the base class's chooseVideo. onResume redraws the status
 * and the play button. A successful upload callback calls onResume again so the screen shows the
 * new state.
 */
package com.ixnolix.base.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.person.api.model.UserVideoInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * 已上传的认证视频：审核状态，播放，重新录制
 */
public class VideoSaveActivity extends VideoBaseActivity implements View.OnClickListener {

    private TextView statusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_save);
        initToolbar(R.string.text_person_video_auth, true, false);
        statusTv = findView(R.id.tv_status);
        findView(R.id.btn_play).setOnClickListener(this);
        findView(R.id.btn_record).setOnClickListener(this);
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserVideoInfo video = TAgent.getIntance().getAccountCache().getUserInfo().getVideoInfo();
        // Missing video info becomes status 0. Any status that matches none of the three
        // configured values shows the default text.
        int status = video == null ? 0 : video.getVideoStatus();
        statusTv.setText(status == OptionsConfig.AUTH_VIDEO_STATUS_PASSED ? R.string.text_person_18_4
                : status == OptionsConfig.AUTH_VIDEO_STATUS_ING ? R.string.text_person_18_3
                : status == OptionsConfig.AUTH_VIDEO_STATUS_REFUSED ? R.string.text_person_18_2 : R.string.text_person_18);
        // Play is shown only when the URL is non-empty, which lets onClick read the URL without
        // checking it again.
        findView(R.id.btn_play).setVisibility(video != null && !StringUtil.isEmpty(video.getVideoUrl()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_play) {
            VideoPlayerActivity.actionStart(this, TAgent.getIntance().getAccountCache().getUserInfo().getVideoInfo().getVideoUrl());
        } else if (v.getId() == R.id.btn_record) {
            chooseVideo();
        }
    }

    @Override
    public void authVideoSuccess(String msg) {
        super.authVideoSuccess(msg);
        // Reuses onResume to redraw the status and play button from the cache after the base class
        // has handled the success.
        onResume();
    }
}
