/*
 * Crop screen: loads the image at the "path" extra into a CropImageView on a worker thread.
 * onImgBtnClick handles three buttons, for guide lines, rotation and saving. Rotation and saving
 * also run on new threads, with loading shown first and dismissed inside a runOnUiThread block.
 * Saving writes the cropped bitmap under the app's save path, shows a toast and finishes. A null
 * or empty path finishes the activity at once.
 */
package com.prilaria.word.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Toast;

import com.prilaria.word.App;
import com.prilaria.word.R;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.util.ImageSaver;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * 图片裁切界面
 */
public final class ScanNext1Activity extends AdActivity {
    /**
     * Maps view id to View; created lazily in getViewById.
     */
    private HashMap viewCache;
    /**
     * The value passed on the next guide-line click; it is flipped after each use, so the first
     * click passes true and the second false.
     */
    private boolean showGuideLine = true;

    @Override
    protected int getLayoutId() {
        return pdfword.scanning.recognition.R.layout.activity_scan_next1;
    }

    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from findViewById is also stored, but get then still returns null, so that id is
        // looked up again each time.
        View cached = (View) this.viewCache.get(id);
        View view;
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) getViewById(R.id.topBar)).g().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("path");
        boolean empty;
        // Null and "" both count as empty and close the screen.
        if (path != null && path.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }

        if (empty) {
            finish();
        } else {
            // A missing extra gives 1, which selects the document-scan title.
            int type = getIntent().getIntExtra("type", 1);
            ((QMUITopBarLayout) getViewById(R.id.topBar)).n(type == 1 ? "文档扫描" : "图片提取");
            showLoading("");
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Decoding runs off the UI thread; BitmapFactory returns null for an
                    // unreadable file, and that value is passed on unchanged.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ((CropImageView) getViewById(R.id.iv_crop)).setImageToCrop(bitmap);
                            dismissLoading();
                        }
                    });
                }
            }).start();
        }

    }

    public final void onImgBtnClick(View v) {
        // Buttons are recognised by comparing the clicked view with the cached views for each id.
        if (Intrinsics.areEqual(v, getViewById(R.id.qib_guide_line))) {
            ((CropImageView) this.getViewById(R.id.iv_crop)).setShowGuideLine(showGuideLine);
            showGuideLine ^= true;
        } else {
            if (Intrinsics.areEqual(v, getViewById(R.id.qib_rotate))) {
                showLoading("");
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        Matrix m = new Matrix();
                        // Each tap turns the current bitmap a further 90 degrees, so four taps
                        // bring it back to the start.
                        m.setRotate(90.0F);
                        Bitmap src = ((CropImageView) getViewById(R.id.iv_crop)).getBitmap();
                        // The rotated copy covers the full source bitmap; filter true smooths the
                        // result.
                        Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                dismissLoading();
                                ((CropImageView) getViewById(R.id.iv_crop)).setImageToCrop(rotated);
                            }
                        });
                    }
                }).start();
            } else {
                // Any other view is ignored.
                if (!Intrinsics.areEqual(v, getViewById(R.id.qib_save))) {
                    return;
                }

                showLoading("");
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        Bitmap cropped = ((CropImageView) getViewById(R.id.iv_crop)).crop();

                        // The save finishes on the worker thread before the toast and finish are
                        // posted to the UI thread.
                        ImageSaver.saveBitmap(ScanNext1Activity.this, cropped, App.getContext().getSavePath());
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                dismissLoading();
                                Toast.makeText(ScanNext1Activity.this, "导出成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                }).start();
            }
        }

    }
}
