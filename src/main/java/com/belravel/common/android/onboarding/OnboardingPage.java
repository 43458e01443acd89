/*
 * The constructor reads all four fields from one node, after which the page never changes. Being
 * Serializable, a page can be stored or passed on in serialized form.
 */
package com.belravel.common.android.onboarding;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One onboarding slide, read from a {@code <Page ActionType="...">} element with
 * {@code <Title>}, {@code <Description>} and {@code <ImageUrl>} children. Its action type says
 * what the slide asks the user for.
 */
public class OnboardingPage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** What a slide asks for: location, Gimbal (proximity) location, push, or nothing. */
    public enum PageActionType {
        NONE, LOCATION, GIMBAL, PUSH;

        static PageActionType fromString(String value) {
            for (PageActionType type : values()) {
                // Matching ignores case, so "push" and "PUSH" both give PUSH; a null, empty or
                // unknown value gives NONE.
                if (type.name().equalsIgnoreCase(value)) return type;
            }
            return NONE;
        }
    }

    public final PageActionType actionType;
    public final String title;
    public final String description;
    public final String imageUrl;

    public OnboardingPage(Node node) {
        actionType = PageActionType.fromString(node.getAttributeWithName("ActionType"));
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        // Only the image url is trimmed, so whitespace around it in the XML does not end up in the
        // url.
        imageUrl = node.getTextForChild("ImageUrl").trim();
    }
}
