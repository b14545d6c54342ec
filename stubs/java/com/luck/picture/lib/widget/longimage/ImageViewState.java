// Stand-in for PictureSelector's longimage.ImageViewState; written for this project.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

/** Initial scale, centre and orientation, as the served view's state. */
public class ImageViewState extends com.davemorrissey.labs.subscaleview.ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
        super(scale, center, orientation);
    }
}
