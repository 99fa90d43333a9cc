/*
 * Shows the end-of-call summary: the remote user's avatar, a blurred copy of it as background, the
 * name and the billed duration. actionStart packs the call id, duration, avatar URL, name and
 * gender into the launching Intent, and onCreate reads them and loads the avatar. onCreate then
 * asks CallingPresenter to end the call, and the presenter answers through videoEndSuccess or
 * videoFailure. Both of those close the progress dialog opened before the request. The close
 * button backs out, and the refund button opens the feedback screen.
 */
package com.ixnolix.base.calls.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.calls.api.presenter.CallingPresenter;
import com.ixnolix.base.calls.api.views.ICallingView;
import com.ixnolix.base.person.activity.GrievancesActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.image.ImageBlurUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

/**
 * 通话结算界面
 */
public class SettlementActivity extends BaseActivity implements ICallingView, View.OnClickListener {
    /**
     * Extra keys shared by actionStart and onCreate; both sides must use the same names.
     */
    private static final String EXTRAS_KEY_VIDEO_ID = "EXTRAS_KEY_VIDEO_ID";
    private static final String EXTRAS_KEY_DURATION = "EXTRAS_KEY_DURATION";
    private static final String EXTRAS_KEY_HEAD_URL = "EXTRAS_KEY_HEAD_URL";
    private static final String EXTRAS_KEY_NAME = "EXTRAS_KEY_NAME";
    private static final String EXTRAS_KEY_GENDER = "EXTRAS_KEY_GENDER";

    private ImageButton mCloseBtn = null;
    private ImageView mHeadIv = null;
    private TextView mNameTv = null;
    private TextView mDurationTv = null;
    private TextView mRefundBtn = null;
    private ImageView mRootBg = null;
    private ImageView mRootBgCover = null;

    private long video_id;

    public static void actionStart(Context context,
                                   long video_id,
                                   int duration,
                                   String head_url,
                                   String name,
                                   int gender) {
        Intent intent = new Intent();
        intent.setClass(context, SettlementActivity.class);
        intent.putExtra(EXTRAS_KEY_VIDEO_ID, video_id);
        intent.putExtra(EXTRAS_KEY_DURATION, duration);
        intent.putExtra(EXTRAS_KEY_HEAD_URL, head_url);
        intent.putExtra(EXTRAS_KEY_NAME, name);
        intent.putExtra(EXTRAS_KEY_GENDER, gender);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        video_id= getIntent().getLongExtra(EXTRAS_KEY_VIDEO_ID, video_id);
        // A missing or zero call id makes the screen finish, since no settlement can be requested
        // without it.
        if (video_id == 0) {
            finish();
        }
        int duration = getIntent().getIntExtra(EXTRAS_KEY_DURATION, 0);
        String head_url = getIntent().getStringExtra(EXTRAS_KEY_HEAD_URL);
        int width_height=getResources().getDimensionPixelOffset(R.dimen.x150);
        // A non-empty avatar URL gets "@" plus a thumbnail suffix formatted with the x150
        // dimension in pixels as both width and height; an empty URL is passed on unchanged.
        if (!StringUtil.isEmpty(head_url)) {
            head_url+="@" + StringUtil.format(this, R.string.suffix_pic_url_thumb, width_height,
                    width_height);
        }
        String name = getIntent().getStringExtra(EXTRAS_KEY_NAME);

        mCloseBtn = (ImageButton) findView(R.id.btn_close);
        mCloseBtn.setOnClickListener(this);
        mRootBg = (ImageView) findView(R.id.iv_bg);
        mRootBgCover = (ImageView) findView(R.id.iv_bg_cover);

        mHeadIv = (ImageView) findView(R.id.iv_head);
        ImageLoader.displayHead(this, head_url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mHeadIv.setImageBitmap(resource);
                Bitmap blurBitmap = resource;
                // The loaded avatar is both shown and blurred into the background. The cover view
                // is shown only when blurring returns a bitmap, and it is hidden if loading fails.
                blurBitmap = ImageBlurUtil.doBlur(SettlementActivity.this, blurBitmap, 25, 1.5f);
                if (blurBitmap != null) {
                    mRootBg.setImageBitmap(blurBitmap);
                    mRootBgCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                mHeadIv.setImageDrawable(errorDrawable);
                mRootBgCover.setVisibility(View.GONE);
            }
        });

        mNameTv= (TextView) findView(R.id.tv_name);
        mNameTv.setText(name);

        mDurationTv = (TextView) findView(R.id.tv_duration);
        mRefundBtn = (TextView) findView(R.id.btn_refund);
        mRefundBtn.setOnClickListener(this);

        ProgressMaker.showProgressDialog(this);
        CallingPresenter callingPresenter = new CallingPresenter();
        // The Activity serves as both context and view callback, and the dialog shown just above
        // stays until one of the two callbacks runs.
        callingPresenter.videoEnd(this, video_id, duration, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_refund) {
            GrievancesActivity.actionStartFeedback(this);
        }
    }

    @Override
    public void videoEndSuccess(int duration,int cost) {
        ProgressMaker.dismissProgressDialog();
        // Splits the seconds into hours, minutes and seconds. Example: 3725 gives 1 h, 2 min, 5 s;
        // 3605 gives 1 h, a forced 0 min and 5 s, so minutes are never skipped between hours and
        // seconds; 45 gives only 45 s; 0 gives 0 s.
        int h = duration / (3600);
        int m = (duration - h * 3600) / 60;
        int s = (duration - h * 3600) % 60;
        StringBuffer buffer=new StringBuffer();
        if (h > 0){
            buffer.append(StringUtil.format(this, R.string.text_calls_43,h));
        }
        if (m> 0){
            buffer.append(StringUtil.format(this, R.string.text_calls_44,m));
        }else if (h > 0){
            buffer.append(StringUtil.format(this, R.string.text_calls_44,0));
        }
        if (s > 0){
            buffer.append(StringUtil.format(this, R.string.text_calls_45,s));
        }else {
            buffer.append(StringUtil.format(this, R.string.text_calls_45,0));
        }
        mDurationTv.setText(StringUtil.format(this, R.string.text_calls_46,buffer.toString()));
    }

    @Override
    public void videoFailure(String errorMsg) {
        // The error is shown as a toast and the screen stays open.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this,errorMsg);
    }
}
