/*
 * Lays out a document one paragraph per processNext call, so the work can be spread out and the
 * view can draw between steps. Each call appends a ParentNode below the previous one and has
 * LineTypesetter fill it. It then grows the page's height and end offset and sends MESSAGE_FRAME.
 * The page is the root of its tree: it answers getHost and the registries from its host's
 * document, which every box below reaches by walking up. hasPending and processNext both lock the
 * page.
 */
package com.symedor.mobx.layout.rule;

import com.symedor.mobx.core.control.ControlHost;
import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.core.view.Bounds;
import com.symedor.mobx.core.view.Cell;
import com.symedor.mobx.core.view.CharacterProperties;
import com.symedor.mobx.core.view.LayoutSource;
import com.symedor.mobx.core.view.StyleFlags;
import com.symedor.mobx.document.model.TreeOwner;
import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.engine.layout.text.TextStore;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;

import java.util.List;

/**
 * The page a document is laid out on, as wide as the screen and as long as its text. Its
 * paragraphs are laid out one at a time, each under the one before.
 */
public class Page extends ScreenNode implements LayoutSource {
    /** Space kept below each paragraph. */
    private static final int PARAGRAPH_SPACING = 8;
    private final TextStory story;
    private final List<TextPiece> paragraphs;
    private final ControlHost host;
    private final Cell cell = new Cell();
    private final Bounds bounds = new Bounds();
    /**
     * The count of paragraphs already laid out. It only grows, and it indexes the next paragraph
     * to lay out.
     */
    private int laidOut;

    public Page(TextStory story, List<TextPiece> paragraphs, ControlHost host, int width) {
        this.story = story;
        this.paragraphs = paragraphs;
        this.host = host;
        setSize(width, 0);
        // The height starts at 0 and grows with each paragraph; bounds gets only its right edge,
        // set to the width.
        bounds.right = width;
    }

    public int getPageIndex() {
        // One less than pageNumber, which comes from the superclass.
        return pageNumber - 1;
    }

    @Override
    public synchronized boolean hasPending() {
        return laidOut < paragraphs.size();
    }

    /** Lays out the next paragraph under the ones before and grows the page to hold it. */
    @Override
    public synchronized void processNext() {
        TextPiece paragraph = paragraphs.get(laidOut++);
        ParentNode node = new ParentNode(paragraph);
        BaseView previous = getLastChild();
        // Stacks the node below the previous child's bottom plus the space that child keeps below
        // itself; the first paragraph starts at y 0.
        node.setOffsetY(previous == null ? 0 : previous.getOffsetY() + previous.getHeight() + previous.getRightEdge());
        // Added before layout, so lookups that walk up from the node reach this page while it is
        // being filled.
        addChild(node);
        CharacterProperties props = new CharacterProperties();
        props.bottomMargin = PARAGRAPH_SPACING;
        // Gives 3: bits 0 and 1 are set, which forces the first run and lets lines break past the
        // height.
        int flags = StyleFlags.getInstance().adjust(StyleFlags.getInstance().adjust(0, 0, true), 1, true);
        LineTypesetter.getInstance().layoutRows(host.getControl(), story, cell, bounds, props, node,
                paragraph.getStart(), 0, node.getOffsetY(), getWidth(), Integer.MAX_VALUE / 2, flags);
        endOffset = node.getEnd(story);
        // The page now ends where this paragraph's kept space ends, which is also where the next
        // call stacks from.
        setSize(getWidth(), node.getOffsetY() + node.getHeight() + node.getRightEdge());
        host.getControl().sendMessage(BarState.MESSAGE_FRAME, null);
    }

    @Override
    public ControlHost getHost() {
        return host;
    }

    @Override
    public TextStore getTextRegistry() {
        return host.getControl().getDocument().getTextStore();
    }

    @Override
    public TreeOwner getListRegistry() {
        return host.getControl().getDocument();
    }
}
