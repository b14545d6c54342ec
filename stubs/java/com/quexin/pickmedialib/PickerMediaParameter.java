// Stand-in for pickmedialib's PickerMediaParameter; written for this project.
package com.quexin.pickmedialib;

/** What to pick: the MIME type and how many items. */
public class PickerMediaParameter {
    String mimeType = "*/*";
    int max = 1;

    /** Images only. */
    public PickerMediaParameter image() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }
}
