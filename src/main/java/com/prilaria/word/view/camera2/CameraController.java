/*
 * Drives one back camera through camera2. open() picks sizes and opens the device, startPreview()
 * builds a session with the TextureView surface and a JPEG ImageReader, focus() and takePicture()
 * send requests on that session, and savePhoto() writes each JPEG the reader delivers. Camera
 * callbacks run on the bg handler thread, while results and errors reach CameraCallback on the
 * main thread. The device, session, request builder and reader are shared fields set up in that
 * order and released together by close(). The active flag tells a late onOpened whether the camera
 * is still wanted.
 */
package com.prilaria.word.view.camera2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.*;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.prilaria.word.App;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Back-camera preview on a TextureView, tap-to-focus and JPEG capture with camera2. The camera
 * opens whenever the TextureView's surface is available, closes when it goes away, and is
 * released for good when the activity (a LifecycleOwner) is destroyed.
 */
public class CameraController {

    /**
     * Both methods are invoked on the main thread through posts to main.
     */
    public interface CameraCallback {
        void onCameraError();

        void onPhotoCaptured(String path);
    }

    private final Activity activity;
    private final TextureView textureView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HandlerThread thread = new HandlerThread("camera");
    private final Handler bg;
    private CameraCallback callback;
    /**
     * close() clears this, so a device that finishes opening afterwards is closed at once instead
     * of being kept.
     */
    private boolean active;
    private CameraDevice device;
    private CameraCaptureSession session;
    /**
     * The preview request builder is kept after the session starts. focus() edits and resends it,
     * so its focus settings carry into the repeating preview.
     */
    private CaptureRequest.Builder preview;
    private ImageReader reader;
    /**
     * The active array size and orientation of the chosen sensor, both read in open(). focus()
     * needs both to map a touch onto the sensor, and takePicture() uses the orientation.
     */
    private Rect sensorArea;
    private int sensorOrientation;
    /**
     * Holds the finish runnable of the latest focus() call, so the next call can cancel its
     * timeout.
     */
    private Runnable focusTimeout;

