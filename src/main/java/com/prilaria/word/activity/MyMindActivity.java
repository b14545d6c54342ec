/*
 * Lists saved Document records, newest first, and lets the user open or delete them. A tap stores
 * the action and position in pendingAction and pendingPosition and calls showAdOrContinue.
 * onAdFinished later reads those fields on the list's queue: action 1 shows the view/delete menu
 * for the stored item, action 3 opens the editor with no document, and both fields are reset to
 * -1. The editor is DocumentAddActivity started with request code 100, and a RESULT_OK for that
 * code reloads the list from the database into the same list the adapter holds.
 */
package com.prilaria.word.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d.d_2;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.adapter.MindAdapter;
import com.prilaria.word.entity.Document;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

import org.litepal.LitePal;

import pdfword.scanning.recognition.R;

/**
 * <pre>
 *     desc   : 我的思维导图界面
 * </pre>
 */
public class MyMindActivity extends AdActivity {


    @BindView
    RecyclerView list;
    @BindView
    QMUITopBarLayout topBar;
    /**
     * The adapter is built on this instance, so reloads clear and refill it in place rather than
     * replace it.
     */
    private ArrayList<Document> documents;
    private MindAdapter adapter;
    /**
     * -1 means nothing pending; 1 is set by an item tap and 3 opens the editor without a document,
     * both consumed in onAdFinished.
     */
    private int pendingAction = -1;
    private int pendingPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mind_ui;
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        list.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 1) {
                    // Uses the position stored at tap time, so it relies on the list not changing
                    // while the ad runs.
                    Document item = adapter.getItem(pendingPosition);
                    showItemMenu(item);
                } else if (pendingAction == 3) {
                    openDocumentEditor(null);
                }
                // Resetting prevents a later onAdFinished from replaying the same action.
                pendingAction = -1;
                pendingPosition = -1;
            }
        });
    }

    @Override
    protected void init() {
        topBar.n("我的思维导图");
        topBar.g().setOnClickListener(this::onBackClick);

        documents = new ArrayList<>();
        // Sorted by id descending so the latest record comes first; the true flag asks LitePal to
        // load associated data eagerly.
        documents.addAll(LitePal.order("id desc").find(Document.class, true));

        adapter = new MindAdapter(documents);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.Q(R.layout.empty_ui1);

        adapter.X(new d_2() {
            @Override
            public void a(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                pendingAction = 1;
                pendingPosition = position;
                showAdOrContinue();
            }
        });
        showAdWithBanners(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the editor (code 100) reloads; cancelling keeps the list as
        // it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            documents.clear();
            documents.addAll(LitePal.order("id desc").find(Document.class, true));
            adapter.notifyDataSetChanged();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showItemMenu(Document item) {
        String[] items = {"查看", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which follows the items array: 0 is 查看 (view), any other index is 删除 (delete).
                if (which == 0) {
                    openDocumentEditor(item);
                } else {
                    showDeleteConfirm(item);
                }
            }
        });
        builder.show();
    }

    private void showDeleteConfirm(Document item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择");
        builder.setMessage("确定删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The database row is deleted before the adapter is updated, so a later reload
                // also leaves it out.
                LitePal.delete(Document.class, item.getId());
                showWarningTip(topBar, "删除成功");
                adapter.M(item);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void openDocumentEditor(Document item) {
        Intent intent = new Intent(activity, DocumentAddActivity.class);
        // A null item opens the editor with no "data" extra.
        if (item != null) {
            intent.putExtra("data", item);
        }
        // Code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }
}
