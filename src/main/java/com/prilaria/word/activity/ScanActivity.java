/*
 * Camera screen that turns a photo, taken or picked from the album, into a file path for the next
 * screen. init reads the "type" extra into scanType, wires the type tabs, the camera buttons and
 * touch-to-focus, shows the last saved image on the album button and registers the picker. A
 * captured photo (onPhotoCaptured) and a picked image both set imagePath and call onAdFinished.
 * onAdFinished forwards a non-empty path to the screen for the current type and then finishes this
 * activity. Views are fetched through getViewById, which keeps findViewById results keyed by id.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.prilaria.word.R;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.util.ImageSaver;
import com.prilaria.word.view.camera2.CameraController;
import com.prilaria.word.view.camera2.CameraFocusView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.internals.AnkoInternals;

@SuppressLint("all")
public final class ScanActivity extends AdActivity implements CameraController.CameraCallback {

    /**
     * Maps view id to View; created lazily in getViewById.
     */
    private HashMap viewCache;
    private String imagePath;
    /**
     * Set by the tabs to 1, 2 or 3; only 2 goes to DistinguishActivity, and 1 and 3 both go to
     * ScanNext1Activity.
     */
    private int scanType = 1;
    private CameraController cameraController;
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    private void startNextActivity(String path) {
        if (this.scanType == 2) {
            AnkoInternals.internalStartActivity(this, DistinguishActivity.class, new Pair[]{TuplesKt.to("path", path)});
        } else {
            // Only ScanNext1Activity receives "type"; it titles 1 as document scan and anything
            // else as image extraction.
            AnkoInternals.internalStartActivity(this, ScanNext1Activity.class, new Pair[]{TuplesKt.to("path", path), TuplesKt.to("type", Integer.valueOf(this.scanType))});
        }
        // The camera screen closes once a path is handed on, so the next screen does not return
        // here.
        finish();
    }

    private void setupClickListeners() {

        // Highlight colour for the selected tab; each listener resets the other two tabs to black.
        int selected = Color.parseColor("#007AFF");
        getViewById(R.id.tv_scan_type1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getViewById(R.id.iv_scan_check1).setVisibility(View.VISIBLE);

                getViewById(R.id.iv_scan_check2).setVisibility(View.INVISIBLE);

                getViewById(R.id.iv_scan_check3).setVisibility(View.INVISIBLE);

                ((TextView) getViewById(R.id.tv_scan_type1)).setTextColor(selected);
                ((TextView) getViewById(R.id.tv_scan_type2)).setTextColor(Color.BLACK);
                ((TextView) getViewById(R.id.tv_scan_type3)).setTextColor(Color.BLACK);

                scanType = 1;
            }
        });
        getViewById(R.id.tv_scan_type2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getViewById(R.id.iv_scan_check1).setVisibility(View.INVISIBLE);

                getViewById(R.id.iv_scan_check2).setVisibility(View.VISIBLE);

                getViewById(R.id.iv_scan_check3).setVisibility(View.INVISIBLE);

                ((TextView) getViewById(R.id.tv_scan_type1)).setTextColor(Color.BLACK);
                ((TextView) getViewById(R.id.tv_scan_type2)).setTextColor(selected);
                ((TextView) getViewById(R.id.tv_scan_type3)).setTextColor(Color.BLACK);

                scanType = 2;
            }
        });
        getViewById(R.id.tv_scan_type3).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getViewById(R.id.iv_scan_check1).setVisibility(View.INVISIBLE);

                getViewById(R.id.iv_scan_check2).setVisibility(View.INVISIBLE);

                getViewById(R.id.iv_scan_check3).setVisibility(View.VISIBLE);

                ((TextView) getViewById(R.id.tv_scan_type1)).setTextColor(Color.BLACK);
                ((TextView) getViewById(R.id.tv_scan_type2)).setTextColor(Color.BLACK);
                ((TextView) getViewById(R.id.tv_scan_type3)).setTextColor(selected);

                scanType = 3;
            }
        });
        // Select the tab matching the current scan type
        View tab = getViewById(R.id.tv_scan_type1);
        // Values other than 2 or 3 keep tab 1; callOnClick runs that tab's listener, so check
        // marks, colours and scanType agree, and an unknown value such as 5 becomes 1.
        switch (this.scanType) {
            case 2:
                tab = getViewById(R.id.tv_scan_type2);
                break;
            case 3:
                tab = getViewById(R.id.tv_scan_type3);
                break;
        }
        tab.callOnClick();


        getViewById(R.id.qib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        getViewById(R.id.qib_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // pickMediaLauncher is only assigned in init after this method returns, so it is
                // read at click time and checked for null.
                ActivityResultLauncher<PickerMediaParameter> launcher = pickMediaLauncher;
                if (launcher != null) {
                    PickerMediaParameter input = new PickerMediaParameter();
                    input.image();
                    // One image at most, which is why the result callback reads only element 0.
                    input.max(1);
                    launcher.launch(input);
                }

            }
        });
        TextureView textureView = (TextureView) this.getViewById(R.id.texture_view);
        // The controller reports back through onCameraError and onPhotoCaptured on this activity.
        cameraController = new CameraController(this, textureView);

        cameraController.setCameraCallback(this);
        getViewById(R.id.camera_focus_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a focus; returning true for every event keeps the
                // gesture's later events coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((CameraFocusView) getViewById(R.id.camera_focus_view)).startFocus(event.getX(), event.getY());
                    CameraController controller = cameraController;
                    if (controller != null) {
                        // The focus view's animation starts before the request, and the
                        // controller's callback ends it.
                        controller.focus(event.getX(), event.getY(), new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                ((CameraFocusView) getViewById(R.id.camera_focus_view)).finishFocus();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }

                return true;
            }
        });
        getViewById(R.id.qib_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CameraController controller = cameraController;
                if (controller != null) {
                    controller.takePicture();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return pdfword.scanning.recognition.R.layout.activity_scan;
    }

    @Override
    protected boolean useLightStatusBar() {
        return false;
    }

    @Override
    protected void onAdFinished() {
        CharSequence path = this.imagePath;
        // A null or empty path means there is nothing to forward yet, so nothing happens.
        if (path == null || path.length() == 0) {
            return;
        }
        startNextActivity(this.imagePath);
    }

    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from findViewById is stored as well, but get still returns null, so an id with no
        // view is looked up again on every call.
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
    public void onCameraError() {
        showSuccessTip(getViewById(R.id.qib_capture), "拍摄异常！");
    }

    @Override
    public void onPhotoCaptured(String path) {
        imagePath = path;
        onAdFinished();
    }

    @Override
    protected void init() {
        // A missing extra keeps the field's default of 1.
        scanType = getIntent().getIntExtra("type", scanType);
        setupClickListeners();
        // The last saved image becomes the album button's thumbnail.
        ImageSaver.loadLastImage(this, new ImageSaver.ImageSaveListener() {
            @Override
            public void onImageSaved(String path) {
                Glide.with(ScanActivity.this).load(path).into((QMUIAlphaImageButton) getViewById(R.id.qib_album));
            }

        });


        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public final void onActivityResult(PickerMediaResult result) {
                if (result.isPicked()) {
                    // The picker was limited to one image, so the first entry is the chosen file.
                    imagePath = result.getResultData().get(0).getPath();
                    onAdFinished();
                }

            }
        });
    }

}
