/*
 * Holds one link, trimmed, set only by the constructor and read-only after that. Its fixed
 * serialVersionUID keeps it serializable together with the MediaItem that owns it.
 * CardDataProvider lets code read these settings from any item without knowing the item's class.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The card settings of a data item, read from its {@code <CardData>} element. Its
 * {@code <ClickthroughURL>} is the yc:// or web link that a tap on the item's card opens;
 * empty when the card opens the item's own screen.
 */
public class CardData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Implemented by data items that carry card settings.
     */
    public interface CardDataProvider {
        CardData getCardData();
    }

    private String mClickthroughURL = "";

    /**
     * A null node (no CardData element) gives an empty clickthrough.
     */
    public CardData(Node node) {
        if (node != null) {
            mClickthroughURL = node.getTextForChild("ClickthroughURL").trim();
        }
    }

    public String getClickthroughURL() {
        return mClickthroughURL;
    }
}
