/*
 * Keeps a placeholder view and this list mutually exclusive: whenever the adapter is set, swapped,
 * or reports a change, insert or remove, updateEmptyView shows the placeholder and hides the list
 * if there are no items, and the reverse otherwise. The placeholder must be given with
 * setEmptyView before setEmptyData has any effect, and the public setEmptyData overloads all
 * funnel into one private method that fills in defaults.
 */
package com.common.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no items. The
 * empty view holds an image, a progress bar, a title, a description and a button
 * (layout_empty_view); setEmptyData fills them.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only changes, inserts and removes are watched, as these are the notifications that can
     * change the item count; moves and item updates leave it as is.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is taken off the old adapter first so its later changes no longer toggle
        // this view.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs even for a null adapter, which counts as empty and shows the placeholder.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Applies the current state at once, so it may be called before or after setAdapter.
        updateEmptyView();
    }

    public void setEmptyData(String title, boolean showProgress) {
        // The short forms pass "" for no description, 0 for no image and null for no button and
        // listener.
        setEmptyData(title, "", 0, showProgress, null, null);
    }

    public void setEmptyData(String title, String description, boolean showProgress) {
        setEmptyData(title, description, 0, showProgress, null, null);
    }

    public void setEmptyData(String title, String description, int imageRes, boolean showProgress) {
        setEmptyData(title, description, imageRes, showProgress, null, null);
    }

    public void setEmptyData(String title, int imageRes, boolean showProgress, String buttonText,
                             OnClickListener buttonListener) {
        setEmptyData(title, "", imageRes, showProgress, buttonText, buttonListener);
    }

    private void setEmptyData(String title, String description, int imageRes, boolean showProgress,
                              String buttonText, OnClickListener buttonListener) {
        // Without a placeholder the data is dropped, not stored for later.
        if (emptyView == null) {
            return;
        }
        ImageView image = emptyView.findViewById(R.id.ivEmptyImage);
        // The image shows only with a resource and no loader; e.g. a resource with showProgress
        // true shows the loader and hides the image, though the resource is still set on it.
        image.setVisibility(imageRes != 0 && !showProgress ? VISIBLE : GONE);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
        emptyView.findViewById(R.id.pbLoader).setVisibility(showProgress ? VISIBLE : GONE);
        ((TextView) emptyView.findViewById(R.id.tvEmptyTitle)).setText(title);
        TextView descriptionView = emptyView.findViewById(R.id.tvEmptyDescription);
        descriptionView.setText(description);
        // A null or empty description hides the text line.
        descriptionView.setVisibility(description == null || description.isEmpty() ? GONE : VISIBLE);
        Button button = emptyView.findViewById(R.id.btnEmpty);
        // The button hides only when its text is null; an empty string still shows it.
        button.setVisibility(buttonText == null ? GONE : VISIBLE);
        button.setText(buttonText);
        // The listener replaces any earlier one, so a call without a button drops the old
        // listener.
        button.setOnClickListener(buttonListener);
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // E.g. an adapter with 0 items shows the placeholder and hides the list; one with 3 items
        // hides the placeholder and shows the list.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
