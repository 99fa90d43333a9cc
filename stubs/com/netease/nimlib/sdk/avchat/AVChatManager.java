/*
 * Stand-in for the NIM AVChat engine (a video-call engine is not rebuilt here). It keeps the
 * observers, gives each call an id and answers the call requests, so that the app's call screens
 * run. There is no media and no other side: what the other side and the network do reaches the
 * observers through the play* calls, which a test or the start makes.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private final List<Observer<AVChatData>> incoming = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUps = new ArrayList<>();
    private final List<AVChatStateObserver> states = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> acks = new ArrayList<>();
    private final List<Observer<AVChatTimeOutEvent>> timeouts = new ArrayList<>();
    private final List<Observer<Integer>> localPhone = new ArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAcks = new ArrayList<>();
    private long nextChatId = 1;
    private AVChatData current;

    private static <T> void observe(List<T> list, T o, boolean register) {
        if (register) {
            if (!list.contains(o)) list.add(o);
        } else {
            list.remove(o);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void observeIncomingCall(Observer<AVChatData> o, boolean register) {
        observe(incoming, o, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> o, boolean register) {
        observe(hangUps, o, register);
    }

    public void observeAVChatState(AVChatStateObserver o, boolean register) {
        observe(states, o, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> o, boolean register) {
        observe(acks, o, register);
    }

    public void observeTimeoutNotification(Observer<AVChatTimeOutEvent> o, boolean register) {
        observe(timeouts, o, register);
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> o, boolean register) {
        observe(localPhone, o, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> o, boolean register) {
        observe(onlineAcks, o, register);
    }

    /** Starts a call: the request is accepted and the call gets an id. */
    public void call(String account, AVChatType type, AVChatOptionalConfig config, AVChatNotifyOption notifyOption,
                     final AVChatCallback<AVChatData> callback) {
        final AVChatData data = new AVChatData(account, nextChatId++, type, notifyOption == null ? null : notifyOption.extendMessage);
        current = data;
        if (callback != null) post(() -> callback.onSuccess(data));
    }

    /** Accepts the incoming call: the channel is joined and the call set up. */
    public void accept(AVChatOptionalConfig config, final AVChatCallback<Void> callback) {
        if (callback != null) post(() -> callback.onSuccess(null));
        if (current != null) connect(current.getAccount());
    }

    public void hangUp(final AVChatCallback<Void> callback) {
        current = null;
        if (callback != null) post(() -> callback.onSuccess(null));
    }

    /**
     * Always true, and no camera is touched, unlike the NIM engine, which switches between front
     * and rear camera here.
     */
    public boolean switchCamera() {
        return true;
    }

    /**
     * Only checks the render for null, and no video is ever drawn on it, unlike the NIM engine.
     */
    public boolean setupVideoRender(String account, AVChatVideoRender render, boolean mirror, int scalingType) {
        return render != null;
    }

    /** No camera frames are kept, so a snapshot reports failure. */
    public void takeSnapshot(final String account) {
        post(() -> {
            for (AVChatStateObserver o : new ArrayList<>(states)) o.onTakeSnapshotResult(account, false, null);
        });
    }

    private void connect(final String remote) {
        post(() -> {
            for (AVChatStateObserver o : new ArrayList<>(states)) o.onJoinedChannel(200, null, null);
            for (AVChatStateObserver o : new ArrayList<>(states)) o.onUserJoined(remote);
            for (AVChatStateObserver o : new ArrayList<>(states)) o.onCallEstablished();
        });
    }

    /** The other side calls this client. */
    public AVChatData playIncomingCall(String from, String extra) {
        final AVChatData data = new AVChatData(from, nextChatId++, AVChatType.VIDEO, extra);
        current = data;
        post(() -> {
            for (Observer<AVChatData> o : new ArrayList<>(incoming)) o.onEvent(data);
        });
        return data;
    }

    /** The callee answers this client's call; agreeing connects it. */
    public void playCalleeAck(final AVChatEventType event) {
        final AVChatData data = current;
        if (data == null) return;
        post(() -> {
            AVChatCalleeAckEvent ack = new AVChatCalleeAckEvent(data.getChatId(), event, true);
            for (Observer<AVChatCalleeAckEvent> o : new ArrayList<>(acks)) o.onEvent(ack);
        });
        if (event == AVChatEventType.CALLEE_ACK_AGREE) connect(data.getAccount());
    }

    /** The other side hangs up. */
    public void playHangUp() {
        final AVChatData data = current;
        if (data == null) return;
        current = null;
        post(() -> {
            AVChatCommonEvent e = new AVChatCommonEvent(data.getChatId(), AVChatEventType.PEER_HANG_UP);
            for (Observer<AVChatCommonEvent> o : new ArrayList<>(hangUps)) o.onEvent(e);
        });
    }

    /** A call time-out. */
    public void playTimeout(final AVChatTimeOutEvent event) {
        post(() -> {
            for (Observer<AVChatTimeOutEvent> o : new ArrayList<>(timeouts)) o.onEvent(event);
        });
    }
}
