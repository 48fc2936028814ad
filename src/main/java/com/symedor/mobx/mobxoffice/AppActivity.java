package com.symedor.mobx.mobxoffice;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.symedor.mobx.R;
import com.symedor.mobx.activities.BaseActivity;
import com.symedor.mobx.animation.PageRange;
import com.symedor.mobx.common.shape.CPageSelect;
import com.symedor.mobx.common.shape.CPageWindow;
import com.symedor.mobx.java.awt.Dimension;
import com.symedor.mobx.java.awt.Margin;
import com.symedor.mobx.mobxoffice.menu.MenuBar;
import com.symedor.mobx.slideshow.model.Slide;
import com.symedor.mobx.slideshow.view.SlideView;
import com.symedor.mobx.document.model.TreeOwner;
import com.symedor.mobx.engine.BarState;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.property.PropertyCodec;
import com.symedor.mobx.property.StringPiece;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.state.ViewerState;
import com.symedor.mobx.tree.ParamNode;
import com.symedor.mobx.tree.TimeIndexedTree;

import org.apache.poi.hslf.record.AnimationInfo;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.SSSlideInfoAtom;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSimpleShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The office viewer: reads a text or office document (extra "filePath") into a text story, shows
 * it laid out in the frame under a search bar, and finds text in it.
 */
