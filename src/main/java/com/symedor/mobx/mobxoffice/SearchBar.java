/*
 * Builds a menu bar with previous and next search items, followed by a text field that fills the
 * remaining screen width. Typing disables both arrows and enables the field's find button only for
 * non-empty text. Showing the bar toggles the soft keyboard and resets the same state. Each item
 * added after construction shrinks the field by one item width, and configuration changes
 * recompute the width from the current display.
 */
package com.symedor.mobx.mobxoffice;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.symedor.mobx.R;
import com.symedor.mobx.state.ViewerState;
import com.symedor.mobx.mobxoffice.menu.MenuBar;
import com.symedor.mobx.mobxoffice.menu.MenuButton;
import com.symedor.mobx.mobxoffice.menu.SearchInput;

public class SearchBar extends MenuBar {
    private SearchInput findInput;
    /** Items added after the field, such as a presentation's play item, take their room from it. */
    private int extraItems;

    public SearchBar(Context context, ViewerState viewerState) {
        super(context, viewerState);
        initSearchBar();
    }

    private void initSearchBar() {
        MenuButton prevInput = addItem(R.drawable.file_slideshow_left_push,
                R.drawable.file_slideshow_left, R.string.app_searchbar_backward, R.id.menu_fm_view_search_prev, false);
        // The two half-width arrows together take one item width. With the itemWidth / 2 passed to
        // SearchInput, they make up the one and a half items findFieldWidth subtracts.
        prevInput.getLayoutParams().width = itemWidth / 2;
        // Arrows start disabled, and the text watcher and setVisibility only ever disable them
        // again.
        prevInput.setEnabled(false);
        MenuButton nextInput = addItem(R.drawable.file_slideshow_right_push,
                R.drawable.file_slideshow_right, R.string.app_searchbar_forward, R.id.menu_fm_view_search_next, false);
        nextInput.getLayoutParams().width = itemWidth / 2;
        nextInput.setEnabled(false);

        Resources rs = getContext().getResources();
        // extraItems is still zero here, so the initial width subtracts only the arrows and the
        // half item.
        findInput = new SearchInput(getContext(), rootView, rs.getString(R.string.app_searchbar_find),
                R.drawable.ic_search_ap, R.drawable.ic_search_app_disable, R.id.menu_fm_view_search,
                findFieldWidth(), itemWidth / 2, fieldHeight, new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit disables both arrows. Clearing the field to length 0 also disables the
                // find button.
                setItemEnabled(R.id.menu_fm_view_search_prev, false);
                setItemEnabled(R.id.menu_fm_view_search_next, false);
                findInput.setFindBtnState(s.length() > 0);
            }
        });

        // getChildCount is read before addView, so the field's id maps to the index it is about to
        // take.
        indexMap.put(R.id.menu_fm_view_search, container.getChildCount());
        container.addView(findInput);
    }

    /**
     * Field width is screen width minus one and a half items and any items after it, e.g.
     * 1080 - (160 * 3 / 2) = 840 px; multiplying before dividing keeps odd widths exact.
     */
    private int findFieldWidth() {
        return getResources().getDisplayMetrics().widthPixels - (itemWidth * 3/2) - itemWidth * extraItems;
    }

    @Override
    public MenuButton addItem(int pushedRes, int normalRes, int textRes, int id, boolean toggle) {
        MenuButton button = super.addItem(pushedRes, normalRes, textRes, id, toggle);
        // findInput is still null while the constructor adds the arrows, so only later items count
        // as extra. For example, one 160 px play item turns an 840 px field into 680 px.
        if (findInput != null) {
            extraItems++;
            findInput.setFieldWidth(findFieldWidth());
        }
        return button;
    }

    @Override
    public void release() {
        super.release();
        findInput = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes widthPixels, so the field is resized against the new display metrics.
        findInput.setFieldWidth(findFieldWidth());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == VISIBLE) {
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current visibility, and HIDE_NOT_ALWAYS limits
            // hiding to a keyboard that was not shown explicitly.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            // Each time the bar is shown it starts a fresh search, with the arrows disabled and
            // the field reset.
            setItemEnabled(R.id.menu_fm_view_search_prev, false);
            setItemEnabled(R.id.menu_fm_view_search_next, false);
            findInput.reset();
        }
    }

}
