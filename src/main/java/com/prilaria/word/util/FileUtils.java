/*
 * Static helpers with no shared state: a share sheet for plain text, whole-file reading into a
 * byte array, deleting and sizing a file, a readable size label, and a minimal HTML page that
 * wraps plain text.
 */
package com.prilaria.word.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * File helpers: share text, read, delete, size and the HTML form of a document.
 */
public class FileUtils {

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享");
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        try {
            File file = new File(path);
            // The buffer is sized from the length read before the file is opened. A missing file
            // makes the stream constructor throw, and a file that shrank in between makes
            // readFully hit end of stream; both end in null.
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
            }
            return data;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        // A null path gives false rather than an exception.
        return path != null && new File(path).delete();
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /**
     * 12 gives "12 B", 1229 gives "1.2 KB", 3565158 gives "3.4 MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // The loop divides while the value is at least 1024 and a larger unit exists. For
        // 5,000,000,000 bytes that is 4882812.5 KB, then 4768.4 MB, then "4.7 GB". Past GB the
        // value just grows: 2^40 bytes gives "1024.0 GB".
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, units[i]);
    }

    /**
     * A UTF-8 (X)HTML page of the plain text: special characters escaped, line breaks kept.
     */
    public static String contentToHtml(String content) {
        // Escaping runs before the breaks are inserted, so the <br/> tags stay markup. \r\n is
        // folded to \n first, so a Windows line ending yields one break and leaves no carriage
        // return behind.
        String body = TextUtils.htmlEncode(content == null ? "" : content)
                .replace("\r\n", "\n").replace("\n", "<br/>");
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/></head><body>" + body + "</body></html>";
    }
}
