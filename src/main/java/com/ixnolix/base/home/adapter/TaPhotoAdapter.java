/*
 * Binds Photo items to image views. Each photo's URL is loaded into iv_photo, and a child click
 * listener for that position is attached to it. The size mode chosen at construction sets the
 * item's margins: SIZE_SMALL gets right and bottom spacing, SIZE_NORMAL gets only right spacing,
 * and any other value, such as SIZE_BIG, leaves the layout's margins as they are.
 */
package com.ixnolix.base.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.home.api.model.Photo;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class TaPhotoAdapter extends BaseQuickAdapter<Photo> {

    public static final int SIZE_SMALL = 0;
    public static final int SIZE_NORMAL = 1;
    public static final int SIZE_BIG = 2;

    private int size;

    public TaPhotoAdapter(int layoutResId, int photo_size) {
        super(layoutResId);
        this.size = photo_size;
    }

    /**
     * Changes the existing layout params in place. The item view must already carry
     * MarginLayoutParams from its parent, or the cast throws ClassCastException.
     */
    private void setItemMargin(ViewGroup item){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();

        if (size == TaPhotoAdapter.SIZE_SMALL){
            // 右边距10
            params.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x10);
            // 下边距10
            params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x10);
        }else if (size == TaPhotoAdapter.SIZE_NORMAL){
            // 右边距10
            params.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x10);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, Photo photo) {

        // 给item的view设置margin
        setItemMargin((ViewGroup) holder.getConvertView());

        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);

        ImageLoader.displayImage(mContext, photo.getUrl(), iv_photo);

        // A new listener is made for each bind, so it always carries the position currently shown.
        holder.setOnClickListener(R.id.iv_photo, new OnItemChildClickListener(position));
    }
}
