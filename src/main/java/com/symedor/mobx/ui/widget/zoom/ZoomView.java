/*
 * Holds a zoom factor on a plain View, starting at 1; setZoom stores any value unchecked, and
 * reset returns it to 1.
 */
package com.symedor.mobx.ui.widget.zoom;

import android.content.Context;
import android.view.View;

/**
 * The layer laid over a shown page: it keeps the zoom the page is drawn at.
 */
public class ZoomView extends View {
    private float zoom = 1f;

    public ZoomView(Context context) {
        super(context);
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public void reset() {
        zoom = 1f;
    }
}
