/*
 * Shows each video-call record. It loads the avatar and picks a name, duration and direction icon.
 * Whether the call connected sets the text colours and the duration text. The direction comes from
 * comparing the record's "uid" with the logged-in account's uid. parseTime turns a duration in
 * seconds into a clock-style string for the duration line. A tap on rl_item reports the row
 * position.
 */
package com.ixnolix.base.messages.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseJsonArrayQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class VideoCallListAdapter extends BaseJsonArrayQuickAdapter {

    public VideoCallListAdapter() {
        super(R.layout.item_message_video_call_list);
    }

    public String getLastKey() {
        return StringUtil.isEmpty(mData) ? null : mData.getJSONObject(mData.size() - 1).getString("id");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, int position, JSONObject t) {
        String head_url = null;
        // The key check and the null check come before trim(), and a missing or null URL reaches
        // displayHead as null.
        if (t.containsKey("head_url") && t.getString("head_url") != null) {
            head_url = t.getString("head_url").trim();
        }
        ImageView iv_header = (ImageView) baseViewHolder.getView(R.id.iv_header);
        ImageLoader.displayHead(mContext, head_url, iv_header);

        // A timed-out or refused call is not connected. A missing status reads as a timeout, and
        // any other value counts as connected.
        int status = t.getIntValue("status");
        boolean connected = !(status == OptionsConfig.VIDEOCALL_STATUS_FAILURE
                || status == OptionsConfig.VIDEOCALL_STATUS_REFUSE);

        // True when the logged-in user's uid equals the record's "uid", meaning this user placed
        // the call.
        boolean usCall = TAgent.getIntance().getAccountCache().getUserInfo().getUid().equals(t.getString("uid"));

        String nick_name = null;
        if (t.containsKey("nickname")) {
            nick_name = t.getString("nickname");
        }
        if (StringUtil.isEmpty(nick_name)) {
            if (usCall) {
                nick_name = t.getString("to_uid");//呼出方，显示被呼叫的UID
            } else {
                nick_name = t.getString("uid"); //被呼叫方，显示呼叫方的UID
            }
        }

        baseViewHolder.setText(R.id.tv_name, nick_name);
        // For a call that did not connect, the name, duration and time all use color_ff5185. For a
        // connected call, the name and duration use color_333333 and the time uses color_666666.
        baseViewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(connected ? R.color.color_333333 : R.color.color_ff5185));

        // A connected call shows its "duration" through parseTime. Any other call shows the fixed
        // text "未接通".
        baseViewHolder.setText(R.id.tv_call_duration, connected ? parseTime(t.getIntValue("duration")) : "未接通");
        baseViewHolder.setTextColor(R.id.tv_call_duration, mContext.getResources().getColor(connected ? R.color.color_333333 : R.color.color_ff5185));

        baseViewHolder.setText(R.id.tv_called_time, t.getString("created"));
        baseViewHolder.setTextColor(R.id.tv_called_time, mContext.getResources().getColor(connected ? R.color.color_666666 : R.color.color_ff5185));

        // Picks one of four icons, crossing out or in with connected or unconnected.
        int resId;
        if (connected) {
            if (usCall) {
                resId = R.mipmap.ic_video_call_out_connected;
            } else {
                resId = R.mipmap.ic_video_call_in_connected;
            }
        } else {
            if (usCall) {
                resId = R.mipmap.ic_video_call_out_unconnected;
            } else {
                resId = R.mipmap.ic_video_call_in_unconnected;
            }
        }
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
        // its minimum size first. Without this the icon would not appear at a usable size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView tv = (TextView) baseViewHolder.getView(R.id.tv_called_time);
        tv.setCompoundDrawables(drawable, null, null, null);

        baseViewHolder.setOnClickListener(R.id.rl_item, new OnItemChildClickListener(position));
    }

    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss from one hour up, padding each field
     * to two digits. For example 7 gives "00:07", 75 gives "01:15", and 3725 gives "01:02:05".
     */
    private String parseTime(int durationS) {
        if (durationS == 0) {
            return "00:00";
        } else if (durationS < 60) {
            return durationS < 10 ? "00:0" + durationS : "00:" + durationS;
        } else if (durationS < 60 * 60) {
            // Each ternary yields either a padded String or a bare int. String concatenation joins
            // both kinds the same way.
            return (durationS / 60 < 10 ? "0" + durationS / 60 : durationS / 60)
                    + ":" + (durationS % 60 < 10 ? "0" + durationS % 60 : durationS % 60);
        } else {
            // Hours are not wrapped, so 100 hours gives "100:00:00".
            return (durationS / 60 / 60 < 10 ? "0" + durationS / 60 / 60 : durationS / 60 / 60)
                    + ":"
                    + (durationS / 60 % 60 < 10 ? "0" + durationS / 60 % 60 : durationS / 60 % 60)
                    + ":" + (durationS % 60 < 10 ? "0" + durationS % 60 : durationS % 60);
        }
    }
}
