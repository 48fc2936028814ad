/*
 * Holds a slide's shapes, its builds and a transition flag, all fixed at construction. The lists
 * are kept as passed, not copied, so later changes to them show through.
 */
package com.symedor.mobx.slideshow.model;

import com.symedor.mobx.animation.PageRange;
import com.symedor.mobx.common.shape.CPageSelect;

import java.util.List;

/**
 * A slide: its shapes, its builds in the order they play (none for a slide without builds), and
 * whether it has a transition.
 */
public class Slide {
    private final List<CPageSelect> shapes;
    private final List<PageRange> pageRanges;
    private final boolean transition;

    public Slide(List<CPageSelect> shapes, List<PageRange> pageRanges, boolean transition) {
        this.shapes = shapes;
        this.pageRanges = pageRanges;
        this.transition = transition;
    }

    /** The builds, or null when the slide has none. */
    public List<PageRange> getPageRanges() {
        // An empty list is reported as null too, so callers need test only for null to know there
        // are no builds.
        return pageRanges == null || pageRanges.isEmpty() ? null : pageRanges;
    }

    public boolean hasTransition() {
        return transition;
    }

    public int getShapeCount() {
        return shapes.size();
    }

    public CPageSelect getShape(int index) {
        return shapes.get(index);
    }
}
