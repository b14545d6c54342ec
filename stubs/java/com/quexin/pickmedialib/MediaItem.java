// Stand-in for pickmedialib's MediaItem; written for this project.
package com.quexin.pickmedialib;

/** One picked file. */
public class MediaItem {
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    /** Absolute path of a readable local file. */
    public String getPath() {
        return path;
    }
}
