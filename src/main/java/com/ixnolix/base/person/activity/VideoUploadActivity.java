/*
 * Upload screen for the verification video, which offers recording through chooseVideo, picking an
 * existing video through the system content chooser, or skipping. A successful upload and a skip
 * both go through done. done opens the main screen only when the from extra equals the fill-in
 * screen's simple class name, then closes this screen.
 */
package com.ixnolix.base.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;

/**
 * 视频认证：录制或选择一段视频上传认证。从完善资料进入时，认证后进入主页面
 */
public class VideoUploadActivity extends VideoBaseActivity implements View.OnClickListener {

    private static final String EXTRAS_KEY_FROM = "EXTRAS_KEY_FROM";

    /** from：打开本页面的页面名，完善资料页面进入时认证后进入主页面 */
    public static void actionStart(Context context, String from) {
        Intent intent = new Intent(context, VideoUploadActivity.class);
        intent.putExtra(EXTRAS_KEY_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        initToolbar(R.string.text_person_video_auth, true, false);
        findView(R.id.btn_record).setOnClickListener(this);
        findView(R.id.btn_choose).setOnClickListener(this);
        findView(R.id.btn_skip).setOnClickListener(this);
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    private boolean fromFillIn() {
        // Callers must pass exactly that simple name, and a null extra gives false.
        return InfosFillInActivity.class.getSimpleName().equals(getIntent().getStringExtra(EXTRAS_KEY_FROM));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_record) {
            chooseVideo();
        } else if (v.getId() == R.id.btn_choose) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            // The chosen video comes back under REQUESTCODE_ACTION_CHOOSE_VIDEO, a constant
            // inherited from the base class.
            startActivityForResult(intent, REQUESTCODE_ACTION_CHOOSE_VIDEO);
        } else if (v.getId() == R.id.btn_skip) {
            done();
        }
    }

    @Override
    public void authVideoSuccess(String msg) {
        super.authVideoSuccess(msg);
        done();
    }

    private void done() {
        if (fromFillIn()) {
            TAgent.getIntance().intoMainActivity(this);
        }
        // finish runs in both cases, so a skip from any other entry simply returns to the previous
        // screen.
        finish();
    }
}
