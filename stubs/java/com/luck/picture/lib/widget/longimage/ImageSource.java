// Stand-in for PictureSelector's longimage.ImageSource, wrapping subsampling-scale-image-view's; written for this project.
package com.luck.picture.lib.widget.longimage;

import android.net.Uri;

/** An image to show, wrapping the served view's ImageSource. */
public final class ImageSource {
    final com.davemorrissey.labs.subscaleview.ImageSource source;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }
}
