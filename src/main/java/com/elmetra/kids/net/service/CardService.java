package com.elmetra.kids.net.service;

/**
 * The proxy of a card service interface (see BasicService).
 */
public class CardService<T> extends BasicService<T> {

    public CardService(Class<T> service) {
        super(service);
    }
}
