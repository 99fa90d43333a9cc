/* Replacement for the NIM SDK's InvocationFuture (not served here): the answer of a request. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
