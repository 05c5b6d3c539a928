// Stand-in for RongCloud push's channel type (not on Maven Central): the channels this app's receivers can see.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI
}
