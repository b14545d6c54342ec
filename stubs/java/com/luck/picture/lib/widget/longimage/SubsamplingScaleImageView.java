// Stand-in for PictureSelector's longimage.SubsamplingScaleImageView, handing on to subsampling-scale-image-view; written for this project.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;

/** Zoomable large-image view; the scale setters and constants come from the served view. */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(ImageSource imageSource, ImageViewState state) {
        setImage(imageSource.source, state);
    }
}
