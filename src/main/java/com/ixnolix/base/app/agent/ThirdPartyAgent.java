/*
 * Wraps the share SDK behind a lazily created, synchronized singleton. initPlatform registers
 * platform keys and applies the share configuration. getPlatformInfo fetches a user's profile into
 * a UserInfoListener, which subclasses read through getUserInfoSuccess. The two share methods send
 * an image or a link through ShareAction with a listener that shows progress and result toasts.
 * deleteAuAuth revokes a platform authorisation. The UMShareAPI handle is fetched from the first
 * context given and then reused.
 */
package com.ixnolix.base.app.agent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

import java.util.Map;

public class ThirdPartyAgent {
    public static final String TAG = "ThirdPartyLoginHelper";
    /**
     * Keys into the profile data. In this class only the Sina result JSON is read by name, and the
     * Weixin map by unionid and access_token.
     */
    public static final String KEY_AUTH_OPENID = "openid";
    public static final String KEY_AUTH_ACCESS_TOKEN = "access_token";
    public static final String KEY_AUTH_WEIBO_UID = "uid";
    public static final String KEY_AUTH_NICKNAME = "name";
    public static final String KEY_AUTH_GENDER = "gender";
    public static final String KEY_AUTH_HEAD_URL = "iconurl";
    public static final String KEY_AUTH_WEIXIN_UNIONID = "unionid";
    public static final String KEY_AUTH_PLATHFORM = "platform";

    /**
     * Null until deleteAuAuth or getPlatformInfo runs, so getUmShareAPI can return null before
     * then.
     */
    private UMShareAPI umShareAPI = null;
    /**
     * One listener is kept per sharing activity and is replaced when a different activity shares.
     */
    private MyUMShareListener umShareListener = null;
    private static ThirdPartyAgent thirdPartyLoginHelper = null;
    public static synchronized ThirdPartyAgent getInstance(){
        if(thirdPartyLoginHelper == null)
            thirdPartyLoginHelper = new ThirdPartyAgent();
        return thirdPartyLoginHelper;
    }

    public UMShareAPI getUmShareAPI(){
        return umShareAPI;
    }
    public void initPlatform(Context context, boolean isDebug){
        if(!StringUtil.isEmpty("") && !StringUtil.isEmpty(""))
            PlatformConfig.setSinaWeibo("", "","http://sns.whalecloud.com");
        if(!StringUtil.isEmpty("YOUR_WEIXIN_APP_ID") && !StringUtil.isEmpty("YOUR_WEIXIN_APP_SECRET"))
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        if(!StringUtil.isEmpty("") && !StringUtil.isEmpty(""))
            PlatformConfig.setQQZone("", "");
        // Switches the SDK's own logging on or off.
        Log.LOG = isDebug;
        // Requires authorisation before user info is fetched and enables the share edit screen.
        // The configuration goes to the SDK instance for the given context, not to the cached
        // umShareAPI field.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
        UMShareAPI.get(context).setShareConfig(config);
    }