public class AppActivity extends BaseActivity implements BaseView {
    private static final int DEFAULT_FONT_SIZE = 12;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.appFrame)
    AppFrame appFrame;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    private final TimeIndexedTree story = new TimeIndexedTree();
    private final List<TextPiece> paragraphs = new ArrayList<>();
    private long position;
    private long paragraphStart;
    private SearchBar searchBar;
    private ScrollView scrollView;
    private DocumentView documentView;
    private final List<Long> matches = new ArrayList<>();
    private final List<Slide> slides = new ArrayList<>();
    private Dimension pageSize;
    private ViewerState viewerState;
    private BarState control;
    private MenuBar slideControls;
    private SlideView slideView;
    private int matchLength;
    private int current;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_app;
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    public void refreshAds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        File file = new File(getIntent().getStringExtra("filePath"));
        tvToolbarTitle.setText(file.getName());
        readDocument(file);

        viewerState = new ViewerState() {
            @Override
            public void onAction(int id, String text) {
                if (id == R.id.menu_slideshow_play || slideView != null) {
                    onSlideAction(id);
                } else {
                    onSearchAction(id, text);
                }
            }
        };
        TreeOwner document = new TreeOwner();
        story.setOwner(document);
        control = new BarState(viewerState, document);
        searchBar = new SearchBar(this, viewerState);
        if (!slides.isEmpty()) {
            searchBar.addItem(R.drawable.ic_slideshow_play, R.drawable.ic_slideshow_play,
                    R.string.slideshow_play, R.id.menu_slideshow_play, false);
        }
        documentView = new DocumentView(this, control, story, paragraphs);
        scrollView = new ScrollView(this);
        scrollView.addView(documentView);
        appFrame.addView(searchBar);
        appFrame.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (slideView != null) {
            onSlideAction(R.id.menu_slideshow_close);
        } else {
            super.onBackPressed();
        }
    }

    /** Plays the slides in the frame, with buttons for the previous and next step, the end and closing. */
    private void onSlideAction(int id) {
        if (id == R.id.menu_slideshow_play) {
            slideControls = new MenuBar(this, viewerState);
            slideControls.addItem(R.drawable.file_slideshow_left_push, R.drawable.file_slideshow_left,
                    R.string.slideshow_previous, R.id.menu_slideshow_prev, false);
            slideControls.addItem(R.drawable.file_slideshow_right_push, R.drawable.file_slideshow_right,
                    R.string.slideshow_next, R.id.menu_slideshow_next, false);
            slideControls.addItem(R.drawable.ic_slideshow_end, R.drawable.ic_slideshow_end,
                    R.string.slideshow_end, R.id.menu_slideshow_end, false);
            slideControls.addItem(R.drawable.ic_slideshow_close, R.drawable.ic_slideshow_close,
                    R.string.slideshow_close, R.id.menu_slideshow_close, false);
            slideView = new SlideView(this, new BarState(viewerState, control.getDocument()), slides, pageSize);
            appFrame.removeAllViews();
            appFrame.addView(slideControls);
            appFrame.addView(slideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        } else if (id == R.id.menu_slideshow_prev) {
            slideView.previous();
        } else if (id == R.id.menu_slideshow_next) {
            slideView.next();
        } else if (id == R.id.menu_slideshow_end) {
            slideView.skipToEnd();
        } else if (id == R.id.menu_slideshow_close) {
            appFrame.removeAllViews();
            slideView = null;
            slideControls = null;
            appFrame.addView(searchBar);
            appFrame.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /** Reads the file into the story: office files through POI, the others as plain text. */
    private void readDocument(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        try (InputStream in = new FileInputStream(file)) {
            if (name.endsWith(".doc")) {
                readWord(in);
            } else if (name.endsWith(".xls")) {
                readWorkbook(in);
            } else if (name.endsWith(".ppt")) {
                readSlides(in);
            } else {
                readText(in);
            }
        } catch (Exception e) {
            addRun(getString(R.string.cannot_open_file), true, false, DEFAULT_FONT_SIZE);
            endParagraph();
        }
    }

    private void readText(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            addRun(line, false, false, DEFAULT_FONT_SIZE);
            endParagraph();
        }
    }

    private void readWord(InputStream in) throws Exception {
        Range range = new HWPFDocument(in).getRange();
        for (int i = 0; i < range.numParagraphs(); i++) {
            Paragraph paragraph = range.getParagraph(i);
            for (int j = 0; j < paragraph.numCharacterRuns(); j++) {
                CharacterRun run = paragraph.getCharacterRun(j);
                addRun(run.text(), run.isBold(), run.isItalic(), run.getFontSize() / 2);
            }
            endParagraph();
        }
    }

    private void readWorkbook(InputStream in) throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook(in);
        DataFormatter formatter = new DataFormatter();
        FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
        for (Sheet sheet : workbook) {
            addRun(sheet.getSheetName(), true, false, DEFAULT_FONT_SIZE);
            endParagraph();
            for (Row row : sheet) {
                StringBuilder line = new StringBuilder();
                for (Cell cell : row) {
                    line.append(line.length() == 0 ? "" : " | ").append(formatter.formatCellValue(cell, evaluator));
                }
                addRun(line.toString(), false, false, DEFAULT_FONT_SIZE);
                endParagraph();
            }
        }
    }

    private void readSlides(InputStream in) throws Exception {
        HSLFSlideShow slides = new HSLFSlideShow(in);
        pageSize = new Dimension(slides.getPageSize().width, slides.getPageSize().height);
        for (HSLFSlide slide : slides.getSlides()) {
            this.slides.add(readSlide(slide));
            for (HSLFShape shape : slide.getShapes()) {
                if (shape instanceof HSLFTextShape) {
                    for (HSLFTextParagraph paragraph : ((HSLFTextShape) shape).getTextParagraphs()) {
                        for (HSLFTextRun run : paragraph.getTextRuns()) {
                            Double size = run.getFontSize();
                            addRun(run.getRawText(), run.isBold(), run.isItalic(),
                                    size == null ? DEFAULT_FONT_SIZE : size.intValue());
                        }
                        endParagraph();
                    }
                }
            }
            endParagraph();
        }
    }

    /** A slide's shapes, its builds in their order and whether a transition leads into it. */
    private Slide readSlide(HSLFSlide slide) {
        List<CPageSelect> shapes = new ArrayList<>();
        List<HSLFShape> built = new ArrayList<>();
        for (HSLFShape shape : slide.getShapes()) {
            shapes.add(readShape(shape, -1));
            if (shape.getClientDataRecord(RecordTypes.AnimationInfo.typeID) != null) {
                built.add(shape);
            }
        }
        Collections.sort(built, (a, b) -> buildOrder(a) - buildOrder(b));
        List<PageRange> builds = new ArrayList<>();
        for (HSLFShape shape : built) {
            builds.add(new PageRange(shape.getShapeId(), (byte) 0));
        }
        SSSlideInfoAtom transition = (SSSlideInfoAtom) slide.getSlideRecord()
                .findFirstOfType(RecordTypes.SSSlideInfoAtom.typeID);
        return new Slide(shapes, builds, transition != null && transition.getEffectType() != 0);
    }

    private static int buildOrder(HSLFShape shape) {
        AnimationInfo info = shape.getClientDataRecord(RecordTypes.AnimationInfo.typeID);
        return info.getAnimationInfoAtom().getOrderID();
    }

    private static CPageSelect readShape(HSLFShape shape, int groupId) {
        Rectangle2D anchor = shape.getAnchor();
        Margin bounds = new Margin();
        bounds.left = (int) anchor.getX();
        bounds.top = (int) anchor.getY();
        bounds.width = (int) anchor.getWidth();
        bounds.height = (int) anchor.getHeight();
        if (shape instanceof HSLFGroupShape) {
            List<HSLFShape> children = ((HSLFGroupShape) shape).getShapes();
            CPageSelect[] members = new CPageSelect[children.size()];
            for (int i = 0; i < members.length; i++) {
                members[i] = readShape(children.get(i), shape.getShapeId());
            }
            return new CPageWindow(shape.getShapeId(), groupId, bounds, members);
        }
        int fill = 0, line = 0;
        if (shape instanceof HSLFSimpleShape) {
            java.awt.Color fillColor = ((HSLFSimpleShape) shape).getFillColor();
            java.awt.Color lineColor = ((HSLFSimpleShape) shape).getLineColor();
            fill = fillColor == null ? 0 : fillColor.getRGB();
            line = lineColor == null ? 0 : lineColor.getRGB();
        }
        String text = shape instanceof HSLFTextShape ? ((HSLFTextShape) shape).getText() : null;
        return new CPageSelect(shape.getShapeId(), groupId, bounds, fill, line, text);
    }

    /** Adds a run of text, without line or paragraph marks, to the paragraph being read. */
    private void addRun(String text, boolean bold, boolean italic, int fontSize) {
        text = text.replaceAll("[\\r\\n\\u0007\\u000b\\f]", "");
        if (text.isEmpty()) {
            return;
        }
        StringPiece run = new StringPiece(text);
        run.setStart(position);
        run.setEnd(position + text.length());
        PropertyCodec codec = PropertyCodec.getInstance();
        codec.setBold(run.getProperties(), bold);
        codec.setItalic(run.getProperties(), italic);
        codec.setFontSize(run.getProperties(), fontSize > 0 ? fontSize : DEFAULT_FONT_SIZE);
        story.insertPiece(run, position);
        position = run.getEnd();
    }

    /** Ends the paragraph being read with its paragraph mark. */
    private void endParagraph() {
        StringPiece mark = new StringPiece("\n");
        mark.setStart(position);
        mark.setEnd(position + 1);
        story.insertPiece(mark, position);
        position++;
        ParamNode paragraph = new ParamNode((short) 0, (byte) 0);
        paragraph.setStart(paragraphStart);
        paragraph.setEnd(position);
        PropertyCodec.getInstance().setFontSize(paragraph.getProperties(), DEFAULT_FONT_SIZE);
        story.appendPiece(paragraph);
        paragraphs.add(paragraph);
        paragraphStart = position;
    }

    /** Find marks the first match; previous and next step through the matches and stop at the ends. */
    private void onSearchAction(int id, String text) {
        if (id == R.id.menu_fm_view_search) {
            matches.clear();
            String all = story.getTextRange(0, position).toLowerCase(Locale.ROOT);
            String word = text.toLowerCase(Locale.ROOT);
            for (int at = all.indexOf(word); at >= 0 && !word.isEmpty(); at = all.indexOf(word, at + word.length())) {
                matches.add((long) at);
            }
            matchLength = word.length();
            if (matches.isEmpty()) {
                documentView.clearHighlight();
                updateSearchButtons(-1);
            } else {
                showMatch(0);
            }
        } else if (id == R.id.menu_fm_view_search_prev && current > 0) {
            showMatch(current - 1);
        } else if (id == R.id.menu_fm_view_search_next && current < matches.size() - 1) {
            showMatch(current + 1);
        }
    }

    private void showMatch(int index) {
        current = index;
        long start = matches.get(index);
        Rect rect = documentView.showRange(start, start + matchLength);
        scrollView.smoothScrollTo(0, Math.max(0, rect.top - scrollView.getHeight() / 3));
        updateSearchButtons(index);
    }

    private void updateSearchButtons(int index) {
        searchBar.setItemEnabled(R.id.menu_fm_view_search_prev, index > 0);
        searchBar.setItemEnabled(R.id.menu_fm_view_search_next, index >= 0 && index < matches.size() - 1);
    }
}
