/*
 * Turns a file path into a FileProvider content URI and guesses its MIME type from the file
 * extension. It then starts an ACTION_VIEW intent that grants the receiving app read access. If no
 * installed app can handle the intent, it shows a toast instead.
 */
package com.prilaria.word.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file in another app through the app's FileProvider (paths in res/xml/file_paths.xml).
 */
public class FileOpener {

    /**
     * Must match the provider authority declared for the app; getUriForFile rejects a file outside
     * the configured paths.
     */
    public static final String AUTHORITY = "pdfword.scanning.recognition.fileprovider";

    public static void open(Context context, String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        // Takes the text after the last dot in lower case, so "Report.DOCX" gives "docx". With no
        // dot, lastIndexOf returns -1 and the whole name is used.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // The read grant lets the other app open the content URI; NEW_TASK allows a context that
        // is not an activity to start the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
