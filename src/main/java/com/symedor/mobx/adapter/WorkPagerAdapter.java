/*
 * Feeds a ViewPager with My Work's tabs: each position maps to a fragment built from the matching
 * file list, and each title comes from the my_work_tabs string array. The six lists are kept as
 * the caller gave them and handed to the fragments, and the page count is whatever the caller
 * passes.
 */
package com.symedor.mobx.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.symedor.mobx.R;
import com.symedor.mobx.fragment.ImagesToPdfFragment;
import com.symedor.mobx.fragment.MergePdfFragment;
import com.symedor.mobx.fragment.PdfToImagesFragment;
import com.symedor.mobx.fragment.SignatureFragment;
import com.symedor.mobx.fragment.SplitPdfFragment;
import com.symedor.mobx.fragment.WatermarkFragment;
import com.symedor.mobx.model.FileItem;

import java.util.ArrayList;

/**
 * My Work's tabs, in the order MyWorkActivity's switches use: watermark, signature, images to
 * PDF, merge, split, PDF to images.
 */
public class WorkPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must not exceed the length of my_work_tabs, since getPageTitle indexes that array directly
     * by position.
     */
    private final int count;
    private final String[] titles;
    private final ArrayList<FileItem> watermarkFiles, signatureFiles, imagesToPdfFiles, mergeFiles,
            splitFiles, pdfToImagesFiles;

    public WorkPagerAdapter(FragmentManager fragmentManager, int count, Context context,
                            ArrayList<FileItem> watermarkFiles, ArrayList<FileItem> signatureFiles,
                            ArrayList<FileItem> imagesToPdfFiles, ArrayList<FileItem> mergeFiles,
                            ArrayList<FileItem> splitFiles, ArrayList<FileItem> pdfToImagesFiles) {
        // With this behaviour only the visible tab's fragment is resumed; the others stop at
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        this.titles = context.getResources().getStringArray(R.array.my_work_tabs);
        this.watermarkFiles = watermarkFiles;
        this.signatureFiles = signatureFiles;
        this.imagesToPdfFiles = imagesToPdfFiles;
        this.mergeFiles = mergeFiles;
        this.splitFiles = splitFiles;
        this.pdfToImagesFiles = pdfToImagesFiles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet, so a
        // new instance per call is expected. Position 5 and any higher one fall to the default
        // branch, e.g. position 7 also gives a PdfToImagesFragment.
        switch (position) {
            case 0:
                return new WatermarkFragment(watermarkFiles);
            case 1:
                return new SignatureFragment(signatureFiles);
            case 2:
                return new ImagesToPdfFragment(imagesToPdfFiles);
            case 3:
                return new MergePdfFragment(mergeFiles);
            case 4:
                return new SplitPdfFragment(splitFiles);
            default:
                return new PdfToImagesFragment(pdfToImagesFiles);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the resource array by position, so its order must match the
        // switch in getItem.
        return titles[position];
    }
}
