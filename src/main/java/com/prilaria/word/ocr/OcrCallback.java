/*
 * Carries either a result string or an error message, both at each step of the OCR chain and to
 * the callers of recognize.
 */
package com.prilaria.word.ocr;

// 回调接口
public interface OcrCallback {
    void onSuccess(String result);
    void onFailure(String errorMsg);
}
