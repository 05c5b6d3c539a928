package com.elmetra.kids.net.service;

/**
 * The proxy of a user-centre service interface (see BasicService).
 */
public class UserCenterService<T> extends BasicService<T> {

    public UserCenterService(Class<T> service) {
        super(service);
    }
}