    public CameraController(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        // The thread must be running before its looper exists. bg then carries camera callbacks
        // and image saving off the main thread.
        thread.start();
        bg = new Handler(thread.getLooper());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture s, int w, int h) { open(); }
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture s, int w, int h) { }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture s) { close(); return true; }
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture s) { }
        });
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    close();
                    // quitSafely lets camera work that is already due finish before the thread
                    // ends.
                    thread.quitSafely();
                }
            });
        }
        // If the surface already exists, the available callback will not fire, so the camera is
        // opened directly.
        if (textureView.isAvailable()) {
            open();
        }
    }

    public void setCameraCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("MissingPermission")
    private void open() {
        // Without the camera permission, openCamera would throw, so an error is reported instead.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            error();
            return;
        }
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                // Only back-facing lenses qualify. The first one found is used, and the method
                // returns after it.
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                sensorArea = c.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                Integer orientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // 90 is assumed when the sensor orientation is not reported.
                sensorOrientation = orientation == null ? 90 : orientation;
                StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // JPEG gets the largest size offered. The preview gets the largest size whose area
                // is at most 1920×1080 and whose aspect ratio matches the JPEG, so the preview has
                // the photo's shape. For a 4000×3000 JPEG, 1920×1080 is skipped as 16:9 and
                // 1440×1080 wins as 4:3 within the area.
                Size jpeg = pick(map.getOutputSizes(ImageFormat.JPEG), Integer.MAX_VALUE, null);
                Size view = pick(map.getOutputSizes(SurfaceTexture.class), 1920 * 1080, jpeg);
                // The surface texture's buffer is set to the preview size. This needs an available
                // surface, which is when open() runs.
                textureView.getSurfaceTexture().setDefaultBufferSize(view.getWidth(), view.getHeight());
                // The reader holds at most two JPEG images at once, and savePhoto runs on bg for
                // each one.
                reader = ImageReader.newInstance(jpeg.getWidth(), jpeg.getHeight(), ImageFormat.JPEG, 2);
                reader.setOnImageAvailableListener(this::savePhoto, bg);
                // Set before openCamera, so onOpened accepts the device unless close() clears this
                // in the meantime.
                active = true;
                manager.openCamera(id, new CameraDevice.StateCallback() {
                    public void onOpened(@NonNull CameraDevice d) { if (active) { device = d; startPreview(); } else { d.close(); } }
                    // A disconnect drops the device without calling onCameraError.
                    public void onDisconnected(@NonNull CameraDevice d) { d.close(); device = null; }
                    public void onError(@NonNull CameraDevice d, int e) { d.close(); device = null; error(); }
                }, bg);
                return;
            }
            // Reached only when no back-facing camera was found.
            error();
        } catch (Exception e) {
            error();
        }
    }

    /** The largest size not above maxArea, with the aspect ratio of ratio when one is given and exists. */
    private static Size pick(Size[] sizes, int maxArea, Size ratio) {
        Size best = null;
        for (Size s : sizes) {
            // Aspect ratios are compared by cross-multiplying, so no rounding is involved.
            // 1440×1080 against 4000×3000 tests 1440·3000 against 1080·4000, both 4,320,000.
            if (s.getWidth() * s.getHeight() <= maxArea && (ratio == null || s.getWidth() * ratio.getHeight() == s.getHeight() * ratio.getWidth())
                    && (best == null || s.getWidth() * s.getHeight() > best.getWidth() * best.getHeight())) {
                best = s;
            }
        }
        // If no size has the ratio, the search is repeated without it. If no size fits within
        // maxArea at all, the first size listed is used.
        return best != null ? best : ratio != null ? pick(sizes, maxArea, null) : sizes[0];
    }

    private void startPreview() {
        try {
            // The session gets both the preview surface and the reader surface, but the repeating
            // request targets only the preview. The reader is filled only by takePicture's
            // request.
            Surface surface = new Surface(textureView.getSurfaceTexture());
            preview = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            preview.addTarget(surface);
            // The preview focuses continuously until a tap switches it to AUTO in focus().
            preview.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            device.createCaptureSession(Arrays.asList(surface, reader.getSurface()), new CameraCaptureSession.StateCallback() {
                public void onConfigured(@NonNull CameraCaptureSession s) {
                    // session is set only once the session is configured, so focus() and
                    // takePicture() treat the camera as not ready before then.
                    session = s;
                    try {
                        s.setRepeatingRequest(preview.build(), null, bg);
                    } catch (Exception e) {
                        error();
                    }
                }

                public void onConfigureFailed(@NonNull CameraCaptureSession s) { error(); }
            }, bg);
        } catch (Exception e) {
            error();
        }
    }

    /**
     * Focuses on the touched view point; onDone runs on the main thread once focus has locked
     * (or failed, or after 3 s).
     */
    public void focus(float x, float y, Function0<Unit> onDone) {
        // done makes onDone run at most once, whichever of the timeout, the focus result or an
        // exception calls finish first.
        AtomicBoolean done = new AtomicBoolean();
        Runnable finish = () -> {
            if (done.compareAndSet(false, true)) {
                main.post(onDone::invoke);
            }
        };
        // The previous call's pending timeout is cancelled before this call arms its own 3000 ms
        // one.
        main.removeCallbacks(focusTimeout);
        focusTimeout = finish;
        main.postDelayed(finish, 3000);
        // If the camera is not ready, finish runs at once, and done stops the timeout from calling
        // onDone again.
        if (session == null || sensorArea == null || textureView.getWidth() == 0) {
            finish.run();
            return;
        }
        // Rotate the view point into sensor coordinates.
        float nx = x / textureView.getWidth(), ny = y / textureView.getHeight();
        // With sensorOrientation 90, a tap at nx 0.25, ny 0.5 gives the sensor point (0.5, 0.75).
        // Orientations other than 90, 180 and 270 use the view point unchanged.
        float[] p = sensorOrientation == 90 ? new float[]{ny, 1 - nx} : sensorOrientation == 180
                ? new float[]{1 - nx, 1 - ny} : sensorOrientation == 270 ? new float[]{1 - ny, nx} : new float[]{nx, ny};
        // The focus area is a square whose side is a fifth of the shorter sensor side. Its centre
        // is clamped so the square stays inside the array. For 4000×3000 and point (0.5, 0.75):
        // half is 300, the centre is (2000, 2250), and the rectangle runs from 1700,1950 to
        // 2300,2550.
        int w = sensorArea.width(), h = sensorArea.height(), half = Math.min(w, h) / 10;
        int cx = Math.max(half, Math.min(w - half, (int) (p[0] * w))), cy = Math.max(half, Math.min(h - half, (int) (p[1] * h)));
        MeteringRectangle area = new MeteringRectangle(new Rect(cx - half, cy - half, cx + half, cy + half),
                MeteringRectangle.METERING_WEIGHT_MAX - 1);
        try {
            preview.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{area});
            // The preview stays in AUTO mode after this, so this method does not bring continuous
            // focus back.
            preview.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            // The START trigger goes out once, in a single capture. The repeating request is then
            // reset to IDLE so that each preview frame does not restart the focus scan.
            preview.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            session.capture(preview.build(), null, bg);
            preview.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            session.setRepeatingRequest(preview.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession s, @NonNull CaptureRequest r, @NonNull TotalCaptureResult result) {
                    Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
                    // A null state counts as done, so devices that do not report it still finish.
                    // Otherwise every completed frame is checked until focus locks, whether it
                    // succeeded or not.
                    if (state == null || state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                            || state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                        finish.run();
                    }
                }
            }, bg);
        } catch (Exception e) {
            finish.run();
        }
    }

    public void takePicture() {
        if (device == null || session == null) {
            error();
            return;
        }
        try {
            CaptureRequest.Builder still = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            still.addTarget(reader.getSurface());
            // getRotation returns 0 to 3 in quarter turns, so multiplying by 90 gives degrees.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            // With sensor orientation 90: display 0 gives 90, display 90 gives 0, and display 270
            // gives 180. Adding 360 keeps the value non-negative before the modulo.
            still.set(CaptureRequest.JPEG_ORIENTATION, (sensorOrientation - rotation + 360) % 360);
            // The JPEG arrives later through the reader's listener, which is savePhoto.
            session.capture(still.build(), null, bg);
        } catch (Exception e) {
            error();
        }
    }

    private void savePhoto(ImageReader r) {
        // acquireLatestImage drops any older queued image. try-with-resources closes the image,
        // which frees one of the reader's two slots.
        try (Image image = r.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            // A JPEG image has one plane that holds the whole encoded file, so its bytes are
            // written out unchanged.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            File dir = new File(App.getInstance().getSavePath());
            dir.mkdirs();
            // The file is named by the current milliseconds and goes in the folder App reports for
            // saving.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            String path = file.getAbsolutePath();
            // The path is handed to the main thread, and callback is read there, so a callback set
            // or cleared in between is honoured.
            main.post(() -> {
                if (callback != null) {
                    callback.onPhotoCaptured(path);
                }
            });
        } catch (Exception e) {
            error();
        }
    }

    private void error() {
        // The call is always posted, so onCameraError runs on the main thread even when the
        // failure happened on bg.
        main.post(() -> {
            if (callback != null) {
                callback.onCameraError();
            }
        });
    }

    private void close() {
        // active is cleared first, so a pending onOpened closes its device. Each field is nulled
        // after closing, so a second close() does nothing.
        active = false;
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
