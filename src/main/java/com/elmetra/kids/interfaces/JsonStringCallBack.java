/*
 * Like JsonCallBack, but the callback returns a String to its caller.
 */
package com.elmetra.kids.interfaces;

import okhttp3.Response;

public interface JsonStringCallBack {
        String onJSONResponse(boolean success, Response response, Throwable tr);
    }
