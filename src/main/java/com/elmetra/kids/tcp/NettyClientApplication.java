/*
 * Declares a class in the tcp package with no fields or methods.
 */
package com.elmetra.kids.tcp;

public class NettyClientApplication {
}
