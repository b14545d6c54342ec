package com.prilaria.word.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.prilaria.word.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves cropped images as JPEG files named by time, and finds the newest saved image.
 */
public class ImageSaver {

    public interface ImageSaveListener {
        void onImageSaved(String path);
    }

    /**
     * Writes the bitmap to dirPath/&lt;millis&gt;.jpg and returns when the file is written.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("ImageSaver", "save failed: " + file, e);
        }
    }

    /**
     * Looks for the newest image in App's save folder off the main thread; the listener is
     * called on the main thread, and only when an image exists.
     */
    public static void loadLastImage(Context context, ImageSaveListener listener) {
        Handler main = new Handler(context.getMainLooper());
        String dirPath = App.getInstance().getSavePath();
        new Thread(() -> {
            File[] files = new File(dirPath).listFiles();
            File last = null;
            if (files != null) {
                for (File f : files) {
                    String name = f.getName().toLowerCase();
                    boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp");
                    if (image && f.isFile() && (last == null || f.lastModified() > last.lastModified()
                            || (f.lastModified() == last.lastModified() && name.compareTo(last.getName().toLowerCase()) > 0))) {
                        last = f;
                    }
                }
            }
            if (last != null) {
                String path = last.getAbsolutePath();
                main.post(() -> listener.onImageSaved(path));
            }
        }).start();
    }
}
