package com.elmetra.kids.im.common;

/**
 * The outcome of an IM call: the result on success, or an error code.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(int errorCode);
}
