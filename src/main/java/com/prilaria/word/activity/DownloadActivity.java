/*
 * Lists the locally stored templates whose downloadFlag is 1 and offers two actions for each.
 * Tapping a row opens a two-choice dialog. The first choice remembers the item and calls
 * showAdOrContinue, and adClose later opens the remembered file. The second choice deletes the
 * database record and the file, then reloads the list. refreshList rebuilds the adapter's data
 * from LitePal each time it runs.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilaria.word.util.FileOpener;
import com.prilaria.word.util.FileUtils;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.ad.AdCloseEvent;
import com.prilaria.word.adapter.DownloadItemAdapter;
import com.prilaria.word.entity.MubanEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import pdfword.scanning.recognition.R;

@SuppressLint("NonConstantResourceId")
public class DownloadActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private DownloadItemAdapter adapter;
    private MubanEntityVo selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void init() {
        topBar.n("模板下载");
        topBar.g().setOnClickListener((v) -> this.onBackClick(v));
        adapter = new DownloadItemAdapter();
        // The lambda passed here forwards the adapter, view and position to onItemClick.
        adapter.X((adapter, view, position) -> this.onItemClick(adapter, view, position));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.Q(R.layout.empty_view1);
        refreshList();
        showAdWithBanners(bannerView, findViewById(R.id.bannerView2));
    }

    private void onBackClick(View view) {
        finish();
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item through the adapter field rather than the parameter of the same name.
        MubanEntityVo item = this.adapter.getItem(position);
        this.showActionDialog(item);
    }

    private void onActionChosen(MubanEntityVo item, DialogInterface dialog, int which) {

        // which is the tapped index in the dialog's items array: 0 for the first entry and 1 for
        // the second.
        if (which == 0) {

            // The item is stored rather than opened now; adClose picks it up after the ad flow.
            selectedItem = item;

            showAdOrContinue();

        } else {

            // Removes the database row first, then the file at the stored path, then reloads so
            // the row disappears.
            item.delete();
            FileUtils.deleteFile(item.getLocalFilePath());
            refreshList();

        }

    }

    /**
     * Opens whichever item was last chosen, once: selectedItem is cleared, so a later ad close on
     * this screen opens nothing.
     */
    @Override
    public void adClose(AdCloseEvent closeEvent) {
        super.adClose(closeEvent);
        if (selectedItem != null) {
            FileOpener.open(this, selectedItem.getLocalFilePath());
            selectedItem = null;
        }
    }

    private void refreshList() {

        // Reads every stored template and keeps only those with downloadFlag equal to 1. For
        // example, flags 1, 0, 1 show two rows.
        List<MubanEntityVo> templates = LitePal.findAll(MubanEntityVo.class);

        List<MubanEntityVo> downloaded = null;
        if (templates != null && templates.size() > 0) {

            downloaded = new ArrayList<>();

            for (MubanEntityVo item : templates) {
                if (1 == item.getDownloadFlag()) {
                    downloaded.add(item);
                }
            }

            if (downloaded.size() > 0) {
                this.adapter.T(downloaded);
            } else {
                // No matching items and no stored templates both end the same way, with null
                // passed to the adapter.
                adapter.T(null);
            }
        } else {
            adapter.T(null);
        }
    }


    private void showActionDialog(MubanEntityVo item) {
        // The order matters: index 0 goes through the ad path and opens the file, and index 1
        // deletes.
        String[] items = {"分享", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(items, (dialog, which) -> onActionChosen(item, dialog, which));
        builder.show();
    }


}
