/*
 * Vertical LinearLayout with a black background, built through the two-argument constructor used
 * when a view is inflated from layout XML.
 */
package com.symedor.mobx.mobxoffice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppFrame extends LinearLayout {

    public AppFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
    }
}
