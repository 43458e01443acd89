// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api;

/** A failed Conviva call. */
public class ConvivaException extends Exception {

  public ConvivaException(String message) {
    super(message);
  }
}
