package com.belravel.common.android.data;

import java.io.Serializable;

/**
 * A message shown in the message centre. Third-party integrations (e.g. Rover) subclass it to
 * carry their own message object.
 */
public abstract class Message implements Serializable {
}
