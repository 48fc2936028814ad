/*
 * Lists FileItem entries, sorted by last-modified time, in a CustomRecyclerView through
 * MyFileAdapter. It counts selected items so the host MyWorkActivity can show or hide its action
 * buttons and select-all state. The list comes through the constructor and is also kept in the
 * arguments bundle, so onCreateView can read it back when the fragment is rebuilt with the empty
 * constructor. A tap opens the file in DocumentActivity. The activity drives bulk select,
 * unselect, share and delete through the public methods, reaching the fragment through the static
 * instance.
 */
package com.symedor.mobx.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.artifex.mupdf.mini.DocumentActivity;
import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.activities.MyWorkActivity;
import com.symedor.mobx.adapter.MyFileAdapter;
import com.symedor.mobx.model.FileItem;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.LogUtils.Logger;

import java.util.ArrayList;
import java.util.Collections;

public class WatermarkFragment extends Fragment implements MyFileAdapter.SelectionListener {

    /**
     * Set in onCreateView to the fragment whose view was created last; null until then.
     */
    private static WatermarkFragment instance = null;
    @BindView(R.id.rvWatermark)
    CustomRecyclerView rvWatermark;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    private Unbinder unbinder;
    private int selectedCount = 0;
    private Context context;
    private ProgressDialog progressDialog;
    private MyFileAdapter adapter;
    private MyWorkActivity activity;
    private ArrayList<FileItem> files;

    /**
     * files may be null. Then no adapter is built, and the methods that check adapter do nothing.
     * Used when the framework makes the fragment again; onCreateView takes the list from the
     * arguments.
     */
    public WatermarkFragment() {
    }

    /**
     * Stores the list under the key "files" so a rebuilt fragment can recover it.
     */
    public WatermarkFragment(ArrayList<FileItem> files) {
        this.files = files;
        Bundle arguments = new Bundle();
        arguments.putSerializable("files", files);
        setArguments(arguments);
    }

    public static synchronized WatermarkFragment getInstance() {
        return instance;
    }

    @Override
    public void onSelectionCleared() {
    }

    /**
     * Passes the file both as a path extra and as a file Uri in the intent data, with the app
     * extra set to true.
     */
    @Override
    public void onItemClick(FileItem item, int position) {
        Intent intent = new Intent(activity, DocumentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("path", item.getFile().getPath());
        intent.putExtra("app", true);
        intent.setData(Uri.fromFile(item.getFile()));
        startActivity(intent);
    }

    @Override
    public void onItemSelectionToggled(final FileItem item, final int position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (item.isSelected()) {
                    item.setSelected(false);
                    selectedCount -= 1;
                    // Deselecting the last selected item leaves selection mode: the counter is
                    // clamped at 0, the adapter selection is cleared and the activity hides its
                    // action buttons.
                    if (selectedCount <= 0) {
                        selectedCount = 0;
                        adapter.selectionMode = false;
                        adapter.clearSelection();
                        activity.hideActionButtons();
                        activity.clearSelection();
                    }
                } else {
                    item.setSelected(true);
                    selectedCount += 1;
                    if (selectedCount == adapter.getItemCount()) {
                        activity.selectAll();
                    }
                    activity.showActionButtons();
                }
                // Example with three files: selecting the third makes the count 3, equal to the
                // item count, so selectAll runs; deselecting one then gives 2, which is size minus
                // one, so deselectFile runs. With a single file, size minus one is 0, so that
                // inner call is skipped.
                if (selectedCount == adapter.getItemCount()) {
                    activity.selectAll();
                } else if (selectedCount == files.size() - 1) {
                    if ((files.size() - 1) != 0 && selectedCount != 0) {
                        activity.deselectFile();
                        Logger.debug("WatermarkFragment", "true >>");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets the adapter and counter right away but posts the redraw to the UI thread through the
     * activity.
     */
    public void unselectAllFiles() {
        if (adapter != null) {
            adapter.clearSelection();
            selectedCount = 0;
            adapter.selectionMode = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void shareSelectedFiles() {
        if (adapter != null) {
            adapter.shareSelected();
        }
    }

    public void selectAllFiles() {
        if (adapter != null) {
            adapter.selectAll();
            // The counter becomes the item count, so a later single deselect reaches the
            // size-minus-one case.
            selectedCount = adapter.getItemCount();
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelectedFiles() {
        adapter.deleteSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watermark, container, false);
        context = getActivity();
        instance = this;
        unbinder = ButterKnife.bind(this, view);
        // The host activity must be a MyWorkActivity, or this cast throws ClassCastException.
        activity = (MyWorkActivity) getActivity();
        // The field is null after the framework recreates the fragment, so the list is read back
        // from the arguments.
        if (files == null && getArguments() != null) {
            files = (ArrayList<FileItem>) getArguments().getSerializable("files");
        }
        if (files != null) {
            // Sorts in place, so a list passed to the constructor is reordered for the caller too.
            Collections.sort(files, AppUtils.lastModifiedComparator);
            adapter = new MyFileAdapter(context, files, this);
            if (rvWatermark != null) {
                rvWatermark.setAdapter(adapter);
                rvWatermark.setEmptyView(llEmptyViewMain);
                rvWatermark.setEmptyData(context.getString(R.string.watermark_file_not_found),
                        "", R.drawable.img_empty_view, false);
            }
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call throws because the binding drops its target
        // after the first.
        unbinder.unbind();
    }
}
