/*
 * Shows one category's templates in a three-column grid. startTemplateList puts the category id
 * and title into the intent, init builds the grid and loads that category, and showGoods fills the
 * adapter when the reply arrives. A tap stores the item in selectedEntity and starts AdActivity's
 * ad step. onAdFinished then opens MubanDetailActivity with the item passed as JSON and clears the
 * selection.
 */
package com.prilaria.word.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.adapter.MubanImgAdapter;
import com.prilaria.word.decoration.GridSpaceItemDecoration;
import com.prilaria.word.entity.MubanEntityRsp;
import com.prilaria.word.entity.MubanEntityVo;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import f.a.a.e.c;

import i.f.i.r;

import java.util.List;

import pdfword.scanning.recognition.R;

/**
 * The templates of one category (extras "id" and "title"), loaded like the template tab's grid;
 * a tap opens the template's detail after the ad step.
 */
public class TemplateListActivity extends AdActivity {

    private QMUITopBarLayout topbar;
    private MubanImgAdapter adapter;
    /**
     * The tapped template waiting for the ad step to end; null when no tap is pending.
     */
    private MubanEntityVo selectedEntity;

    public static void startTemplateList(Context context, String categoryId, String title) {
        Intent intent = new Intent(context, TemplateListActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template_list;
    }

    @Override
    protected void init() {
        topbar = findViewById(R.id.topbar);
        topbar.n(getIntent().getStringExtra("title"));
        topbar.g().setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.list);
        adapter = new MubanImgAdapter();
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration takes the gap below each row first and the gap between columns second.
        list.addItemDecoration(new GridSpaceItemDecoration(3, e_2.a(this, 12), e_2.a(this, 9)));
        list.setAdapter(adapter);
        adapter.X((clickedAdapter, view, position) -> {
            // Stored rather than opened here, because the detail screen opens only in
            // onAdFinished.
            selectedEntity = adapter.getItem(position);
            showAdOrContinue();
        });
        loadGoods(getIntent().getStringExtra("id"));
    }

    /**
     * Only page 1 is requested; categoryId is the value passed in the "id" extra.
     */
    private void loadGoods(String categoryId) {
        showLoading("加载中...");
        ((f_2) r.n("https://api.templates.example/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
                .v("page", 1)
                .v("categoryItemId", categoryId)
                .b(MubanEntityRsp.class)
                .g(h_2.c(this)))
                .a((c<MubanEntityRsp>) rsp -> showGoods(rsp), (c<Throwable>) error -> {
                    // Both outcomes close the loading dialog; on success this happens in
                    // showGoods.
                    dismissLoading();
                    showWarningTip(topbar, "请求失败，请重试");
                });
    }

    private void showGoods(MubanEntityRsp rsp) {
        dismissLoading();
        List<MubanEntityVo> templates = rsp.getData();
        // At most 21 templates (seven rows of three), as on the template tab.
        if (templates.size() > 21) {
            // For example, a reply of 30 templates keeps items 0 to 20.
            templates = templates.subList(0, 21);
        }
        adapter.T(templates);
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // onAdFinished runs at the end of every ad step, so the detail opens only when a tap is
        // pending.
        if (selectedEntity != null) {
            Intent intent = new Intent(this, MubanDetailActivity.class);
            intent.putExtra("entity", new e.b.b.f_2().r(selectedEntity));
            // Cleared before starting the detail so that a later ad step finds nothing pending and
            // opens nothing.
            selectedEntity = null;
            startActivity(intent);
        }
    }
}
