/*
 * Edits one document's title and body. init fills the fields from the "data" extra when it is
 * present. save, run from the top bar's right button, checks the title and then writes. A new
 * document is inserted with the current time in ms as its dbId. An opened one is written back with
 * updateAll on its dbId. Both paths show a toast and close the screen.
 */
package com.prilaria.word.richDoc;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.entity.DocumentEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pdfword.scanning.recognition.R;

/**
 * Document editor: a title and a text body, saved as a DocumentEntityVo. A new document gets its
 * creation time in ms as dbId; an opened one (extra "data") is updated where its dbId matches.
 */
public class RichEditorActivity extends AdActivity {

    private EditText etTitle;
    private EditText etContent;
    /**
     * Null for a new document; save uses this to choose between inserting and updating.
     */
    private DocumentEntityVo document;

    public static void start(Context context, DocumentEntityVo vo) {
        Intent intent = new Intent(context, RichEditorActivity.class);
        intent.putExtra("data", vo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_editor;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.g().setOnClickListener(v -> finish());
        topbar.n("文档编辑");
        topbar.l(R.mipmap.down_icon, R.id.topbar_right_btn).setOnClickListener(v -> save());
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        document = (DocumentEntityVo) getIntent().getSerializableExtra("data");
        if (document != null) {
            etTitle.setText(document.getTitle());
            etContent.setText(document.getContent());
        }
    }

    private void save() {
        String title = etTitle.getText().toString().trim();
        // The title is trimmed before this check, so a title of only spaces is refused. The body
        // is kept as typed and may be empty.
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = etContent.getText().toString();
        if (document == null) {
            DocumentEntityVo vo = new DocumentEntityVo();
            vo.setTitle(title);
            vo.setContent(content);
            vo.setDbId(System.currentTimeMillis());
            vo.save();
        } else {
            document.setTitle(title);
            document.setContent(content);
            // Every stored row whose dbId matches gets the new title and content.
            document.updateAll("dbId = ?", String.valueOf(document.getDbId()));
        }
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // The screen closes only after a save; a refused title keeps it open with the text in
        // place.
        finish();
    }
}
