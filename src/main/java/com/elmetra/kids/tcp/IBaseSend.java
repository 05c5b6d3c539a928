/*
 * Contract for outgoing messages: BaseEncoder writes getCmd into the frame header and serializes
 * the whole object to JSON.
 */
package com.elmetra.kids.tcp;

public interface IBaseSend {

    public int getCmd();

}
