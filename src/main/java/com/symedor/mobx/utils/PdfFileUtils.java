/*
 * Static helpers for the app's PDF handling: they build shareable URIs, manage a single
 * stored-data file, check for and password-protect PDFs, pull images out of a PDF, and render a
 * text file as a PDF. The read, write and delete methods all use the same path, dataDir + "/" +
 * AppConfig.dataFileName, so text written by writeStoredData is what readStoredData reads back and
 * what deleteStoredData removes. The PDF methods use the PdfBox Android port and open each
 * document in try-with-resources, so it is closed after use.
 */
package com.symedor.mobx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PdfFileUtils {
    public static Uri getFileUri(File pdfFile, Context context) {

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri =
                    FileProvider.getUriForFile(
                            context, "com.symedor.mobx.provider", pdfFile);

        } else {
            uri = Uri.fromFile(pdfFile);
        }

        return uri;
    }

    public static String readStoredData(final Context context) {

        // If the file is missing or cannot be read, the stack trace is printed and the empty
        // string is returned.
        String storedData = "";
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AppConfig.dataFileName);
            FileInputStream fis = new FileInputStream(file);
            // available() gives the byte count used to size the buffer, and one read call fills
            // it; the bytes are decoded with the platform default charset, as FileWriter encodes
            // them.
            int size = fis.available();
            byte[] data = new byte[size];
            fis.read(data);
            fis.close();
            storedData = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return storedData;

    }

    public static String getFileName(String outputFilePath) {

        // Example: "/a/b/doc.pdf" gives "doc.pdf". With no slash, lastIndexOf gives -1, so the
        // whole string is returned.
        return outputFilePath.substring(outputFilePath.lastIndexOf("/") + 1);
    }

    /**
     * Replaces any previous contents, because FileWriter opens without append. Errors are only
     * logged, and the file is closed either way.
     */
    public static void writeStoredData(Context context, String data) {
        try (FileWriter fw = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConfig.dataFileName)) {
            fw.write(data);
            fw.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Encrypts the given PDF in place with the password as both owner and user password. The
    // document is closed on every path.
    public static boolean saveEncryptedPdf(Context context, String password, File file) throws IOException {


        // The main folder falls back to AppConfig.ROOT_FOLDER when no path is known. If the folder
        // is missing and cannot be created, false is returned and the PDF is left untouched.
        String path = AppUtils.getMainDirPath(context);
        if (path == null) path = AppConfig.ROOT_FOLDER;
        File folder = new File(path);
        if (!folder.exists() && !folder.mkdirs()) return false;
        try (PDDocument document = PDDocument.load(file)) {

            AccessPermission accessPermission = new AccessPermission();
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, accessPermission);

            // The key length is 128 bits. The same AccessPermission object serves both in the
            // constructor and in setPermissions.
            policy.setEncryptionKeyLength(128);

            policy.setPermissions(accessPermission);
            document.protect(policy);

            document.save(file);

            return true;
        }catch (Exception ex){
            return false;
        }

    }

    public static void deleteStoredData(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConfig.dataFileName);
        if (file.exists())
            file.delete();
    }

    public static boolean pdfExists(Context context,String pdfName) {
        // The main folder is created if it is missing. Example: the name "report" checks for
        // report.pdf inside that folder.
        File pdfDir = new File(AppUtils.getMainDirPath(context));
        if (!pdfDir.exists())
            pdfDir.mkdirs();
        String pdfPath = pdfDir + File.separator + pdfName + ".pdf";
        File file = new File(pdfPath);
        return file.exists();

    }

    /** The images that the pages of the PDF hold, page by page. */
    public static ArrayList<Bitmap> extractImages(File pdfFile) throws IOException {
        ArrayList<Bitmap> images = new ArrayList<>();
        try (PDDocument document = PDDocument.load(pdfFile)) {
            for (PDPage page : document.getPages()) {
                PDResources resources = page.getResources();
                // A page without a resource dictionary holds no image XObjects, so it is skipped.
                if (resources == null) {
                    continue;
                }
                // Only image XObjects listed directly in the page resources are taken; other
                // XObject kinds, such as forms, are passed over.
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject object = resources.getXObject(name);
                    if (object instanceof PDImageXObject) {
                        images.add(((PDImageXObject) object).getImage());
                    }
                }
            }
        }
        return images;
    }

    /**
     * Writes the text file as a PDF of A4 pages into the PDF folder, its lines wrapped to the
     * page width, and returns it. The text is set in the app's DejaVu Sans, which has the
     * characters that Helvetica's encoding lacks; tabs become spaces.
     */
    public static File createPdfFromText(Context context, File textFile) throws IOException {
        float fontSize = 12, leading = 16, margin = 50;
        PDRectangle size = PDRectangle.A4;
        // A4 is about 595.3 points wide, so after two 50-point margins each line has about 495.3
        // points of usable width.
        float width = size.getWidth() - 2 * margin;
        File dir = new File(AppConfig.IMAGES_TO_PDF_DIR);
        dir.mkdirs();
        String name = textFile.getName();
        // The output name drops only the last extension: "notes.txt" becomes "notes.pdf" and
        // "a.b.txt" becomes "a.b.pdf". An existing file with that name is overwritten by save.
        File pdf = new File(dir, (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".pdf");
        try (PDDocument document = new PDDocument();
             BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(textFile), StandardCharsets.UTF_8));
             InputStream fontFile = context.getAssets().open("fonts/regular/DejaVuSans.ttf")) {
            PDType0Font font = PDType0Font.load(document, fontFile);
            PDPageContentStream stream = null;
            float y = 0;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.replace("\t", "    ");
                // The body runs once even for an empty line, with end 0 and an empty string shown,
                // so a blank line still takes one line of vertical space.
                do {
                    int end = line.length();
                    // A string's width in points is its glyph-space width divided by 1000 and
                    // multiplied by the font size. end shrinks one character at a time until the
                    // prefix fits, but never below 1, so a single character wider than the line is
                    // still printed on its own and the loop always moves forward.
                    while (end > 1 && font.getStringWidth(line.substring(0, end)) / 1000 * fontSize > width) {
                        end--;
                    }
                    // A new page starts for the first line, or once the baseline has dropped below
                    // the bottom margin; the open text block and stream are closed before that.
                    if (stream == null || y < margin) {
                        if (stream != null) {
                            stream.endText();
                            stream.close();
                        }
                        PDPage page = new PDPage(size);
                        document.addPage(page);
                        stream = new PDPageContentStream(document, page);
                        stream.beginText();
                        stream.setFont(font, fontSize);
                        // A4 is about 841.9 points tall, so the first baseline sits at about 791.9
                        // and each later line is 16 points lower.
                        y = size.getHeight() - margin;
                        stream.newLineAtOffset(margin, y);
                    } else {
                        // newLineAtOffset is relative to the start of the previous line, so only
                        // the leading is moved down.
                        stream.newLineAtOffset(0, -leading);
                    }
                    y -= leading;
                    stream.showText(line.substring(0, end));
                    line = line.substring(end);
                } while (!line.isEmpty());
            }
            // An empty text file never opens a stream, so the saved PDF has no pages.
            if (stream != null) {
                stream.endText();
                stream.close();
            }
            document.save(pdf);
        }
        return pdf;
    }
}
