/*
 * Reads two child texts from an XML node once, at construction. Because it is Serializable, the
 * object can be passed between screens as an intent extra.
 */
package com.belravel.nba.mobile.rewards;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * Texts a loyalty screen shows ({@code <Title/>}, {@code <Description/>}); the password-reset
 * screens take one for their title and instructions.
 */
public class LoyaltyConfigData implements Serializable {

    public final String title;
    public final String description;

    public LoyaltyConfigData(Node node) {
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
    }
}
