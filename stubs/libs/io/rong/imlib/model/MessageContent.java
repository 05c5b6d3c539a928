// Stand-in for RongCloud's message body base (not on Maven Central): a body names its object type, e.g. "RC:TxtMsg".
package io.rong.imlib.model;

public abstract class MessageContent {
    public abstract String getObjectName();
}
