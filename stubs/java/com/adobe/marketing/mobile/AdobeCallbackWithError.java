// Stand-in for the Adobe Experience Platform Mobile SDK (not served here): only the members this app calls.
package com.adobe.marketing.mobile;

/**
 * Receives either the value asked for (call) or the reason it could not be had (fail).
 */
public interface AdobeCallbackWithError<T>
{
    void call(T value);

    void fail(AdobeError error);
}
