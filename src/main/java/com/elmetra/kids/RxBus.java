/*
 * Carries app-wide events: post() pushes any object into one serialized PublishSubject, and
 * toObserverable() filters that stream by type. Subscribers see only events posted after they
 * subscribe, including subclasses of the requested type.
 */
package com.elmetra.kids;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post() hands an object to every current subscriber of its type.
 */
public class RxBus {

    private static volatile RxBus instance;
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
