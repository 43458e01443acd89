/*
 * Reads the Social texts as sent, without trimming, into public mutable fields and decides whether
 * the item may be shared. With no Shareable attribute and an empty Url the result is false.
 * Shareable set to true gives true even with no Url. An explicit attribute always overrides the
 * Url rule.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The share texts of an item, read from its {@code <Social>} element: {@code <Text>} (message),
 * {@code <Url>} (link), {@code <Facebook>} and {@code <Twitter>} (per-network texts) and the
 * {@code Shareable} attribute. Serializable, as it travels in intents.
 */
public class SocialShareData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String text = "";
    public String url = "";
    public String facebook = "";
    public String twitter = "";
    public boolean isShareable;

    /**
     * A null node gives empty texts and an item that is not shareable.
     */
    public SocialShareData(Node node) {
        if (node == null) {
            return;
        }
        text = node.getTextForChild("Text");
        url = node.getTextForChild("Url");
        facebook = node.getTextForChild("Facebook");
        twitter = node.getTextForChild("Twitter");
        // Shareable unless the feed says otherwise, as long as there is a link to share.
        isShareable = node.hasAttributeWithName("Shareable")
                ? node.getBooleanAttributeWithName("Shareable")
                : url.length() > 0;
    }
}
