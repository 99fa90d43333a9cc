/*
 * Event describing an action on a previewed picture: the request code of the screen that opened
 * the preview, the item position, and an action such as ACTION_SET_COVER or ACTION_DELETE. All
 * three values are fixed at construction.
 */
package com.ixnolix.base.app.common.event;

public class PreviewEvent {

    public final static int ACTION_SET_COVER = 998;
    public final static int ACTION_DELETE = 999;

    private int request_code;
    private int position;
    private int action;

    public PreviewEvent(int request_code, int position, int action){
        this.request_code = request_code;
        this.position = position;
        this.action = action;
    }

    public int getRequest_code() {
        return request_code;
    }

    public int getPosition() {
        return position;
    }

    public int getAction() {
        return action;
    }
}
