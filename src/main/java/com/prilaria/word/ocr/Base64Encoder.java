package com.prilaria.word.ocr;

import android.util.Base64;

/**
 * Base64 text of an image for the OCR form field, on one line.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
