/*
 * Lists file items in a recycler view, opens a tapped item in DocumentActivity, and counts
 * selected items so the hosting MyWorkActivity can show or hide its action buttons and select-all
 * state. The list arrives through the constructor or, after recreation, through the "files"
 * argument; onCreateView sorts it by AppUtils.lastModifiedComparator and gives it to
 * MyFileAdapter. The activity reaches the fragment via getInstance and calls the select, unselect,
 * share and delete methods, which depend on the adapter made in onCreateView. selectedCount is
 * shared state that the toggle and bulk methods keep in line with the adapter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.symedor.mobx.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MergePdfFragment extends Fragment implements MyFileAdapter.SelectionListener {

    /**
     * Latest fragment whose view was created; null until onCreateView first runs.
     */
    private static MergePdfFragment instance;
    @BindView(R.id.rvMergePdf)
    CustomRecyclerView rvMergePdf;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    private Context context;
    private MyFileAdapter adapter;
    private Unbinder unbinder;
    private MyWorkActivity activity;
    private ArrayList<FileItem> files;
    /**
     * Clamped to zero on deselect and set to the full item count by selectAllFiles.
     */
    private int selectedCount = 0;
    private ProgressDialog progressDialog;

    /**
     * Used when the framework makes the fragment again; onCreateView takes the list from the
     * arguments.
     */
    public MergePdfFragment() {
    }

    /**
     * Stores the list in the field and under the "files" argument key, so a recreated fragment can
     * restore it.
     */
    public MergePdfFragment(ArrayList<FileItem> files) {
        this.files = files;
        Bundle arguments = new Bundle();
        arguments.putSerializable("files", files);
        setArguments(arguments);
    }

    /**
     * Returns the fragment that last ran onCreateView, or null before any has.
     */
    public static synchronized MergePdfFragment getInstance() {
        return instance;
    }

    @Override
    public void onSelectionCleared() {

    }

    @Override
    public void onItemClick(FileItem file, int position) {
        // The file Uri and the "path" extra both come from the same File, so the viewer gets one
        // location two ways.
        Intent i = new Intent(activity, DocumentActivity.class);
        i.setAction(Intent.ACTION_VIEW);
        i.putExtra("path", file.getFile().getPath());
        i.putExtra("app", true);
        i.setData(Uri.fromFile(file.getFile()));
        startActivity(i);
    }

    @Override
    public void onItemSelectionToggled(final FileItem file, int position) {
        // Posted to the UI thread because it changes adapter state and the activity's buttons
        // before redrawing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Deselecting: the count falls, and at zero selection mode ends, the buttons are
                // hidden and the activity's clearSelection runs.
                if (file.isSelected()) {
                    file.setSelected(false);
                    selectedCount--;
                    if (selectedCount <= 0) {
                        selectedCount = 0;
                        adapter.selectionMode = false;
                        adapter.clearSelection();
                        activity.hideActionButtons();
                        activity.clearSelection();
                    }
                } else {
                    // Selecting: the count rises and the buttons are shown; choosing the last
                    // unselected item calls selectAll on the activity.
                    file.setSelected(true);
                    selectedCount++;
                    if (selectedCount == adapter.getItemCount()) {
                        activity.selectAll();
                    }
                    activity.showActionButtons();
                }
                // With 5 files, dropping from 5 selected to 4 gives 4 == 5 - 1, so deselectFile
                // runs; with 1 file, files.size() - 1 is 0 and the branch is skipped.
                if (selectedCount == adapter.getItemCount()) {
                    activity.selectAll();
                } else if (selectedCount == files.size() - 1 && files.size() - 1 != 0 && selectedCount != 0) {
                    activity.deselectFile();
                    LogUtils.Logger.log("MergeFragment", "true >>");
                }
                // Redraws all rows, since a toggle may have cleared the whole selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The adapter and count reset immediately; only the redraw goes through the UI thread.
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
            // A full count lets a later single deselect reach the count-minus-one case in
            // onItemSelectionToggled.
            selectedCount = adapter.getItemCount();
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelectedFiles() {
        adapter.deleteSelected();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merge_pdf, container, false);
        context = getActivity();
        instance = this;
        unbinder = ButterKnife.bind(this, view);
        activity = (MyWorkActivity) getActivity();
        // The field is null after recreation through the empty constructor, so the list comes back
        // from the arguments.
        if (files == null && getArguments() != null) {
            files = (ArrayList<FileItem>) getArguments().getSerializable("files");
        }
        // The list is sorted in place and shared with the adapter; without a list no adapter
        // exists and the adapter-guarded methods do nothing.
        if (files != null) {
            Collections.sort(files, AppUtils.lastModifiedComparator);
            adapter = new MyFileAdapter(context, files, this);
            if (rvMergePdf != null) {
                rvMergePdf.setAdapter(adapter);
                rvMergePdf.setEmptyView(llEmptyViewMain);
                rvMergePdf.setEmptyData(context.getString(R.string.merge_pdf__file_not_found), "", R.drawable.img_empty_view, false);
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
        // Nulls the bound view fields until the next onCreateView; unbinding twice throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
