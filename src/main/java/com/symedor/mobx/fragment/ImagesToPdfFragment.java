/*
 * Shows a list of file items in a recycler view, opens a tapped item in DocumentActivity, and
 * tracks how many items are selected so the hosting MyWorkActivity can show or hide its action
 * buttons and its select-all state. The list comes from the constructor or, after recreation, from
 * the "files" argument, and onCreateView sorts it with AppUtils.lastModifiedComparator before
 * giving it to MyFileAdapter. The activity reaches the fragment through getInstance and drives
 * bulk actions through the select, unselect, share and delete methods, which rely on the adapter
 * built in onCreateView. selectedCount is shared state that the toggle and bulk methods keep in
 * step with the adapter.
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

public class ImagesToPdfFragment extends Fragment implements MyFileAdapter.SelectionListener {

    /**
     * Holds the latest fragment whose view was created; null until onCreateView first runs.
     */
    private static ImagesToPdfFragment instance;
    @BindView(R.id.rvImageToPdf)
    CustomRecyclerView rvImageToPdf;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    private Context context;
    private MyFileAdapter adapter;
    private Unbinder unbinder;
    private MyWorkActivity activity;
    private ArrayList<FileItem> files;
    /**
     * Clamped to zero when deselecting and set to the full item count by selectAllFiles.
     */
    private int selectedCount = 0;
    private ProgressDialog progressDialog;

    /**
     * Used when the framework makes the fragment again; onCreateView takes the list from the
     * arguments.
     */
    public ImagesToPdfFragment() {
    }

    /**
     * Keeps the list both in the field and under the "files" argument key, so a recreated fragment
     * can read it back.
     */
    public ImagesToPdfFragment(ArrayList<FileItem> files) {
        this.files = files;
        Bundle arguments = new Bundle();
        arguments.putSerializable("files", files);
        setArguments(arguments);
    }

    /**
     * Returns whichever fragment ran onCreateView last, or null before any has.
     */
    public static synchronized ImagesToPdfFragment getInstance() {
        return instance;
    }

    @Override
    public void onSelectionCleared() {

    }

    @Override
    public void onItemClick(FileItem file, int position) {
        // Uri.fromFile builds a file Uri from the same File, so the viewer gets the location both
        // as data and as the "path" extra.
        Intent i = new Intent(activity, DocumentActivity.class);
        i.setAction(Intent.ACTION_VIEW);
        i.putExtra("path", file.getFile().getPath());
        i.putExtra("app", true);
        i.setData(Uri.fromFile(file.getFile()));
        startActivity(i);
    }

    @Override
    public void onItemSelectionToggled(final FileItem file, int position) {
        // Posted to the UI thread because it changes adapter state and the activity's buttons,
        // then redraws the list.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Deselecting: the count drops, and once it reaches zero selection mode ends, the
                // activity hides its buttons and its clearSelection is called.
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
                    // Selecting: the count rises and the action buttons are shown; picking the
                    // last unselected item calls selectAll on the activity.
                    file.setSelected(true);
                    selectedCount++;
                    if (selectedCount == adapter.getItemCount()) {
                        activity.selectAll();
                    }
                    activity.showActionButtons();
                }
                // With 4 files, going from 4 selected to 3 gives 3 == 4 - 1, so deselectFile runs;
                // with 1 file, files.size() - 1 is 0 and the branch is skipped, since 0 selected
                // would otherwise match.
                if (selectedCount == adapter.getItemCount()) {
                    activity.selectAll();
                } else if (selectedCount == files.size() - 1 && files.size() - 1 != 0 && selectedCount != 0) {
                    activity.deselectFile();
                    LogUtils.Logger.log("ImageToPdfFragment", "true >>");
                }
                // Redraws every row, since a toggle may have cleared the whole selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets the adapter and the count at once; only the redraw is posted to the UI thread.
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
            // Setting the count to the full item count lets a later single deselect hit the
            // count-minus-one case in onItemSelectionToggled.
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
        View view = inflater.inflate(R.layout.fragment_images_to_pdf, container, false);
        context = getActivity();
        instance = this;
        unbinder = ButterKnife.bind(this, view);
        activity = (MyWorkActivity) getActivity();
        // After recreation through the empty constructor the field is null, so the list is read
        // back from the arguments.
        if (files == null && getArguments() != null) {
            files = (ArrayList<FileItem>) getArguments().getSerializable("files");
        }
        // Sorting is in place on the same list the adapter holds; with no list, no adapter is made
        // and the adapter-guarded methods do nothing.
        if (files != null) {
            Collections.sort(files, AppUtils.lastModifiedComparator);
            adapter = new MyFileAdapter(context, files, this);
            if (rvImageToPdf != null) {
                rvImageToPdf.setAdapter(adapter);
                rvImageToPdf.setEmptyView(llEmptyViewMain);
                rvImageToPdf.setEmptyData(context.getString(R.string.image_to_pdf_file_not_found), "", R.drawable.img_empty_view, false);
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
        // Clears the bound view fields, which stay null until the next onCreateView; a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
