/*
 * Backs the photo grid on the post-publishing screen: the chosen ImageItems plus, while fewer than
 * max_photos are held, an add button in the first cell. That button shifts the photos by one, so
 * item count, view type and binding all compare the list size with max_photos, and
 * onBindViewHolder maps positions back to list indices. Add, preview and delete taps are reported
 * to an OnChildClickListener, and the list itself changes through setlist, addlist and deleteItem.
 * An optional hint view is shown only while the add button is the only cell.
 */
package com.ixnolix.base.diary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态添加图片列表适配器
 */

public class DailyPublishPhotoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    // 图片
    private final int TYPE_PHOTO = 0;
    // 添加按钮
    private final int TYPE_ADD = 1;

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    // 数据源
    private List<ImageItem> datas = new ArrayList<>();
    /**
     * Optional view whose visibility getItemCount sets; it may be null.
     */
    private View mHintTv = null;

    /**
     * Passed back unchanged with every preview tap.
     */
    private int previewRequestCode = 0;
    /**
     * Upper limit of photos; the add cell exists only while fewer than this are held.
     */
    private int max_photos = 0;

    private OnChildClickListener onChildClickListener = null;

    /**
     * 是否显示删除按钮
     */
    private boolean isShowDelBtn = false;

    public DailyPublishPhotoAdapter(Context context, View hintTv, int previewRequestCode, int max_photos) {
        this(context, hintTv, previewRequestCode, max_photos, false);
    }

    public DailyPublishPhotoAdapter(Context context, View hintTv, int previewRequestCode, int max_photos, boolean isShowDelBtn) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHintTv = hintTv;
        this.previewRequestCode = previewRequestCode;
        this.max_photos = max_photos;

        this.isShowDelBtn = isShowDelBtn;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public List<ImageItem> getDatas() {
        return datas;
    }

    /**
     * 获取所有图片路径，没有图片时返回 null
     */
    public String[] getPicUrls() {
        // Null is also returned when every item has an empty path; items without a path are
        // skipped, so the array can be shorter than the list.
        if (StringUtil.isEmpty(datas)) return null;

        List<String> urls = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (!StringUtil.isEmpty(datas.get(i).path))
                urls.add(datas.get(i).path);
        }

        return urls.size() > 0 ? urls.toArray(new String[urls.size()]) : null;
    }

    /**
     * Replaces the list reference rather than copying it, so later addlist and deleteItem calls
     * modify the caller's list.
     */
    public void setlist(List<ImageItem> list) {
        datas = null;
        datas = list;
        notifyDataSetChanged();
    }

    /**
     * An empty input changes nothing and skips the refresh; when no list is held yet, the given
     * list itself is adopted.
     */
    public void addlist(List<ImageItem> list) {
        if (!StringUtil.isEmpty(list)) {
            if (datas == null)
                datas = list;
            else
                datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Searches from the end and removes only the last element equal to item by ImageItem.equals;
     * with no match the list is left as it is.
     */
    public void deleteItem(ImageItem item) {
        for (int i = datas.size()-1; i >=0; i--) {
            ImageItem info = datas.get(i);
            if (info.equals(item)) {
                removeItem(i);
                break;
            }
        }
    }

    private void removeItem(int index) {
        datas.remove(index);
        notifyDataSetChanged();
    }

    private void setItemMargin(ViewGroup item) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x15);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        switch (viewType) {
            case TYPE_PHOTO:
                v = mInflater.inflate(R.layout.item_daily_photo, null);
                break;
            case TYPE_ADD:
                v = mInflater.inflate(R.layout.item_daily_photo_add, null);
                break;
        }

        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_PHOTO:
                // 未满时第一个位置是添加按钮，图片下标需要减一
                int index = StringUtil.getCount(datas) < max_photos ? position - 1 : position;
                final ImageItem photoInfo = datas.get(index);

                String url = photoInfo.path;
                if (!url.startsWith("http") && !url.startsWith("file://"))
                    url = "file://" + url;

                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                ImageLoader.displayImage(mContext, url, imageView);

                // The list index, not the adapter position, is what the preview tap reports.
                final int i = index;
                if (onChildClickListener != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onChildClickListener.onPreviewClick(DailyPublishPhotoAdapter.this.previewRequestCode, i, (ArrayList<ImageItem>) datas);
                        }
                    });
                }

                // Visibility is set on every bind so recycled cells follow isShowDelBtn.
                holder.setVisible(R.id.btn_del, isShowDelBtn ? View.VISIBLE : View.GONE);
                if (isShowDelBtn) {
                    holder.setOnClickListener(R.id.btn_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onChildClickListener.onDeleteClick(photoInfo);
                        }
                    });
                }
                break;
            case TYPE_ADD:
                holder.getView(R.id.ibtn_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports how many more photos fit, so max 9 with 3 held gives 6; nothing
                        // is sent when the grid is full or no listener is set.
                        int size = max_photos - StringUtil.getCount(datas);
                        if (size > 0 && onChildClickListener != null)
                            onChildClickListener.onAddClick(size);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Below the limit there is one extra cell for the add button, so 3 of 9 gives 4 cells; at
        // or above the limit the count is max_photos, and photos past that index are not shown.
        int size = (StringUtil.getCount(datas) < max_photos ? StringUtil.getCount(datas) + 1 : max_photos);

        if (mHintTv != null) {
            // A size of 1 means the add cell alone with no photos chosen, which is when the hint
            // shows; this runs on every count query.
            mHintTv.setVisibility(size == 1 ? View.VISIBLE : View.GONE);
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the add cell, and only while the list is below the limit.
        return (position == 0 && StringUtil.getCount(datas) < max_photos) ? TYPE_ADD : TYPE_PHOTO;
    }

    public interface OnChildClickListener {
        void onAddClick(int can_set_num);

        void onDeleteClick(ImageItem photoInfo);

        void onPreviewClick(int requestCode, int index, ArrayList<ImageItem> photoInfoList);
    }
}
