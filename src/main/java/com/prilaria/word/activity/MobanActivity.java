/*
 * Shows a three-column grid of template preview images and opens TemplateListActivity for the
 * tapped one. templateIds, templateNames and the image list built in init are parallel, so grid
 * position i maps to entry i of each and all three must keep the same length and order. Banner ads
 * are attached through AdActivity.showAdWithBanners.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.adapter.TemplateAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import pdfword.scanning.recognition.R;

@SuppressLint({"NonConstantResourceId"})
public class MobanActivity extends AdActivity {
   // Ids and display names share indexes; openTemplate reads both at the tapped position, so
   // editing one array means editing the other in step.
   private final String[] templateIds = new String[]{"35", "36", "40", "38", "39", "37", "41", "42", "43", "44", "45", "57"};
   private final String[] templateNames = new String[]{"人事行政", "求职简历", "工作计划", "商务合同", "儿童卡通", "毕业论文", "界面演出", "职场办公", "制度管理", "商业计划书", "小升初", "海报宣传"};
   @BindView(R.id.bannerView)
   FrameLayout bannerView;
   @BindView(R.id.list)
   RecyclerView list;
   @BindView(R.id.topbar)
   QMUITopBarLayout topBar;

   private void onBackClick(View view) {
      this.finish();
   }

   private void openTemplate(BaseQuickAdapter adapter, View view, int position) {
      TemplateListActivity.startTemplateList(this, this.templateIds[position], this.templateNames[position]);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_moban_ui;
   }

   @Override
   protected void init() {
      this.topBar.n("精选模版");
      this.topBar.g().setOnClickListener(view -> {
         MobanActivity.this.onBackClick(view);
      });
      List<Integer> images = new ArrayList<>();

      // Preview images are named moban01, moban02, ..., moban10, ...
      for(int index = 1; index <= this.templateNames.length; ++index) {
         String prefix;
         if (index < 10) {
            prefix = "moban0";
         } else {
            prefix = "moban";
         }

         images.add(this.getResources().getIdentifier(new StringBuilder().append(prefix).append(index).toString(), "mipmap", this.getPackageName()));
      }

      BaseQuickAdapter adapter = new TemplateAdapter(images);
      this.list.setLayoutManager(new GridLayoutManager(this, 3));
      this.list.addItemDecoration(new GridSpacingItemDecoration(3, e_2.a(this, 17), false));
      this.list.setAdapter(adapter);
      adapter.X((clickedAdapter, view, position) -> {
         MobanActivity.this.openTemplate(clickedAdapter, view, position);
      });
      // Both banner containers are passed; bannerView2 has no bound field, so it is found by id
      // here.
      this.showAdWithBanners(this.bannerView, this.findViewById(R.id.bannerView2));
   }
}
