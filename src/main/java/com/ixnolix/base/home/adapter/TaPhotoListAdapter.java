/*
 * Grid adapter for another user's album. Each cell inflates the given layout only when no recycled
 * view is offered, then loads the photo's url into its iv_photo image through ImageLoader.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.home.api.model.Photo;

import java.util.List;

/**
 * 他人相册的图片网格
 */
public class TaPhotoListAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final List<Photo> data;

    public TaPhotoListAdapter(Context context, int layoutId, List<Photo> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing here.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With attachToRoot false the parent supplies layout params, but the view is not added to
        // it; the grid does that.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // The layout passed in must contain R.id.iv_photo.
        ImageLoader.displayImage(context, data.get(position).getUrl(), (ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
