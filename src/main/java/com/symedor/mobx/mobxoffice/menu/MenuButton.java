/*
 * An image button that shows its pushed image while pressed, fades while disabled and reports each
 * click to its bar with no text.
 */
package com.symedor.mobx.mobxoffice.menu;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

/**
 * A button of a menu bar: its normal image, its pushed image while pressed, faded while disabled.
 */
public class MenuButton extends ImageButton {
    public MenuButton(Context context, MenuBar bar, int pushedRes, int normalRes, int textRes, int id) {
        super(context);
        setId(id);
        StateListDrawable images = new StateListDrawable();
        images.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pushedRes));
        // The empty state set matches every state, so it must come after the pressed state;
        // otherwise the pushed image would never be chosen.
        images.addState(new int[]{}, context.getResources().getDrawable(normalRes));
        setImageDrawable(images);
        setBackgroundColor(0);
        setContentDescription(context.getString(textRes));
        setOnClickListener(view -> bar.onItemAction(id, null));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha 80 of 255 marks the disabled look, and 255 restores full opacity.
        setImageAlpha(enabled ? 255 : 80);
    }
}
