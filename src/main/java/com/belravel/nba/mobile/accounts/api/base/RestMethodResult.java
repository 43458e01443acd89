/*
 * Outcome of one sign-on call, built by execute with the status code and, only on failure, an
 * error.
 */
package com.belravel.nba.mobile.accounts.api.base;

/**
 * What {@link AbstractSSORestMethod#execute()} gives back: the status code and either the parsed
 * resource (success) or the error.
 */
public class RestMethodResult<T> {

    private final int mStatusCode;
    private final T mResource;
    private final SSOErrorResponse mError;

    public RestMethodResult(int statusCode, T resource, SSOErrorResponse error) {
        mStatusCode = statusCode;
        mResource = resource;
        mError = error;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public T getResource() {
        return mResource;
    }

    public SSOErrorResponse getError() {
        return mError;
    }

    /**
     * Success means there is no error, not that the resource is non-null: a 2xx answer whose
     * handler returns null still counts as successful.
     */
    public boolean isSuccessful() {
        return mError == null;
    }
}
