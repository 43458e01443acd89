/*
 * A named list of slides parsed in document order; the first slide is the start and later ones are
 * looked up by id.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of personalization slides ({@code <Personalization id="Onboarding"><Slide .../></Personalization>});
 * the first slide starts it and each names the next.
 */
public class Personalization implements Serializable {

    private final String id;
    private final List<Slide> slides = new ArrayList<>();

    public Personalization(Node node) {
        id = node.getAttributeWithName("id");
        // The order of Slide children is kept, which getFirstSlide relies on.
        for (Node slide : node.getChildrenWithName("Slide")) {
            slides.add(new Slide(slide));
        }
    }

    public String getId() {
        return id;
    }

    public List<Slide> getSlides() {
        return slides;
    }

    public Slide getFirstSlide() {
        return slides.isEmpty() ? null : slides.get(0);
    }

    /** The slide with this id, or null. */
    public Slide getSlideByName(String name) {
        if (name == null) return null;
        for (Slide slide : slides) {
            // Linear search where the first match wins, so with duplicate ids the earlier slide is
            // returned.
            if (name.equals(slide.getId())) return slide;
        }
        return null;
    }
}
