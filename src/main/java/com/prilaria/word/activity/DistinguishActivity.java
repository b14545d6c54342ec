/*
 * Extracts text from an image file. init reads the "path" extra, shows the image, starts
 * recognition, and wires the copy and share buttons to the editable result text. recognizeImage
 * updates a call counter, then reads and Base64-encodes the file on a background thread. It hands
 * the string to the OCR client on the UI thread, and the client's callback either fills the text
 * field or shows an error. Views are looked up through getViewById, which caches each id's view
 * for the activity's life.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilaria.word.App;
import com.prilaria.word.R;
import com.prilaria.word.util.FileUtils;
import com.prilaria.word.util.PermissionHelper2;
import com.prilaria.word.ocr.Base64Encoder;
import com.prilaria.word.ocr.BaiduOcrClient;
import com.prilaria.word.ocr.OcrCallback;
import com.prilaria.word.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

/**
 * 图片识别
 */
public final class DistinguishActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return pdfword.scanning.recognition.R.layout.activity_distinguish;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        ((QMUITopBarLayout) getViewById(R.id.top_bar)).n("图片文字提取");
        ((QMUITopBarLayout) getViewById(R.id.top_bar)).g().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("path");
        // With no path there is nothing to show or recognize, so the screen closes before any ad,
        // image load or request starts.
        if (path == null || path.length() == 0) {
            finish();
            return;
        }
        showAdWithBanners((FrameLayout) getViewById(R.id.fl_banner), (FrameLayout) getViewById(R.id.fl_banner2));

        // 显示图片
        Glide.with(DistinguishActivity.this).load(path).into((ImageView) getViewById(R.id.iv_image));
        // 识别文字
        recognizeImage(path);

        EditText et_distinguish = (EditText) getViewById(R.id.et_distinguish);
        // Lets the text field scroll inside a scrolling parent: while the field can scroll, the
        // parent is told not to intercept the gesture. Returning false leaves the field's normal
        // touch handling in place.
        et_distinguish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                if (isEditTextScrollable()) {
                    et_distinguish.getParent().requestDisallowInterceptTouchEvent(true);
                    // Lifting the finger hands touch interception back to the parent.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        et_distinguish.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        getViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String editString = et_distinguish.getText().toString();
                // An empty field gets a warning instead of a clipboard write. The share button
                // below follows the same rule.
                if (editString.length() == 0) {
                    showWarning(getViewById(R.id.top_bar), "无内容可复制");
                } else {
                    App.getInstance().copyToClipboard(editString);
                }
            }
        });

        getViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String editString = et_distinguish.getText().toString();
                if (editString.length() == 0) {
                    showWarning(getViewById(R.id.top_bar), "无内容可分享");
                } else {
                    FileUtils.shareText(DistinguishActivity.this, editString);
                }
            }
        });

    }

    /**
     * maxYPosition is the layout height minus the visible height between the compound paddings.
     * For example, layout 800, view 500, top padding 20 and bottom padding 30 give inner 480 and
     * max 800 - 450 = 350; at scrollY 0 the check 0 < 349 returns true. When the text is shorter
     * than the view, max is negative (say -100), and at scrollY 0 the method returns false.
     */
    private final boolean isEditTextScrollable() {
        EditText et_distinguish = (EditText) getViewById(R.id.et_distinguish);
        int scrollYPosition = et_distinguish.getScrollY();
        Layout layout = et_distinguish.getLayout();
        int layoutHeight = layout.getHeight();
        int innerHeight = et_distinguish.getHeight() - et_distinguish.getCompoundPaddingTop();
        int maxYPosition = layoutHeight - (innerHeight - et_distinguish.getCompoundPaddingBottom());
        return (maxYPosition != 0 && (scrollYPosition > 0 || scrollYPosition < maxYPosition - 1));
    }

    /**
     * The "times" counter starts from a default of 1 and is stored as 2, 3, 4, 5 over four calls.
     * The fifth call reads 5 and clears the store, and the sixth starts again from 1. Every call
     * goes on to recognize the image.
     */
    private void recognizeImage(String path) {

        PermissionHelper2 sp = new PermissionHelper2(activity, "sp");
        int count = sp.getInt("times", 1);
        if (count >= 5) {
            sp.clear();
        } else {
            count++;
            sp.putInt("times", count);
        }

        showLoading("正在提取...");
        // Kotlin's thread helper starts the thread at once (first argument true) as a non-daemon
        // thread with the default class loader, name and priority; invoke runs the body.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            public final void extractAndRecognize() {
                byte[] readBytes = FileUtils.readBytes(path);
                // A failed read is reported as a file error, and no OCR request is made.
                if (readBytes == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            showError(getViewById(R.id.top_bar), "文件错误");
                        }
                    });
                } else {
                    String base64 = Base64Encoder.encode(readBytes);
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // The OCR call starts from the UI thread and passes this activity as
                            // the LifecycleOwner for its requests.
                            BaiduOcrClient.recognize(DistinguishActivity.this, base64, new OcrCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    dismissLoading();

                                    // The client puts a newline after each recognized line, so an
                                    // empty result means no lines came back.
                                    if (result.length() == 0) {
                                        showWarning(getViewById(R.id.top_bar), "未识别到内容");
                                    } else {
                                        ((EditText) getViewById(R.id.et_distinguish)).setText(result);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    dismissLoading();
                                    showError(getViewById(R.id.top_bar), msg);
                                }
                            });
                        }
                    });

                }
            }

            @Override
            public Unit invoke() {
                this.extractAndRecognize();
                return Unit.INSTANCE;
            }
        });

    }

    /**
     * Created lazily; maps a view id to the view found for it.
     */
    private HashMap viewCache;

    /**
     * Looks in the cache first and falls back to findViewById, storing the result. A null result
     * is stored too, but get still returns null for it, so that id is searched again on each call.
     */
    public View getViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
