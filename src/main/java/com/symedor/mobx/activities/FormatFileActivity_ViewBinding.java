/*
 * Connects FormatFileActivity to its layout. The constructor looks up the title, toolbar and ad
 * container into the activity's fields. It then attaches a debouncing listener to the back icon
 * and to each of the twelve format tiles, and each listener forwards the click to target.onClick.
 * unbind reverses all of this and may be called only once per instance; a second call throws
 * because target has already been cleared.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class FormatFileActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which also marks the bindings as cleared.
     */
    private FormatFileActivity target;

    /**
     * References to each clickable view, held so unbind can detach its listener after the activity
     * fields are released.
     */
    private View ivBackView;
    private View clCsvFileView;
    private View clDocFileView;
    private View clHtmlFileView;
    private View clPdfFileView;
    private View clJsonFileView;
    private View clPptFileView;
    private View clOdsFileView;
    private View clRtfFileView;
    private View clSqlFileView;
    private View clTextFileView;
    private View clXlsFileView;
    private View clXmlFileView;

    /**
     * source must contain every id looked up here. ButterKnife's required lookups raise an error
     * naming the quoted field or method description when an id is missing, so binding stops at
     * that step.
     */
    public FormatFileActivity_ViewBinding(FormatFileActivity target, View source) {
        this.target = target;

        View view;
        // The AsType lookup also casts, so a view of another class under this id fails here rather
        // than at a later use.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // A method binding needs only the view, so there is no cast; the description names the
        // target method for the error message.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        // ButterKnife's debouncing listener drops a click that comes right after an accepted one
        // before doClick runs. This sits on top of the 1500 ms throttle inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All thirteen listeners share one handler; onClick tells them apart by view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clPdfFile, "method 'onClick'");
        clPdfFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clTextFile, "method 'onClick'");
        clTextFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clXmlFile, "method 'onClick'");
        clXmlFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clPptFile, "method 'onClick'");
        clPptFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clDocFile, "method 'onClick'");
        clDocFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clHtmlFile, "method 'onClick'");
        clHtmlFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clJsonFile, "method 'onClick'");
        clJsonFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clXlsFile, "method 'onClick'");
        clXlsFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clCsvFile, "method 'onClick'");
        clCsvFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clOdsFile, "method 'onClick'");
        clOdsFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clSqlFile, "method 'onClick'");
        clSqlFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clRtfFile, "method 'onClick'");
        clRtfFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local before clearing the field lets the rest of unbind use it,
        // while a repeated call sees null and throws.
        FormatFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's fields so they stop pointing at the layout's views.
        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.rlAds = null;

        // Removing each listener drops the anonymous listener that captured the activity; the view
        // reference is then cleared.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        clPdfFileView.setOnClickListener(null);
        clPdfFileView = null;
        clTextFileView.setOnClickListener(null);
        clTextFileView = null;
        clXmlFileView.setOnClickListener(null);
        clXmlFileView = null;
        clPptFileView.setOnClickListener(null);
        clPptFileView = null;
        clDocFileView.setOnClickListener(null);
        clDocFileView = null;
        clHtmlFileView.setOnClickListener(null);
        clHtmlFileView = null;
        clJsonFileView.setOnClickListener(null);
        clJsonFileView = null;
        clXlsFileView.setOnClickListener(null);
        clXlsFileView = null;
        clCsvFileView.setOnClickListener(null);
        clCsvFileView = null;
        clOdsFileView.setOnClickListener(null);
        clOdsFileView = null;
        clSqlFileView.setOnClickListener(null);
        clSqlFileView = null;
        clRtfFileView.setOnClickListener(null);
        clRtfFileView = null;
    }
}
