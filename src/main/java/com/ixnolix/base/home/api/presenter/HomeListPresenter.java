/*
 * Loads one page of the home screen and toggles the video-call switch, reporting to IHomeListView.
 * A successful page response is split into a banner list ("top_ads"), two single ads ("hot_ads"
 * and "tuhao_ads") and a list of sections ("list"), all passed to onRefreshSuccess in one call.
 * Both requests also write the video setting into the account cache with the same changeInfos(…,
 * 4, …, false) form, so either path updates the same stored value. Callbacks return without
 * touching the view once the activity is destroyed.
 */
package com.ixnolix.base.home.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.home.api.bizs.IHomeListBiz;
import com.ixnolix.base.home.api.bizs.impl.HomeListBiz;
import com.ixnolix.base.home.api.model.AdsVo;
import com.ixnolix.base.home.api.model.HomeListVo;
import com.ixnolix.base.home.api.views.IHomeListView;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeListPresenter {

    private BaseActivity activity = null;
    private IHomeListView homeListView = null;
    private IHomeListBiz homeListBiz = null;

    public HomeListPresenter(BaseActivity activity, IHomeListView homeListView) {
        this.activity = activity;
        this.homeListView = homeListView;
        // Created eagerly here, unlike HomeAllUserPresenter, so the field is never null.
        homeListBiz = new HomeListBiz();
    }

    /**
     * page and last_login are sent to the biz, and page is also echoed to the view on success.
     */
    public void getHomeList(final int page,String last_login){
        if (activity == null||activity.isDestroyedCompatible()){
            return;
        }

        homeListBiz.getHomeList(activity,page,last_login, new TResultCallback<JSONObject>(activity) {
            @Override
            protected void doSuccess(JSONObject jsonObject, String msg) {
                if(activity == null || activity.isDestroyedCompatible() ){
                    return ;
                }
                if(jsonObject.containsKey("is_video")){
                    // getIntValue gives 0 if the value is null, so the cache gets 0 rather than
                    // failing.
                    int is_video = jsonObject.getIntValue("is_video");
                    TAgent.getIntance().getAccountCache().changeInfos(null, 4, is_video, false);
                }
                List<AdsVo>ads_list = null;
                if(jsonObject.containsKey("top_ads")){
                    JSONArray top_ads = jsonObject.getJSONArray("top_ads");
                    // ads_list stays null, not empty, when "top_ads" is missing or empty.
                    if(top_ads!=null&&top_ads.size()>0) {
                        ads_list = new ArrayList<>();
                        for (int i = 0; i < top_ads.size(); i++) {
                            AdsVo ad = new AdsVo();
                            // Each element must be a JSON object, or the cast throws.
                            ad.parseJson((JSONObject) top_ads.get(i));
                            ads_list.add(ad);
                        }
                    }
                }
                AdsVo charmVo = null;
                // A present key yields a non-null AdsVo even if its fields parse empty, and a
                // missing key leaves it null.
                if(jsonObject.containsKey("hot_ads")){
                    JSONObject hot_ads = jsonObject.getJSONObject("hot_ads");
                    charmVo = new AdsVo();
                    charmVo.parseJson(hot_ads);
                }
                AdsVo richerVo = null;
                if(jsonObject.containsKey("tuhao_ads")){
                    JSONObject tuhao_ads = jsonObject.getJSONObject("tuhao_ads");
                    richerVo = new AdsVo();
                    richerVo.parseJson(tuhao_ads);
                }
                List<HomeListVo> dataList = null;
                if(jsonObject.containsKey("list")){
                    JSONArray arrays = jsonObject.getJSONArray("list");
                    // dataList is null only when "list" is missing or empty. If every section is
                    // later dropped, it is an empty list instead.
                    if(arrays!=null&&arrays.size()>0) {
                        dataList = new ArrayList<>();
                        for (int i = 0; i < arrays.size(); i++) {
                            HomeListVo homeListVo = new HomeListVo();
                            homeListVo.parseJson((JSONObject) arrays.get(i));
                            LogUtil.d("HomeListPresenter", "mark " + homeListVo.getMark());
                            // Sections with no users are dropped. For example, 3 entries where one
                            // has an empty user list produce a dataList of size 2.
                            if(homeListVo.getUserInfos() != null && homeListVo.getUserInfos().size() != 0) {
                                dataList.add(homeListVo);
                            }
                        }
                    }
                }
                homeListView.onRefreshSuccess(ads_list, dataList, charmVo, richerVo, page);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                if(activity == null || activity.isDestroyedCompatible() ){
                    return ;
                }
                homeListView.onRefreshFailure(error);
            }
        });
    }

    /**
     * The activity is not checked before the request is sent, only in the callbacks.
     */
    public void changeVideoCallSwitch(Context context,boolean isOpen){
        LogUtil.i("HomeListPresenter","isOpen:"+isOpen);
        homeListBiz.changeVideoCallSwitch(context, isOpen, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                if (activity == null || activity.isDestroyedCompatible()) {
                    return;
                }
                // The whole response object is handed to the cache with a null value, the reverse
                // of the form used in getHomeList.
                TAgent.getIntance().getAccountCache().changeInfos(items, 4, null, false);
                homeListView.changeVideoSwitchSuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                if (activity == null || activity.isDestroyedCompatible()) {
                    return;
                }
                homeListView.changeVideoSwitchError(error);
            }
        });
    }
}
