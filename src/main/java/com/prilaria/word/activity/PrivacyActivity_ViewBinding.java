/*
 * Assigns the activity's two @BindView fields from the given root view, using the ids named in
 * their annotations. Until this constructor runs, webView and topBar stay null. unbind has nothing
 * to clear.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class PrivacyActivity_ViewBinding implements Unbinder {

	@UiThread
	public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View view) {

		privacyActivity.webView = c.c(view, R.id.webView, "field 'webView'", WebView.class);
		privacyActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
	}

	@Override
	public void unbind() {
		// No references are held, so there is nothing to release.
	}
}
