// Stand-in for MuPDF's viewer activity, which the app opens with ACTION_VIEW, a file data Uri and
// the extras "path" and "app" (see README, "Stand-ins"). It is a plain viewer: it shows the
// file's pages one under the other, rendered by PdfBox-Android's PDFRenderer, and asks for the
// password of an encrypted file. An image file, which the real viewer also opens, is its one page.
package com.artifex.mupdf.mini;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;

public class DocumentActivity extends Activity {
    private LinearLayout pages;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PDFBoxResourceLoader.init(getApplicationContext());
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);
        String path = getIntent().getStringExtra("path");
        if (path == null && getIntent().getData() != null) {
            path = getIntent().getData().getPath();
        }
        file = new File(path == null ? "" : path);
        setTitle(file.getName());
        open("");
    }

    /** The pages shown, one view each. */
    public LinearLayout getPages() {
        return pages;
    }

    private void open(String password) {
        pages.removeAllViews();
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        if (image != null) {
            addPage(image);
            return;
        }
        try (PDDocument document = PDDocument.load(file, password)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                addPage(renderer.renderImage(i));
            }
        } catch (InvalidPasswordException e) {
            askPassword();
        } catch (Exception e) {
            TextView error = new TextView(this);
            error.setText("Cannot open " + file.getName());
            pages.addView(error);
        }
    }

    private void addPage(Bitmap bitmap) {
        ImageView page = new ImageView(this);
        page.setAdjustViewBounds(true);
        page.setImageBitmap(bitmap);
        pages.addView(page);
    }

    private void askPassword() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("Password")
                .setView(input)
                .setPositiveButton("Open", (dialog, which) -> open(input.getText().toString()))
                .setNegativeButton("Cancel", (dialog, which) -> finish())
                .show();
    }
}
