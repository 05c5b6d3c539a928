package com.elmetra.kids.net;

/**
 * A request that reached the server but failed; ProgressObserver shows its message.
 */
public class ResultException extends RuntimeException {

    public ResultException(String message) {
        super(message);
    }
}
