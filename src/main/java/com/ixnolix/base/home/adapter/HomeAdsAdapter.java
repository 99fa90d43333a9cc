/*
 * Feeds a scrolling ad banner that appears to loop without end. setList stores the ads, their real
 * count and a click callback, then refreshes the view. getItemCount reports Integer.MAX_VALUE when
 * there are two or more ads, and onBindViewHolder maps each large position back to a real ad with
 * a modulo.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.home.api.model.AdsVo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 * Describe:滚动广告限制
 */

public class HomeAdsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    // 数据列表
    private List<AdsVo> list = null;
    /**
     * Real number of ads, taken from StringUtil.getCount in setList; it is the modulo base in
     * onBindViewHolder.
     */
    private int releal_size = 0;
    private OnAdClickListener clickListener = null;

    public interface OnAdClickListener{
        void onAdClick(View view,AdsVo adsVo);
    }


    public HomeAdsAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Items appear only after this call, because list is null and the count is zero until then.
     */
    public void setList(List<AdsVo> list,OnAdClickListener listener) {
        this.list = list;
        releal_size = StringUtil.getCount(list);
        this.clickListener = listener;
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = mInflater.inflate(R.layout.item_image_full,viewGroup,false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        ImageView image = (ImageView)viewHolder.getView(R.id.iv_img);
        // Wraps the virtual position onto the real list, e.g. with 3 ads, position 7 shows ad 7 %
        // 3 = 1. With zero ads getItemCount is zero, so no bind reaches this division.
        final AdsVo item = list.get(i % releal_size);
        // bg_ad serves as both the placeholder and the error image.
        ImageLoader.displayImage(mContext,item.getImage_url().trim(), image, R.mipmap.bg_ad, R.mipmap.bg_ad);
        if (clickListener!=null){
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onAdClick(v,item);
                }
            });
        }

    }

    /**
     * Gives the real ad count, since getItemCount reports Integer.MAX_VALUE once there are two or
     * more ads.
     */
    public int getReleal_size() {
        return releal_size;
    }

    @Override
    public int getItemCount() {
        // A single ad, or none, is shown as is, with no looping.
        return releal_size <= 1 ? releal_size:Integer.MAX_VALUE; // 设为Integer.MAX_VALUE，用户看起来就像无限循环
    }
}
