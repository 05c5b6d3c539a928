/*
 * Callback reporting a success flag, an OkHttp Response and a Throwable.
 */
package com.elmetra.kids.interfaces;

import okhttp3.Response;

public interface JsonCallBack {
        void onJSONResponse(boolean success, Response response, Throwable tr);
    }
