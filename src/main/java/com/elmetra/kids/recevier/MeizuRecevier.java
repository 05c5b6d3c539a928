/*
 * Empty subclass of the agoo Meizu push receiver, inheriting all its behaviour.
 */
package com.elmetra.kids.recevier;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuRecevier extends MeizuPushReceiver {
}
