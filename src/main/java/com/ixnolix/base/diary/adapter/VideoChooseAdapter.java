/*
 * Feeds a list-style AdapterView with video thumbnails, each with a play icon, from a VideoInfo
 * list given to setList. Views are recycled through a ViewHolder stored as the view's tag. Click
 * handlers are attached once, when a view is inflated, and read the holder's position field, which
 * every getView call updates. Taps on either image report the tapped view and current position to
 * the optional OnChildItemClickListener.
 */
package com.ixnolix.base.diary.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.base.diary.api.model.VideoInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.List;

public class VideoChooseAdapter extends BaseAdapter {

    /**
     * Set only by setList and held by reference, not copied.
     */
    private List<VideoInfo> videoItems;
    private Context context;
    private OnChildItemClickListener listener;

    public VideoChooseAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<VideoInfo> data) {
        videoItems = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return StringUtil.getCount(videoItems);
    }

    @Override
    public VideoInfo getItem(int position) {
        // No bounds check; position must be below getCount.
        return videoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they name different videos after setList changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_video_image_layout, parent, false);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.image_item);
            holder.playVideo = (ImageView) convertView.findViewById(R.id.iv_play_video);

            final ImageView thumbImage = holder.thumbImage;
            final ImageView playVideo = holder.playVideo;
            // 复用的视图会绑定到新的位置，点击时从 holder 读取当前位置
            final ViewHolder clickHolder = holder;
            thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after views are
                    // created.
                    if (listener != null)
                    listener.onItemViewClick(thumbImage, clickHolder.position);
                }
            });
            playVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemViewClick(playVideo, clickHolder.position);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run for new and reused views alike, so the handlers attached at inflation report
        // the row now shown.
        holder.position = position;


        // The thumbnail is loaded from the thumb path parsed as a URI; without a path, a default
        // image is shown.
        if (!StringUtil.isEmpty(videoItems.get(position).getThumbPath())) {
            holder.thumbImage.setImageURI(Uri.parse(videoItems.get(position).getThumbPath()));
        } else {
            holder.thumbImage.setImageResource(R.mipmap.ic_video_default);
        }

        return convertView;
    }


    class ViewHolder {
        ImageView thumbImage;
        ImageView playVideo;
        /**
         * Last position bound to this view, read by its click handlers.
         */
        int position;
    }

    public interface OnChildItemClickListener {
        void onItemViewClick(View view, int position);
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }
}
