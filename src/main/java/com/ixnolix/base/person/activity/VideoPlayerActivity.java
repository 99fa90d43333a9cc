/*
 * Plays one video from the URL passed as an extra, with the standard media controller and a back
 * button that closes the screen.
 */
package com.ixnolix.base.person.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;

/**
 * 播放视频（网络地址或本地文件）
 */
public class VideoPlayerActivity extends BaseActivity {

    private static final String EXTRAS_KEY_URL = "EXTRAS_KEY_URL";

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRAS_KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findView(R.id.vv_video);
        videoView.setMediaController(new MediaController(this));
        // The URI comes straight from the extra; a null extra would make Uri.parse throw.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRAS_KEY_URL)));
        // Called before the video is ready; VideoView prepares asynchronously and starts playback
        // once preparation ends.
        videoView.start();
        findView(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
