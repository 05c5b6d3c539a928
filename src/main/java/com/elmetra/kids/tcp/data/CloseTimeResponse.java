package com.elmetra.kids.tcp.data;

/**
 * Adds msg, code and a nested data of its own type to TcpRespone.
 */
public class CloseTimeResponse extends TcpRespone{
   public String msg;
   public int code;

   public CloseTimeResponse data;
}
