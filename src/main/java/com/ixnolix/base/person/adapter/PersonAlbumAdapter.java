/*
 * Drives a RecyclerView photo grid capped at max_photos items, with an add tile first while room
 * remains. Item count, view type and the position-to-index shift in onBindViewHolder all rest on
 * the same comparison of list size with max_photos, so they stay in step. Preview, add and delete
 * taps are handed to OnChildClickListener, and removal happens only through deleteItem. Photo
 * cells also carry a status label, shown for a status of -2 when delete buttons are off.
 */
package com.ixnolix.base.person.adapter;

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

public class PersonAlbumAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final int TYPE_PHOTO = 0;
    private final int TYPE_ADD = 1;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<ImageItem> datas = new ArrayList<>();
    /**
     * Optional view, may be null; it is visible only while the grid has exactly one cell.
     */
    private View mHintTv = null;
    private int previewRequestCode = 0;
    private int max_photos = 0;
    private OnChildClickListener onChildClickListener = null;
    private boolean isShowDelBtn = false;

    public PersonAlbumAdapter(Context context, View hintTv, int previewRequestCode, int max_photos) {
        this(context, hintTv, previewRequestCode, max_photos, false);
    }

    public PersonAlbumAdapter(Context context, View hintTv, int previewRequestCode, int max_photos, boolean isShowDelBtn) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHintTv = hintTv;
        this.previewRequestCode = previewRequestCode;
        this.max_photos = max_photos;
        this.isShowDelBtn = isShowDelBtn;
    }

    public interface OnChildClickListener {
        void onPreviewClick(int requestCode, int pos, ArrayList<ImageItem> images);

        void onAddClick(int count);

        void onDeleteClick(ImageItem data);
    }

    public void setOnChildClickListener(OnChildClickListener l) {
        onChildClickListener = l;
    }

    public List<ImageItem> getDatas() {
        return datas;
    }

    /**
     * Takes the caller's list object itself rather than copying it, then redraws everything.
     */
    public void setlist(List<ImageItem> l) {
        datas = null;
        datas = l;
        notifyDataSetChanged();
    }

    /**
     * Skips null or empty input. With no current list, the given list is adopted as is; otherwise
     * its items are appended.
     */
    public void addlist(List<ImageItem> l) {
        if (!StringUtil.isEmpty(l)) {
            if (null == datas) {
                datas = l;
            } else {
                datas.addAll(l);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Walks backwards, so only the last element equal to item is removed, one per call.
     */
    public void deleteItem(ImageItem item) {
        for (int i = datas.size() - 1; i >= 0; i--) {
            ImageItem info = datas.get(i);
            if (info.equals(item)) {
                removeItem(i);
                break;
            }
        }
    }

    private void removeItem(int pos) {
        datas.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_PHOTO:
                v = mInflater.inflate(R.layout.item_image_del, null);
                break;
            case TYPE_ADD:
                v = mInflater.inflate(R.layout.item_image_add_4, null);
                break;
            default:
                break;
        }
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders are flagged not recyclable, so each bound cell keeps its own image and handlers.
        holder.setIsRecyclable(false);
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_PHOTO:
                // Skips the add tile when it is present. With 3 photos and max 5, positions 1 to 3
                // map to indexes 0 to 2. Once the list reaches max_photos there is no add tile,
                // and position equals index.
                int pos = StringUtil.getCount(datas) < max_photos ? position - 1 : position;
                final ImageItem photoInfo = datas.get(pos);
                String path = photoInfo.path;
                if (!path.startsWith("http") && !path.startsWith("file://")) {
                    path = "file://" + path;
                }
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                ImageLoader.displayImage(mContext, path, imageView);
                final int photoIndex = pos;

                // The listener is checked at bind time, so one set later takes effect only after a
                // rebind. The cast needs datas to be an ArrayList.
                if (null != onChildClickListener) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onChildClickListener.onPreviewClick(previewRequestCode, photoIndex, (ArrayList<ImageItem>) datas);
                        }
                    });
                }
                holder.setVisible(R.id.btn_del, !isShowDelBtn ? View.GONE : View.VISIBLE);
                // When delete buttons are on, the status label is always hidden.
                if (isShowDelBtn) {
                    holder.setOnClickListener(R.id.btn_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != onChildClickListener) {
                                onChildClickListener.onDeleteClick(photoInfo);
                            }
                        }
                    });
                    holder.setVisible(R.id.tv_head_status, View.GONE);
                } else {
                    // When delete buttons are off, the label shows its text only for a status of
                    // -2. It is otherwise hidden and cleared.
                    if(-2 == photoInfo.status) {
                        holder.setVisible(R.id.tv_head_status, View.VISIBLE);
                        holder.setText(R.id.tv_head_status, R.string.text_person_12_1);
                    } else {
                        holder.setVisible(R.id.tv_head_status, View.GONE);
                        holder.setText(R.id.tv_head_status, "");
                    }
                }
                break;
            case TYPE_ADD:
                holder.getView(R.id.ibtn_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the remaining room, e.g. max 6 with 2 photos sends 4; a full grid
                        // sends nothing.
                        int num = max_photos - StringUtil.getCount(datas);
                        if (num > 0 && null != onChildClickListener) {
                            onChildClickListener.onAddClick(num);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add tile while below max_photos; otherwise the count is capped at
        // max_photos. Either an empty list or max_photos 1 with a photo yields 1, which shows the
        // hint.
        int count = StringUtil.getCount(datas) < max_photos ? StringUtil.getCount(datas) + 1 : max_photos;
        if (null != mHintTv) {
            mHintTv.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add tile only while the list is below max_photos.
        return position == 0 && StringUtil.getCount(datas) < max_photos ? TYPE_ADD : TYPE_PHOTO;
    }
}
