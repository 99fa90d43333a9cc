/*
 * Picks the row class that draws a message. Text and tip messages get fixed classes, other
 * messages are matched by attachment class in a static registry, and anything unmatched falls back
 * to the unknown row. getAllViewHolders lists the same classes so the adapter can number its view
 * types.
 */
package com.ixnolix.base.messages.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按消息类型找显示它的条目类：文字、提醒，以及按附件类注册的自定义消息；其余为未知消息
 */
public class SMsgViewHolderFactory {

    /**
     * Keyed by the exact attachment class, so registering the same attachment again replaces its
     * row class.
     */
    private static final HashMap<Class<? extends MsgAttachment>, Class<? extends SMsgViewHolderBase>> viewHolders = new HashMap<>();
    private static Class<? extends SMsgViewHolderBase> tipMsgViewHolder = SMsgViewHolderTip.class;

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends SMsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends SMsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    public static Class<? extends SMsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return SMsgViewHolderText.class;
        } else if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipMsgViewHolder;
        } else if (message.getAttachment() != null) {
            Class<?> clazz = message.getAttachment().getClass();
            // Walks up the superclass chain so an attachment subclass uses the row registered for
            // its nearest registered ancestor. For example, with only a parent class registered, a
            // child attachment resolves on the second step.
            while (clazz != null) {
                Class<? extends SMsgViewHolderBase> holder = viewHolders.get(clazz);
                if (holder != null) return holder;
                clazz = clazz.getSuperclass();
            }
        }
        return SMsgViewHolderUnknown.class;
    }

    /** 所有条目类，下标即列表的 view type */
    public static List<Class<? extends SMsgViewHolderBase>> getAllViewHolders() {
        // The three fixed rows come first, then the registered rows in HashMap order, one entry
        // per registered attachment.
        List<Class<? extends SMsgViewHolderBase>> list = new ArrayList<>();
        list.add(SMsgViewHolderText.class);
        list.add(SMsgViewHolderUnknown.class);
        list.add(tipMsgViewHolder);
        list.addAll(viewHolders.values());
        return list;
    }
}
