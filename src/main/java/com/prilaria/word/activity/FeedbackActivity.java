/*
 * Problem-report form with three text fields. Submitting with any field non-blank shows a success
 * toast and closes; otherwise a no-content toast appears and the screen stays open. The submit
 * button reaches onViewClick through its click annotation.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaria.word.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

public class FeedbackActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.etContent2)
    EditText etContent2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.n("问题反馈");
        topBar.g().setOnClickListener((v) -> this.onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }


    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        if (view.getId()==R.id.btnSubmit){
            String name = etContent1.getText().toString();
            String content = etContent.getText().toString();
            String contact = etContent2.getText().toString();
            // Trimming makes whitespace-only input count as empty. For example, a name of " " with
            // the other two fields empty is rejected.
            if (!name.trim().isEmpty()||!content.trim().isEmpty()||!contact.trim().isEmpty()){
                Toast.makeText(activity,"提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }else{
                Toast.makeText(activity,"未输入内容", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
