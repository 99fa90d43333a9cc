/*
 * Splash screen that checks the network, loads the public config through WelcomePresenter and then
 * sends the user to the next screen. onResume schedules start() after 200 ms. start() either shows
 * a blocking no-network dialog or creates the presenter, whose callback getLogoUrlSuccess may show
 * a channel logo for 2 s before calling doLuoJi. The isLoadEnd and isLuojiDone flags make doLuoJi
 * navigate at most once, to the main screen, SexSelectionActivity or LauncherActivity, and then
 * finish.
 */
package com.ixnolix.base.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.login.api.presenter.WelcomePresenter;
import com.ixnolix.base.login.api.views.IWelcomeView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.sys.IntenetUtil;
import com.ixnolix.cnlib.framework.dialog.TipDialog;

/**欢迎界面，用于初始化
 */

public class WelcomeActivity extends BaseActivity implements IWelcomeView {

    private ImageView mLogoView = null;//渠道logo显示位置

    /**
     * Set on the first pass through doLuoJi so that a later call cannot start a second activity.
     */
    private boolean isLuojiDone = false;//是否已经执行过后面逻辑
    /**
     * Becomes true only when the logo step ends: 2 s after the logo shows, when the load fails, or
     * when there is no usable URL.
     */
    private boolean isLoadEnd = false;//是否已经请求完网络数据

    /**
     * Created lazily on the first offline check and reused on later resumes.
     */
    private TipDialog tipDialog = null;

    private WelcomePresenter welcomePresenter = null;//逻辑处理器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this activity is not the root of its task, it finishes without inflating its layout.
        if (!isTaskRoot()) {//不是任务栈的根时直接退出
            finish();
        } else {
            setContentView(R.layout.activity_welcome);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume. After the dialog opens Wi-Fi settings and the user comes
        // back, the network is checked again.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        },200);
    }

    private void start(){
        // A result of 0 from getNetworkStateInt is treated as offline.
        boolean isNetOk = IntenetUtil.getNetworkStateInt(WelcomeActivity.this) != 0;
        if (!isNetOk){
            if (tipDialog == null){
                // The dialog cannot be cancelled, so the user must press a button. The right
                // button opens Wi-Fi settings and leaves this screen alive; any other button
                // closes the splash.
                tipDialog = TipMaker.builder(this, R.string.text_sys_30).setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.right_btn){
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                }else finish();
                            }
                        }).setLeftLabel(R.string.text_sys_31).setRightLabel(R.string.text_sys_32).create();
            }
            // Guards against showing the same dialog again when start() runs on repeated resumes
            // while offline.
            if (!tipDialog.isShowing()) tipDialog.show();
            return;
        }else if (tipDialog != null && tipDialog.isShowing()) tipDialog.dismiss();

        //初始化逻辑
        welcomePresenter = new WelcomePresenter(this);
        // The result comes back through getLogoUrlSuccess, on failure as well (with null), so the
        // flow always continues from there.
        welcomePresenter.getDefaultConfig(this);
    }

    @Override
    public void getLogoUrlSuccess(String logoUrl) {
        // The config callback can arrive after the activity is gone; without this check the view
        // lookups would run on a destroyed activity.
        if (isDestroyedCompatible()) return;
        //开始加载第三方渠道logo
        if(!StringUtil.isEmpty(logoUrl) && logoUrl.startsWith("http")){
            // Only a non-empty URL starting with "http" is loaded. Anything else skips straight to
            // navigation in the else branch.
            ImageLoader.displayToTarget(this, logoUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mLogoView = (ImageView) findViewById(R.id.iv_channel);
                    mLogoView.setVisibility(View.VISIBLE);
                    mLogoView.setImageBitmap(resource);
                    // The logo stays on screen for 2000 ms before navigation.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadEnd = true;
                            doLuoJi();
                        }
                    },2000);
                }
            }, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    // A failed logo load moves on at once. Returning false leaves Glide's default
                    // error handling in place.
                    isLoadEnd = true;
                    doLuoJi();
                    return false;
                }
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets the SimpleTarget above receive the bitmap.
                    return false;
                }
            });
        }else {
            isLoadEnd = true;
            doLuoJi();
        }
    }

    //逻辑处理
    private void doLuoJi(){
        // Navigation needs both flags: the load step must be finished, and navigation must not
        // have happened yet.
        if(isLoadEnd && !isLuojiDone){//已经请求完网络数据，自动条转到下一页
            isLuojiDone = true;

            if (TAgent.getIntance().getAccountCache().isLogined()){
                // A logged-in user whose myGender matches neither option constant is sent to
                // gender selection instead of the main screen.
                if (myGender == OptionsConfig.OPTIONS_GENDER_MAN || myGender == OptionsConfig.OPTIONS_GENDER_WOMAN) TAgent.getIntance().intoMainActivity(this);
                else startActivity(new Intent(WelcomeActivity.this, SexSelectionActivity.class));
            }else startActivity(new Intent(WelcomeActivity.this, LauncherActivity.class));

            // Finishing removes the splash from the back stack, whichever screen was opened.
            finish();
        }
    }

}
