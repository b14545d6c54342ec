/*
 * Assigns the activity's four @BindView fields (top bar, result text, search box and search
 * button) from the given root view, using the ids in their annotations. Until this constructor
 * runs, those fields stay null. init uses all four of them, so binding has to finish first. unbind
 * has nothing to clear.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class ProviderActivity_ViewBinding implements Unbinder {

	@UiThread
	public ProviderActivity_ViewBinding(ProviderActivity providerActivity, View view) {
		providerActivity.topBar = c.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		providerActivity.result = c.c(view, R.id.result, "field 'result'", TextView.class);
		providerActivity.search = c.c(view, R.id.search, "field 'search'", EditText.class);
		providerActivity.qibSearch = c.c(view, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
	}

	@Override
	public void unbind() {
		// No references are held, so there is nothing to release.
	}
}
