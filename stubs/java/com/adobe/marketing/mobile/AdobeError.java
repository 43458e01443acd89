// Stand-in for the Adobe Experience Platform Mobile SDK (not served here): only the members this app calls.
package com.adobe.marketing.mobile;

/**
 * Why an Adobe request failed.
 */
public final class AdobeError
{
    public static final AdobeError EXTENSION_NOT_INITIALIZED = new AdobeError("extension.not.initialized");

    private final String mName;

    private AdobeError(String name)
    {
        mName = name;
    }

    @Override
    public String toString()
    {
        return mName;
    }
}
