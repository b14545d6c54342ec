/*
 * Shows a static about screen: init sets up the top bar and fills the version label once the
 * layout from getLayoutId is in place, and the top bar's back control finishes the activity.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prilaria.word.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

@SuppressLint("All")
public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvDesc)
    TextView tvDesc;


    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.n("关于我们");
        topBar.g().setOnClickListener((v)->this.onBackClick(v));
        // The label is built from the literal "V1.1", so no other value reaches it.
        tvVersion.setText("V"+"1.1");
    }


    private void onBackClick(View view) {
        finish();
    }
}
