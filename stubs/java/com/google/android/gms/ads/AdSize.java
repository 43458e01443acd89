// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

/**
 * An ad slot size in dp. SMART_BANNER stands for full width (-1) by automatic height (-2).
 */
public final class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public String toString()
    {
        return mWidth + "x" + mHeight;
    }
}
