/*
 * Plain holder of one user's IM profile: the constructor fills all six fields, getters read them,
 * and UserCache.saveUserCache stores each under its own preferences key.
 */
package com.elmetra.kids.im.model;

/**
 * What the IM side keeps about the signed-in user: id, IM token, name, portrait, phone number and
 * region.
 */
public class UserCacheInfo {
    private String id;
    private String loginToken;
    private String name;
    private String portraitUri;
    private String phoneNumber;
    private String region;

    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields; null values are kept as given.
     */
    public UserCacheInfo(String id, String loginToken, String name, String portraitUri, String phoneNumber, String region) {
        this.id = id;
        this.loginToken = loginToken;
        this.name = name;
        this.portraitUri = portraitUri;
        this.phoneNumber = phoneNumber;
        this.region = region;
    }

    public String getId() {
        return id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getName() {
        return name;
    }

    /**
     * Only name and portrait have setters; the other fields stay as built.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegion() {
        return region;
    }
}
