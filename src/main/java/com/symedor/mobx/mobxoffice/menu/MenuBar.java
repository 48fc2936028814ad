/*
 * Lays out a row of buttons in an inner container and sends each item's use to the viewer state
 * given at construction. Items are found by id through a map from id to container index, so
 * setItemEnabled ignores unknown ids. After release the bar forwards no more actions and forgets
 * its items.
 */
package com.symedor.mobx.mobxoffice.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.symedor.mobx.state.ViewerState;

import java.util.HashMap;
import java.util.Map;

/**
 * A bar of buttons and fields over a document. Each item reports its use to the viewer state;
 * items are found again by their id.
 */
public class MenuBar extends LinearLayout {
    /** The width of one button; fields are measured in it. */
    protected int itemWidth;
    /** The height of the bar and of its fields. */
    protected int fieldHeight;
    /** The bar that the items report to. */
    protected MenuBar rootView = this;
    protected LinearLayout container;
    /** Item id to its index in the container. */
    protected Map<Integer, Integer> indexMap = new HashMap<>();
    private ViewerState viewerState;

    public MenuBar(Context context, ViewerState viewerState) {
        super(context);
        this.viewerState = viewerState;
        float density = getResources().getDisplayMetrics().density;
        // Converts 64 and 48 dp to pixels with the screen density; at density 2 an item is 128 ×
        // 96 px.
        itemWidth = (int) (64 * density);
        fieldHeight = (int) (48 * density);
        setBackgroundColor(Color.DKGRAY);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, fieldHeight));
    }

    /** Adds a button that shows its pushed image while pressed. */
    public MenuButton addItem(int pushedRes, int normalRes, int textRes, int id, boolean toggle) {
        MenuButton button = new MenuButton(getContext(), this, pushedRes, normalRes, textRes, id);
        // The index is read before adding the button, so it equals the new child's position. A
        // repeated id overwrites the entry and points to the later button.
        indexMap.put(id, container.getChildCount());
        container.addView(button, new LayoutParams(itemWidth, fieldHeight));
        return button;
    }

    public void setItemEnabled(int id, boolean enabled) {
        Integer index = indexMap.get(id);
        if (index != null) {
            container.getChildAt(index).setEnabled(enabled);
        }
    }

    /** An item was used; text is a field's text, or null. */
    public void onItemAction(int id, String text) {
        // The viewer state is null after release, and then actions are dropped.
        if (viewerState != null) {
            viewerState.onAction(id, text);
        }
    }

    public void release() {
        viewerState = null;
        container.removeAllViews();
        indexMap.clear();
    }
}
