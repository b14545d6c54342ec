/*
 * Feedback form with two text fields. A submission is accepted when either field holds non-blank
 * text: the screen then shows a success toast and closes; otherwise it shows a no-content toast
 * and stays open. init sets up the top bar, and the submit button reaches onViewClick through the
 * click binding.
 */
package com.prilaria.word.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaria.word.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class AdviceActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent2)
    EditText etContent2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void init() {
        topBar.n("意见反馈").setTextColor(Color.BLACK);
        // The view returned here gets a listener that finishes the activity, just as onBackClick
        // does.
        topBar.k(R.mipmap.icon_black_back, R.id.topbar_right_btn).setOnClickListener((v) -> this.onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }


    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            String content = etContent.getText().toString();
            String contact = etContent2.getText().toString();
            // Either field is enough. For example, empty content with contact "x" is still
            // accepted. Whitespace-only text in both fields counts as empty because of trim.
            if (!content.trim().isEmpty() || !contact.trim().isEmpty()) {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
