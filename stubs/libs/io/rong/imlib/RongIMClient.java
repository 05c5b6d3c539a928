// Stand-in for RongCloud IMLib's client types (not on Maven Central): only the callbacks and codes this app uses.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
