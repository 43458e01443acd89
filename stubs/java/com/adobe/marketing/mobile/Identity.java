// Stand-in for the Adobe Experience Platform Mobile SDK (not served here): only the members this app calls.
package com.adobe.marketing.mobile;

/**
 * Adobe visitor identity. There is no Adobe identity service here, so no visitor id is ever known
 * and every request is answered with an error.
 */
public final class Identity
{
    private Identity()
    {
    }

    public static void appendVisitorInfoForURL(String baseURL, AdobeCallbackWithError<String> callback)
    {
        // Every call fails here, unlike the SDK, which answers through call with the URL carrying
        // the visitor info.
        if (callback != null) {
            callback.fail(AdobeError.EXTENSION_NOT_INITIALIZED);
        }
    }
}
