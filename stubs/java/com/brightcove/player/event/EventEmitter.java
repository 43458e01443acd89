// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches events to the listeners of their type, then to the listeners of "*", in the order
 * they were added; a listener added with {@link #once} is removed before it is called. A
 * {@link #request} is an event whose answer comes back through {@link #respond}.
 */
public class EventEmitter {

  private static final String ANY = "*";

  private final Map<String, List<Registration>> mRegistrations = new HashMap<>();
  private final Map<Integer, EventListener> mResponseListeners = new HashMap<>();
  private int mNextToken;

  /** Returns a token for {@link #off}. */
  public int on(String eventType, EventListener listener) {
    return register(eventType, listener, false);
  }

  /** Like {@link #on}, for the next event of the type only. */
  public int once(String eventType, EventListener listener) {
    return register(eventType, listener, true);
  }

  public void off(String eventType, int token) {
    List<Registration> registrations = mRegistrations.get(eventType);
    if (registrations != null) {
      for (int i = registrations.size() - 1; i >= 0; i--) {
        if (registrations.get(i).mToken == token) {
          registrations.remove(i);
        }
      }
    }
  }

  public void emit(String eventType) {
    emit(eventType, new HashMap<>());
  }

  public void emit(String eventType, Map<String, Object> properties) {
    dispatch(new Event(eventType, properties));
  }

  /** Emits an event; the first listener that calls {@link #respond} with it answers it. */
  public void request(String eventType, Map<String, Object> properties,
      EventListener responseListener) {
    Event event = new Event(eventType, properties);
    event.mRequestToken = mNextToken++;
    mResponseListeners.put(event.mRequestToken, responseListener);
    dispatch(event);
  }

  /** Answers a requested event (with the properties the responder put in it). */
  public void respond(Event event) {
    EventListener responseListener = mResponseListeners.remove(event.mRequestToken);
    if (responseListener != null) {
      responseListener.processEvent(event);
    }
  }

  private int register(String eventType, EventListener listener, boolean once) {
    List<Registration> registrations = mRegistrations.get(eventType);
    if (registrations == null) {
      registrations = new ArrayList<>();
      mRegistrations.put(eventType, registrations);
    }
    int token = mNextToken++;
    registrations.add(new Registration(token, listener, once));
    return token;
  }

  private void dispatch(Event event) {
    List<Registration> targets = new ArrayList<>();
    collect(event.getType(), targets);
    if (!ANY.equals(event.getType())) {
      collect(ANY, targets);
    }
    for (Registration registration : targets) {
      registration.mListener.processEvent(event);
    }
  }

  /** Adds the registrations of a type to targets, removing the one-time ones. */
  private void collect(String eventType, List<Registration> targets) {
    List<Registration> registrations = mRegistrations.get(eventType);
    if (registrations == null) {
      return;
    }
    targets.addAll(registrations);
    for (int i = registrations.size() - 1; i >= 0; i--) {
      if (registrations.get(i).mOnce) {
        registrations.remove(i);
      }
    }
  }

  private static final class Registration {
    final int mToken;
    final EventListener mListener;
    final boolean mOnce;

    Registration(int token, EventListener listener, boolean once) {
      mToken = token;
      mListener = listener;
      mOnce = once;
    }
  }
}
