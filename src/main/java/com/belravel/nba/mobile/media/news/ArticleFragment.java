/*
 * Keeps one static, changeable text size that the article screens read when they lay out a story;
 * the class cannot be instantiated.
 */
package com.belravel.nba.mobile.media.news;

/**
 * Holder of the article text size shared by the article screens: Config reads the saved setting
 * into {@link #ARTICLE_TEXT_SIZE} at start-up and the settings screens write it when the user
 * changes it; the screens copy it from here.
 */
public final class ArticleFragment {

    /** The article body text size in dip; 16 until the setting is read. */
    public static int ARTICLE_TEXT_SIZE = 16;

    private ArticleFragment() {
    }
}
