package com.symedor.mobx.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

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

    /**
     * Returns an empty string if the file is missing or cannot be read. Errors are only logged.
     */
    public static String readStoredData(final Context context) {

        String pdfEnd = "";
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AppConfig.dataFileName);
            FileInputStream fis = new FileInputStream(file);
            int size = fis.available();
            byte[] data = new byte[size];
            int i = fis.read(data);
            fis.close();
            // Decodes with the platform default charset.
            pdfEnd = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pdfEnd;

    }

    /**
     * Returns the text after the last "/", e.g. "a/b/c.pdf" gives "c.pdf". With no "/",
     * lastIndexOf gives -1, so the whole string is returned.
     */
    public static String getFileName(String outputFilePath) {

        return outputFilePath.substring(outputFilePath.lastIndexOf("/") + 1);
    }

    /**
     * Replaces any previous contents, because FileWriter opens without append. Errors are only
     * logged.
     */
    public static void writeStoredData(Context context, String data) {
        try {
            FileWriter fw = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConfig.dataFileName);
            fw.write(data);
            fw.flush();
            fw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Encrypts the given PDF in place with the password as both owner and user password.
    public static boolean saveEncryptedPdf(Context context, String password, File oldfile) throws IOException {


        String path = AppUtils.getMainDirPath(context);
        if (path == null) path = AppConfig.defaultDirPath;
        File folder = new File(path);
        if (!folder.exists() && !folder.mkdirs()) return false;
        try{

            PDDocument document = PDDocument.load(oldfile);

            AccessPermission accessPermission = new AccessPermission();
            // The same password is used as both owner and user password.
            StandardProtectionPolicy ouner = new StandardProtectionPolicy(password, password, accessPermission);

            ouner.setEncryptionKeyLength(128);

            ouner.setPermissions(accessPermission);
            document.protect(ouner);

            document.save(oldfile);
            document.close();

            return true;
        }catch (Exception ex){
            // Any failure while loading, protecting or saving is reported as false instead of
            // being thrown.
            return false;
        }

    }

    /**
     * Does nothing when the file does not exist.
     */
    public static void deleteStoredData(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConfig.dataFileName);
        if (file.exists())
            file.delete();
    }

    /**
     * pdfName is given without extension, since ".pdf" is appended. This check also creates the
     * main directory if it is missing.
     */
    public static boolean pdfExists(Context context,String pdfName) {
        File pdfDir = new File(AppUtils.getMainDirPath(context));
        if (!pdfDir.exists())
            pdfDir.mkdirs();
        String pdf_path = pdfDir + File.separator + pdfName + ".pdf";
        File file = new File(pdf_path);
        return file.exists();

    }
}
