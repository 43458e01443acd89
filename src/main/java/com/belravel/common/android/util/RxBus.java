/*
 * Wraps a serialized PublishSubject per bus. post records the event as sticky and emits it.
 * register filters the stream by class, optionally prepends the sticky event, and wraps the
 * listener in a try/catch. Buses never share events with one another.
 */
package com.belravel.common.android.util;

import android.util.Log;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus on RxJava 1. There is one default bus ({@link #getInstance()}) and any number of
 * named ones ({@link #getNamedInstance(String)}, e.g. "ANALYTICS_BUS").
 *
 * Events are delivered on the posting thread. Each bus keeps the last posted event as its sticky
 * event: a new registration for that event's class receives it at once, until
 * {@link #removeLastStickyEvent()} drops it. An exception thrown by one listener is logged and
 * does not end its subscription or reach the poster.
 */
public class RxBus {

    private static final String TAG = "RxBus";

    private static final RxBus sDefault = new RxBus();
    /**
     * Named buses are created on demand and kept for the life of the process; the map is guarded
     * by the synchronized getter.
     */
    private static final HashMap<String, RxBus> sNamed = new HashMap<>();

    /**
     * SerializedSubject lets several threads post without overlapping onNext calls, which a bare
     * PublishSubject does not allow.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    /**
     * Only one event is kept per bus, whatever its class. Posting any event replaces it, so a
     * sticky event of one class is lost once an event of another class is posted.
     */
    private volatile Object mLastStickyEvent;

    public static RxBus getInstance() {
        return sDefault;
    }

    /** The bus of that name, created on first use. */
    public static synchronized RxBus getNamedInstance(String name) {
        RxBus bus = sNamed.get(name);
        if (bus == null) {
            bus = new RxBus();
            sNamed.put(name, bus);
        }
        return bus;
    }

    /** Delivers the event to every listener registered for its class (or a superclass). */
    public void post(Object event) {
        // Null events are ignored; they neither reach listeners nor clear the sticky event.
        if (event == null) return;
        // Set before emitting, so a listener that registers from inside its callback sees this
        // event as sticky.
        mLastStickyEvent = event;
        mBus.onNext(event);
    }

    /** Listens for events of the class; unsubscribe the result to stop. */
    public <T> Subscription register(final Class<T> eventClass, final Action1<T> listener) {
        Observable<T> events = mBus.ofType(eventClass);
        // Read once into a local, so the instanceof test and the cast use the same value even if
        // post runs concurrently.
        Object sticky = mLastStickyEvent;
        if (eventClass.isInstance(sticky)) {
            // startWith emits the sticky event synchronously at subscribe time, on the registering
            // thread, before any live events.
            events = events.startWith(eventClass.cast(sticky));
        }
        return events.subscribe(new Action1<T>() {
            @Override
            public void call(T event) {
                // Catching here keeps the subscription alive: an exception escaping onNext would
                // end this subscriber's stream and could be thrown back to the poster. Errors are
                // not RuntimeExceptions and still propagate.
                try {
                    listener.call(event);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Listener for " + eventClass.getSimpleName() + " failed", e);
                }
            }
        });
    }

    /** Drops the sticky event, so later registrations do not receive it again. */
    public void removeLastStickyEvent() {
        mLastStickyEvent = null;
    }
}
