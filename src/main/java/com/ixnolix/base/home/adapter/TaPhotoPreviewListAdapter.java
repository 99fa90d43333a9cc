/*
 * Page adapter for the full-size photo viewer, built on BaseQuickAdapter: each page binds one
 * Photo by loading its url into iv_photo.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.home.api.model.Photo;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 * 大图浏览的每一页
 */
public class TaPhotoPreviewListAdapter extends BaseQuickAdapter<Photo> {

    public TaPhotoPreviewListAdapter(Context context, int layoutResId, List<Photo> photos, int startPosition) {
        super(layoutResId, photos);
        // The superclass constructor takes no context, so the inherited mContext is set here for
        // ImageLoader in convert.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, Photo photo) {
        ImageLoader.displayImage(mContext, photo.getUrl(), (ImageView) helper.getView(R.id.iv_photo));
    }
}
