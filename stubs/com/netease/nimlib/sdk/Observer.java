/* Replacement for the NIM SDK's Observer (not served here): receives the events of an observed source. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
