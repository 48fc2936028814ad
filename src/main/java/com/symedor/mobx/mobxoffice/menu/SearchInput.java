/*
 * Puts a single-line text field beside a find button, and both report to the bar under the same
 * id. The button sends the field's text when clicked. The keyboard's search action sends it only
 * when the field has text. The button starts disabled and stays so until setFindBtnState enables
 * it.
 */
package com.symedor.mobx.mobxoffice.menu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The find field of a search bar and its find button. The button, and the keyboard's search key,
 * report the field's text to the bar.
 */
public class SearchInput extends LinearLayout {
    private final EditText field;
    private final ImageButton findButton;
    private final int findRes, findDisabledRes;

    public SearchInput(Context context, MenuBar bar, String hint, int findRes, int findDisabledRes, int id,
                       int width, int buttonWidth, int height, TextWatcher watcher) {
        super(context);
        this.findRes = findRes;
        this.findDisabledRes = findDisabledRes;
        field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setTextColor(Color.WHITE);
        field.setHintTextColor(Color.LTGRAY);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.addTextChangedListener(watcher);
        // Every editor action is consumed by returning true, with or without text, so the keyboard
        // gets no default handling.
        field.setOnEditorActionListener((view, action, event) -> {
            if (field.length() > 0) {
                bar.onItemAction(id, field.getText().toString());
            }
            return true;
        });
        addView(field, new LayoutParams(width, height));
        findButton = new ImageButton(context);
        findButton.setId(id);
        findButton.setBackgroundColor(0);
        findButton.setContentDescription(hint);
        // Unlike the keyboard path, this does not check for empty text; a disabled button receives
        // no clicks.
        findButton.setOnClickListener(view -> bar.onItemAction(id, field.getText().toString()));
        addView(findButton, new LayoutParams(buttonWidth, height));
        // Starts disabled with the disabled image, which matches the empty field.
        setFindBtnState(false);
    }

    /** Enables the find button, with its image, for a field that has text. */
    public void setFindBtnState(boolean enabled) {
        findButton.setEnabled(enabled);
        findButton.setImageResource(enabled ? findRes : findDisabledRes);
    }

    public void setFieldWidth(int width) {
        // Changes the layout params that addView attached, in place; requestLayout makes the new
        // width take effect.
        field.getLayoutParams().width = width;
        field.requestLayout();
    }

    /** Empties the field. */
    public void reset() {
        // Setting the text to empty notifies the text watcher like any other edit.
        field.setText("");
    }
}
