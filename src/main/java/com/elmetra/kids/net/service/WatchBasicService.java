package com.elmetra.kids.net.service;

/**
 * The proxy of a watch service interface (see BasicService).
 */
public class WatchBasicService<T> extends BasicService<T> {

    public WatchBasicService(Class<T> service) {
        super(service);
    }
}
