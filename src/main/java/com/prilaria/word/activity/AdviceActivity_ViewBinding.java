/*
 * Binds an AdviceActivity to its layout. The top bar and both text fields are assigned from source
 * by id, and the submit button gets a click listener that forwards to onViewClick. A missing or
 * mistyped view makes the constructor throw an exception that names the field or method.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class AdviceActivity_ViewBinding implements Unbinder {

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }

    });
  }

  @Override
  public void unbind() {
  }

}
