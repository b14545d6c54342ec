/*
 * Browses templates by category: a horizontal button list of categories from MubanData and a
 * three-column grid of templates below it. setupCategoryList fills the buttons and at once starts
 * loadGoods for the first category; tapping another category marks it and reloads the grid. The
 * request delivers either showGoods, which fills the grid, or showError, and both dismiss the
 * loading view. A grid tap stores selectedEntity and calls showAdOrContinue, and onAdFinished then
 * opens MubanDetailActivity with an "entity" extra built from that template.
 */
package com.prilaria.word.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilaria.word.util.MubanData;
import com.prilaria.word.activity.MubanDetailActivity;
import com.prilaria.word.ad.AdFragment;
import com.prilaria.word.adapter.MubanImgAdapter;
import com.prilaria.word.adapter.Tab2ButtonAdapter;
import com.prilaria.word.decoration.GridSpaceItemDecoration;
import com.prilaria.word.entity.MubanEntityRsp;
import com.prilaria.word.entity.MubanEntityVo;
import com.qmuiteam.qmui.g.e_2;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import f.a.a.e.c;

import i.f.i.r;

import java.util.List;

import pdfword.scanning.recognition.R;

public class Tab2Fragment extends AdFragment {


    @BindView
    RecyclerView list;
    @BindView
    RecyclerView listButton;


    private Tab2ButtonAdapter buttonAdapter;
    private MubanImgAdapter imageAdapter;

    /**
     * Set on each grid tap and read in onAdFinished.
     */
    private MubanEntityVo selectedEntity;


    /**
     * The button selection is updated before loading, so the highlighted category matches the
     * request that goes out.
     */
    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        buttonAdapter.setSelectedPosition(position);
        loadGoods(buttonAdapter.getItem(position).getCategoryItemId());
    }

    private void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        selectedEntity = imageAdapter.getItem(position);
        showAdOrContinue();
    }

    /**
     * The request carries page 1 and the given categoryId; the response type is MubanEntityRsp,
     * and results go to showGoods or showError.
     */
    private void loadGoods(String categoryId) {
        showLoading("加载中...");
        ((f_2) r.n("https://api.templates.example/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
                .v("page", 1)
                .v("categoryItemId", categoryId)
                .b(MubanEntityRsp.class)
                .g(h_2.c(this)))
                .a((c<MubanEntityRsp>) rsp -> {
                    showGoods(rsp);
                }, (c<Throwable>) error -> {
                    showError(error);
                });
    }

    private void setupCategoryList() {
        buttonAdapter = new Tab2ButtonAdapter();

        listButton.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        listButton.setAdapter(buttonAdapter);

        buttonAdapter.X((adapter, view, position) -> onCategoryClick(adapter, view, position));

        buttonAdapter.T(MubanData.getCategories());

        // 第一个tab默认加载
        loadGoods(MubanData.getCategories().get(0).getCategoryItemId());
    }

    private void setupImageList() {
        imageAdapter = new MubanImgAdapter();

        // The decoration is given the same span count 3 as the layout manager, so both numbers
        // must change together.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.addItemDecoration(new GridSpaceItemDecoration(3, e_2.a(getContext(), 12), e_2.a(getContext(), 9)));
        list.setAdapter(imageAdapter);
        imageAdapter.X((adapter, view, position) -> onImageClick(adapter, view, position));
    }

    private void showGoods(MubanEntityRsp rsp) {
        dismissLoading();

        // The list is taken as is from the response, so getData must not return null here.
        List<MubanEntityVo> templates = rsp.getData();
        // Caps the grid at 21 items, seven full rows of three: a response of 30 shows its first
        // 21, while 12 are shown unchanged. subList returns a view of the original list.
        if (templates.size() > 21) {
            templates = templates.subList(0, 21);
        }
        imageAdapter.T(templates);
    }

    private void showError(Throwable error) {
        dismissLoading();
        // The error itself is not shown; a fixed retry tip is anchored to listButton after the
        // loading view is dismissed.
        showSuccessTip(listButton, "请求失败，请重试");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Categories are set up first, and that step already calls loadGoods before setupImageList
        // creates imageAdapter.
        setupCategoryList();
        setupImageList();
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // Posted to the grid's queue, so the activity starts after the current UI work; nothing
        // opens if no template was tapped.
        list.post(new Runnable() {
            @Override
            public void run() {
                if (selectedEntity != null) {
                    Intent intent = new Intent(getContext(), MubanDetailActivity.class);
                    intent.putExtra("entity", new e.b.b.f_2().r(selectedEntity));
                    startActivity(intent);
                }
            }
        });
    }
}
