/*
 * Holds one outcome: status code, body and any exception, all final. ConnectionFactory uses code
 * 103 when the server could not be reached and code 0 when no request could be built; both carry
 * the exception.
 */
package com.belravel.common.android.network;

/**
 * The result of one request made through {@link ConnectionFactory}: the HTTP status code, the
 * response body, and the exception that stopped the request when none could be made (code 103).
 */
public class Connection {

    public final int code;
    public final byte[] data;
    public final Exception exception;

    Connection(int code, byte[] data, Exception exception) {
        this.code = code;
        this.data = data;
        this.exception = exception;
    }

    /** The text to show a user when this request failed. */
    public static String errorPopupMessage(Connection connection) {
        // Code 0 results also land here because they carry an exception.
        if (connection == null || connection.code == 103 || connection.exception != null) {
            return "Unable to connect. Please check your network connection and try again.";
        }
        return "The server could not complete the request (error " + connection.code + "). Please try again later.";
    }

    /** True for a 2xx answer that carried a body. */
    public boolean successfulResponse() {
        // ConnectionFactory gives an empty array for an answer with no body, so a 204 still
        // counts; only failures carry null data.
        return code >= 200 && code < 300 && data != null;
    }
}
