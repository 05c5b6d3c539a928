/*
 * Empty class with no fields or methods.
 */
package com.elmetra.kids.net.data;

public class SetMeet {
}
