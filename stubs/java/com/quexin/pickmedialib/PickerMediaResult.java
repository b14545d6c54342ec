// Stand-in for pickmedialib's PickerMediaResult; written for this project.
package com.quexin.pickmedialib;

import java.util.List;

/** The picked items; empty when the user cancelled. */
public class PickerMediaResult {
    private final List<MediaItem> resultData;

    public PickerMediaResult(List<MediaItem> resultData) {
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public List<MediaItem> getResultData() {
        return resultData;
    }
}
