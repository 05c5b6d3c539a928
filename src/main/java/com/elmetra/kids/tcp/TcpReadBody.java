/*
 * Listener that NettyClient calls with each received string and with the command code of each
 * reply timeout.
 */
package com.elmetra.kids.tcp;

public interface TcpReadBody {

    void readBody(String data);
    void readFailure(int cmd);
}
