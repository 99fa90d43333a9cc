/*
 * Immutable value object that reports a change to one item, identified by id. It carries either
 * the item's new praise count, reply count and praise flag, or the fact that it was deleted. There
 * are no setters, so every value is fixed when the object is built.
 */
package com.ixnolix.base.home.api.model.evenbus;

public class DailyStatusChangeEvent {

    private int id;//动态id
    private int praise_num;//点赞数量
    private int reply_num;//评论数量
    private int isPraise;//是否点赞
    private boolean isDel = false;//是否删除

    /**
     * Count-update form: isDel keeps its default of false.
     */
    public DailyStatusChangeEvent(int id, int praise_num, int reply_num, int isPraise) {
        this.id = id;
        this.praise_num = praise_num;
        this.reply_num = reply_num;
        this.isPraise = isPraise;
    }

    /**
     * Deletion form: the three counters are left at the int default 0, so receivers should read
     * isDel() before trusting them.
     */
    public DailyStatusChangeEvent(int id, boolean isDel) {
        this.id = id;
        this.isDel = isDel;
    }

    public int getId() {
        return id;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public boolean isDel() {
        return isDel;
    }
}
