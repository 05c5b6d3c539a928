package com.elmetra.kids.data;

import android.text.TextUtils;

import com.elmetra.kids.utils.Global;

/**
 * The envelope of every HTTP reply. Each backend family marks success its own way: watch calls
 * with code 200, user-centre calls with error 0 (status 200 too for edit-info), card calls with
 * state 1.
 */
public class HttpResult<T> {

    private T data;
    private int code;
    private String msg;
    private int error;
    private int status;
    public int state;

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    /**
     * After a login or a token refresh: data is the token, and it becomes the signed-in token.
     */
    public void setLoginToken() {
        Global.setToken(data.toString());
    }

    /**
     * After a user-centre call: if data carries a token (a non-empty string, as a refresh
     * returns), it becomes the signed-in token; other data leaves the token as it is.
     */
    public void setGlobalToken() {
        if (data instanceof String && !TextUtils.isEmpty((String) data)) {
            Global.setToken((String) data);
        }
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", error=" + error +
                ", status=" + status +
                ", state=" + state +
                '}';
    }
}