    /**
     * context is cast to Activity, so passing any other Context throws ClassCastException.
     * Progress shows on start and is dismissed on every outcome. Outcomes are only logged.
     */
    public void deleteAuAuth(final Context context, SHARE_MEDIA media){
        if(umShareAPI == null)
            umShareAPI = UMShareAPI.get(context);
        umShareAPI.deleteOauth((Activity) context, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ProgressMaker.showProgressDialog(context);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                ProgressMaker.dismissProgressDialog();
                LogUtil.v(TAG,share_media+"\u89e3\u9664\u6388\u6743\u6210\u529f");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ProgressMaker.dismissProgressDialog();
                LogUtil.v(TAG,share_media+"\u89e3\u9664\u6388\u6743\u5931\u8d25");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ProgressMaker.dismissProgressDialog();
                LogUtil.v(TAG,share_media+"\u89e3\u9664\u6388\u6743\u53d6\u6d88");
            }
        });
    }

    /**
     * Progress, the parsed profile and the error toast all come from the listener passed in.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UserInfoListener loginShareListener){
        if(umShareAPI == null)
            umShareAPI = UMShareAPI.get(activity);
        umShareAPI.getPlatformInfo(activity, platform, loginShareListener);
    }

    public void shareWithMedia(Activity activity, SHARE_MEDIA platform, Bitmap images){
        // The share listener is reused while shares come from the same activity, and made anew for
        // another one, so its progress dialog always uses the sharing activity as context.
        if(umShareListener == null || umShareListener.mContext != activity)
            umShareListener = new MyUMShareListener(activity);
        // The thumbnail comes from the app's share logo resource and the main image from the given
        // bitmap.
        UMImage thumb =  new UMImage(activity,R.mipmap.ic_logo_share);
        UMImage image = new UMImage(activity, images);
        image.setThumb(thumb);
        new ShareAction(activity).setPlatform(platform)
                .setCallback(umShareListener)
                .withMedia(image).share();
    }
    /**
     * 分享链接方法
     * @param activity  this
     * @param platform 分享平台
     * @param url 连接
     */
    public void shareWithTargetURL(Activity activity, SHARE_MEDIA platform, String url){
        if(umShareListener == null || umShareListener.mContext != activity)
            umShareListener = new MyUMShareListener(activity);
        if(StringUtil.isEmpty(url) || !url.startsWith("http"))
            umShareListener.onError(platform,null);
        else {
            UMImage thumb =  new UMImage(activity,R.mipmap.ic_logo_share);
            UMWeb web = new UMWeb(url);
            // The title and description come from fixed string resources, not from the page at
            // url.
            web.setTitle(activity.getResources().getString(R.string.text_app_2));//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(activity.getResources().getString(R.string.text_app_3));//描述

            new ShareAction(activity).setPlatform(platform)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * Progress dialogs use the sharing activity. Toasts use the application context from TAgent,
     * so TAgent must be initialised.
     */
    public class MyUMShareListener implements UMShareListener {
        private Context mContext = null;
        public MyUMShareListener(Context ctx){
            this.mContext = ctx;
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            ProgressMaker.showProgressDialog(mContext);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            ProgressMaker.dismissProgressDialog();
            Log.d("plat","platform"+platform);
            // The Weixin favourite target is matched by enum name and gets its own toast. Every
            // other platform gets the general success toast.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                ToastDialog.showToast(TAgent.getIntance().getContext(), " \u6536\u85cf\u6210\u529f");
            }else{
                ToastDialog.showToast(TAgent.getIntance().getContext(), " \u5206\u4eab\u6210\u529f");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            ProgressMaker.dismissProgressDialog();
            ToastDialog.showToast(TAgent.getIntance().getContext(), " \u5206\u4eab\u5931\u8d25");
            // t is null when shareWithTargetURL rejects the URL, so nothing is logged then.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            ProgressMaker.dismissProgressDialog();
            ToastDialog.showToast(TAgent.getIntance().getContext(), " \u5206\u4eab\u53d6\u6d88");
        }
    }

    /**
     * Subclass it and override getUserInfoSuccess to read the collected fields, calling super to
     * close the progress dialog. The fields are not reset between calls, so a reused listener
     * keeps values from an earlier platform.
     */
    public static class UserInfoListener implements UMAuthListener {
        protected String nickname = null;
        protected String access_token = null;
        protected String platform = null;
        protected String unionid = null;
        private Context mContext;

        public UserInfoListener(Context ctx){
            this.mContext = ctx;
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ProgressMaker.showProgressDialog(mContext);
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Sina's nickname comes from the JSON in the "result" entry. Weixin fills nickname,
            // unionid and access_token. QQ fills only nickname. Any other platform sets only
            // platform. A null map still reaches getUserInfoSuccess.
            platform = share_media.toString();
            if(null!=map){
                if(share_media == SHARE_MEDIA.SINA){
                    JSONObject json = JSONObject.parseObject(map.get("result"));
                    this.nickname =json.getString(KEY_AUTH_NICKNAME);
                }
                else if(share_media == SHARE_MEDIA.WEIXIN){
                    this.nickname = map.get("screen_name");
                    this.unionid = map.get(KEY_AUTH_WEIXIN_UNIONID);
                    this.access_token=map.get(KEY_AUTH_ACCESS_TOKEN);
                }
                else if(share_media == SHARE_MEDIA.QQ){
                    this.nickname = map.get("screen_name");
                }
            }
            getUserInfoSuccess(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Closes the progress dialog, shows a failure toast and logs the platform with the
            // error.
            ProgressMaker.dismissProgressDialog();
            ToastDialog.showToast(TAgent.getIntance().getContext(),"\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
            LogUtil.d(TAG,share_media.toString()+ "\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25 \uff1a "+throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ProgressMaker.dismissProgressDialog();
        }

        /**
         * Hook called after every completed fetch. The base version only closes the progress
         * dialog.
         */
        protected void getUserInfoSuccess(SHARE_MEDIA share_media){
            ProgressMaker.dismissProgressDialog();
        }
    }
}
