/*
 * Lists split PDF files with MyFileAdapter, opens one in DocumentActivity on tap, and mirrors the
 * user's multi-selection into MyWorkActivity's action controls. onCreateView restores the list
 * from the constructor field or the arguments, sorts it and builds the adapter; without a list,
 * adapter stays null. Two paths change the shared selectedCount: single toggles reported by the
 * adapter through SelectionListener, and bulk select, unselect, share or delete calls made by the
 * activity.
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
import com.symedor.mobx.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

public class SplitPdfFragment extends Fragment implements MyFileAdapter.SelectionListener {
    @BindView(R.id.rvSplitPdf)
    CustomRecyclerView rvSplitPdf;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    private MyWorkActivity activity;
    private Context context;
    /**
     * Updated in every onCreateView, so getInstance gives the latest fragment with a view, or null
     * before the first one.
     */
    private static SplitPdfFragment instance;
    private MyFileAdapter adapter;
    private ArrayList<FileItem> files;
    private ProgressDialog progressDialog;
    /**
     * Number of items now selected; toggles move it by one, and the bulk methods overwrite it.
     */
    private int selectedCount = 0;
    private Unbinder unbinder;

    public static synchronized SplitPdfFragment getInstance() {
        return instance;
    }

    /**
     * Used when the framework makes the fragment again; onCreateView takes the list from the
     * arguments.
     */
    public SplitPdfFragment() {
    }

    /**
     * The list also goes into the arguments under "files" so the no-argument constructor path can
     * get it back.
     */
    public SplitPdfFragment(ArrayList<FileItem> files) {
        this.files = files;
        Bundle arguments = new Bundle();
        arguments.putSerializable("files", files);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_split_pdf, container, false);

        context = getActivity();
        instance = this;

        // Runs before the rvSplitPdf check because only binding fills that field.
        unbinder = ButterKnife.bind(this, view);
        activity = (MyWorkActivity) getActivity();
        // The arguments are only read when no list came through the constructor.
        if (files == null && getArguments() != null) {
            files = (ArrayList<FileItem>) getArguments().getSerializable("files");
        }
        if (files != null) {
            // Sorted in place with AppUtils.lastModifiedComparator before the adapter is built on
            // the same list.
            Collections.sort(files, AppUtils.lastModifiedComparator);
            adapter = new MyFileAdapter(context, files, this);
            if (rvSplitPdf != null) {
                rvSplitPdf.setAdapter(adapter);
                rvSplitPdf.setEmptyView(llEmptyViewMain);
                rvSplitPdf.setEmptyData(context.getString(R.string.split_pdf_file_not_found), "", R.drawable.img_empty_view, false);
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
    public void onItemClick(FileItem fileItem, int position) {
        // Opens the file in DocumentActivity, passing its path as an extra, its file Uri as data
        // and the "app" flag as true.
        Intent intent = new Intent(activity, DocumentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("path", fileItem.getFile().getPath());
        intent.putExtra("app", true);
        intent.setData(Uri.fromFile(fileItem.getFile()));
        startActivity(intent);
    }

    @Override
    public void onItemSelectionToggled(final FileItem fileItem, int position) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Toggle the item and keep the activity's selection controls in sync with the count
                if (fileItem.isSelected()) {
                    fileItem.setSelected(false);
                    selectedCount--;
                    // Below one the count is held at zero and both adapter and activity leave
                    // selection mode.
                    if (selectedCount <= 0) {
                        selectedCount = 0;
                        adapter.selectionMode = false;
                        adapter.clearSelection();
                        activity.hideActionButtons();
                        activity.clearSelection();
                    }

                } else {
                    fileItem.setSelected(true);
                    selectedCount++;
                    if (selectedCount == adapter.getItemCount()) {
                        activity.selectAll();
                    }
                    activity.showActionButtons();

                }
                LogUtils.Logger.debug("SplitFragment","count >>"+selectedCount);
                // Example with five files: reaching 4 selected equals files.size() - 1 and
                // triggers deselectFile, reaching 5 triggers selectAll, and dropping from 5 to 4
                // triggers deselectFile again. With only one file, unselecting it makes 0 equal
                // files.size() - 1, and the second check keeps deselectFile from being called.
                if (selectedCount == adapter.getItemCount()) {
                    activity.selectAll();
                } else if (selectedCount == files.size() - 1) {
                    if ((files.size() - 1) != 0 && selectedCount != 0) {
                        activity.deselectFile();
                        LogUtils.Logger.debug("SplitFragment", "true >>");
                    }
                }
                // Refreshes every row so selection marks and mode are redrawn.
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onSelectionCleared() {
    }
    /**
     * Drops the adapter's selection and resets count and mode without touching the activity's
     * controls; only the redraw goes through runOnUiThread.
     */
    public void unselectAllFiles() {
        if (adapter != null) {
            adapter.clearSelection();
            selectedCount = 0;
            adapter.selectionMode = false;
            activity.runOnUiThread(new Runnable() {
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
            // With the count at the full number of items, later single unselects count down
            // correctly.
            selectedCount = adapter.getItemCount();
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteSelectedFiles() {
        adapter.deleteSelected();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

}
