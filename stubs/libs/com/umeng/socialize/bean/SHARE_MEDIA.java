// Stand-in for the Umeng share SDK's platform list (not on Maven Central): the platforms this app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
