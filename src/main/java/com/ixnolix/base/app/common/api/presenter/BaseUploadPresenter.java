/*
 * Subclasses of this base presenter get the upload results through uploadSuccess and
 * uploadFailure. uploadFiles sends every path in one request and turns the returned JSON array
 * into a URL array. uploadPictures skips paths that already start with "http" and uploads the rest
 * one request at a time, in order. Each returned URL is written back into the caller's array at
 * the path's original position, and success is reported once, after the last upload. getMainColor
 * loads an image through ImageLoader and hands the bitmap to PaletteUtil.
 */
package com.ixnolix.base.app.common.api.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnolix.base.app.common.api.bizs.IUploadFileBiz;
import com.ixnolix.base.app.common.api.bizs.impl.UploadFileBiz;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.cnlib.common.utils.image.PaletteUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   :上传文件控制层基类
 */
public abstract class BaseUploadPresenter {
    /**
     * Every upload request goes through this object, which the constructor creates.
     */
    protected IUploadFileBiz uploadFileBiz = null;

    public BaseUploadPresenter() {
        uploadFileBiz = new UploadFileBiz();
    }

    public void uploadFiles(Context context,String... paths) {
        uploadFileBiz.uploadFiles(context,new TResultCallback<JSONArray>(context) {
            @Override
            protected void doSuccess(JSONArray items, String msg) {
                // A null or empty response counts as a failure, even though the request itself
                // succeeded.
                if(items!=null&&items.size()>0){
                    String[] urls = new String[items.size()];
                    for (int i = 0;i<items.size();i++){
                        urls[i] = items.get(i).toString();
                    }
                    uploadSuccess(urls);
                }else{
                    uploadFailure("上传失败");
                }
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                uploadFailure(error);
            }
        }, paths);
    }
    public void uploadPictures(Context context,String... paths) {
        Map<Integer,Integer> duiying = new HashMap<>();
        // Kept as a list, so a path holding a comma stays one path.
        List<String> shangchuans = new ArrayList<>();
        int j = 0;
        for(int i = 0;i<paths.length;i++){
            if(!paths[i].startsWith("http")) {
                duiying.put(j++, i);
                shangchuans.add(paths[i]);
            }
        }
        // If every path is already remote, nothing is uploaded and the input comes back unchanged.
        if(shangchuans.isEmpty()) {
            uploadSuccess(paths);
        } else {
            String[] new_paths = shangchuans.toArray(new String[0]);
            // paths itself becomes the result array, so the caller's array is overwritten with the
            // uploaded URLs.
            uploadJustOne(context,paths,duiying,new_paths,0);
        }
    }
    /**
     * Uploads path[now]. Each success starts the next upload, so requests never overlap. The first
     * failure ends the chain, and the slots filled before it stay overwritten.
     */
    private void uploadJustOne(Context context,String[] result,Map<Integer,Integer> duiying,String[] path,int now) {
        uploadFileBiz.uploadImages(context,new TResultCallback<JSONArray>(context) {
            @Override
            protected void doSuccess(JSONArray items, String msg) {
                if(items!=null&&items.size()>0){
                    // Only the first element of the response is used, since one file is sent per
                    // request.
                    result[duiying.get(now)] = items.get(0).toString();
                    if(now==path.length-1)
                        uploadSuccess(result);
                    else
                        uploadJustOne(context, result, duiying,path,now+1);
                }else{
                    // Routed through doFailure so an empty response is reported the same way as a
                    // request error.
                    doFailure(0,"上传失败");
                }
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                uploadFailure(error);
            }
        }, path[now]);
    }

    public void getMainColor(Context context,String url,PaletteUtil.OnPaletteResultListener onPaletteResultListener) {
        ImageLoader.displayToTarget(context, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                PaletteUtil.obtailMainColor(resource,onPaletteResultListener);
            }
        });
    }

    protected abstract void uploadFailure(String msg);

    protected abstract void uploadSuccess(String[] resultJson);
}
