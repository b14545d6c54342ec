package com.prilaria.word;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import org.litepal.LitePal;

import java.io.File;

/**
 * Application: the singleton the screens reach statically, the database start-up, the clipboard
 * and the two storage folders.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    /**
     * Puts the recognised text on the clipboard and tells the user.
     */
    public void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Folder for downloaded templates, without a trailing "/".
     */
    public String getDownloadPath() {
        return folder(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS));
    }

    /**
     * Folder for captured and cropped images.
     */
    public String getSavePath() {
        return folder(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/scan"));
    }

    private static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
