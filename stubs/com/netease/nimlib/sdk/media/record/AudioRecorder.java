/*
 * Stand-in for the NIM audio recorder (a microphone is a device, not rebuilt here). It writes an
 * empty file of the record type under the app's cache and reports the time between start and
 * end as the length, so that the record flows of the app run.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType type;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private File file;
    private long startedAt = -1;

    public AudioRecorder(Context context, RecordType type, int maxDurationSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.type = type;
        this.maxSeconds = maxDurationSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        try {
            file = File.createTempFile("record_", type.getFileSuffix(), context.getCacheDir());
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, type);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (startedAt >= 0) callback.onRecordReachedMaxTime(maxSeconds);
        }, maxSeconds * 1000L);
    }

    public void completeRecord(boolean cancel) {
        if (startedAt < 0) return;
        long length = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(file, length, type);
        }
    }

    public void handleEndRecord(boolean isSuccess, int maxTime) {
        completeRecord(!isSuccess);
    }
}
