/*
 * Shows one template preview and downloads its file. init parses the entity from the "entity"
 * intent extra and fills the title views. It then loads the image URL through Glide into a
 * callback that receives a File, and sizes the zoom view so the image width matches the screen.
 * The top bar's download button goes through showAdOrContinue; onAdFinished then posts
 * checkStoragePermission, which asks for MANAGE_EXTERNAL_STORAGE if needed before calling
 * requestDownloadUrl. That request fetches a download address by goodsId, downloadFile saves under
 * the app download path, and onDownloadSuccess writes size, local path and a download flag back to
 * the entity and saves it.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.p.l.b;
import com.prilaria.word.App;
import com.prilaria.word.util.FileUtils;
import com.prilaria.word.util.PermissionHelper;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.entity.DownloadUrlEntity;
import com.prilaria.word.entity.MubanEntityVo;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;

import i.f.i.r;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pdfword.scanning.recognition.R;

@SuppressLint("NonConstantResourceId")
public class MubanDetailActivity extends AdActivity {

    @BindView
    FrameLayout bannerView;
    @BindView
    TextView tvDesc;
    @BindView
    TextView tvTitle;
    @BindView
    QMUITopBarLayout topbar;
    @BindView
    SubsamplingScaleImageView iv;
    /**
     * Parsed from the intent in init and not null once init returns normally; onDownloadSuccess
     * mutates and saves this same object.
     */
    private MubanEntityVo mubanEntity;
    /**
     * Created on the first permission check and reused; it remembers, under the permission name,
     * that storage access was refused once.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_muban_detail_ui;
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // Posting defers the check to the top bar's UI-thread queue, so the permission request
        // starts after this ad callback has returned.
        topbar.post(this::checkStoragePermission);
    }

    @Override
    protected void init() {
        String json = getIntent().getStringExtra("entity");
        // A parse failure caught as JsonParseException leaves the entity null, the same outcome as
        // a null parse result; both end in finish below.
        try {
            mubanEntity = new e.b.b.f_2().i(json, MubanEntityVo.class);
        } catch (com.google.gson.JsonParseException e) {
            mubanEntity = null;
        }
        if (mubanEntity == null) {
            finish();
            // Returning matters: everything below reads mubanEntity and would fail on null.
            return;
        }
        topbar.n("模版预览");
        topbar.g().setOnClickListener(this::onBackClick);
        // The right-hand icon button is the only entry to the download flow.
        topbar.l(R.mipmap.down_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onDownloadClick);

        tvTitle.setText(mubanEntity.getTitle());
        tvDesc.setText(mubanEntity.getTitle());
        com.bumptech.glide.b.v(this).m().s0(mubanEntity.getImgUrl())
                .m0(new com.bumptech.glide.p.k.c<File>() {
                    @Override
                    public void g(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void b(@NonNull File resource, @Nullable b<? super File> transition) {
                        // Minimum and maximum scale are both set to the fit scale, so zoom stays
                        // fixed at that value; for a 1080 px wide screen and a 540 px wide image
                        // that scale is 2.0. The initial state uses the same scale anchored at
                        // (0,0). Each calcFitScale call decodes the file bounds again.
                        iv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        iv.setMinScale(calcFitScale(resource));
                        iv.setMaxScale(calcFitScale(resource));
                        iv.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(calcFitScale(resource), new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    }
                });

        showAdWithBanners(bannerView, findViewById(R.id.bannerView2));
    }

    // Scale that fits the image width to the screen width
    private float calcFitScale(File resource) {
        int screenWidth = e_2.h(this.context);
        // Float division because getImageWidth returns float: 1080 / 720f gives 1.5.
        return screenWidth / getImageWidth(resource);
    }

    private float getImageWidth(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated and decodeFile returns no
        // bitmap; the width arrives in outWidth.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth;
    }

    private void downloadFile(String url) {
        // The substring keeps the leading slash, so a url ending in /files/a.docx yields the
        // download path followed by "/a.docx".
        String path = App.getInstance().getDownloadPath() + url.substring(url.lastIndexOf("/"));
        // The same path string is handed to onDownloadSuccess, which uses it to find the saved
        // file.
        r.n(url).c(path)
                .g(h_2.c(this))
                .a(result -> onDownloadSuccess(path, result), this::onDownloadFailed);
    }

    private void onDownloadSuccess(String path, String result) throws IOException {
        // Closes the loading state opened in requestDownloadUrl.
        dismissLoading();
        File file = new File(path);
        // The three fields are set before save() so the stored record reflects the finished
        // download; 1 is the flag value written for a completed download.
        mubanEntity.setFileSize(FileUtils.getFileSize(file));
        mubanEntity.setLocalFilePath(path);
        mubanEntity.setDownloadFlag(1);
        mubanEntity.save();
        Log.d("--------", "保存路径: " + path);
        // Trims the shared-storage prefix for display: "/storage/emulated/0/Download/a.docx" shows
        // as "Download/a.docx"; any path without that prefix shows as an empty string.
        path = path.contains("/storage/emulated/0/") ? path.replace("/storage/emulated/0/", "") : "";
        Toast.makeText(activity, "下载成功,保存路径：" + path, Toast.LENGTH_SHORT).show();
    }

    private void onDownloadFailed(Throwable throwable) {
        dismissLoading();
        showSuccessTip(iv, "下载失败");
    }

    private void requestDownloadUrl() {
        // The loading indicator opened here is dismissed on every exit: URL failure, missing
        // address, download failure or download success.
        showLoading("正在下载");
        // The entity id is sent as the goodsId parameter.
        r.n("https://api.example/v1/down/addr").v("goodsId", mubanEntity.getEntityId())
                .b(DownloadUrlEntity.class)
                .g(h_2.c(this))
                .a(this::onDownloadUrlReceived, this::onDownloadUrlFailed);
    }

    private void onDownloadUrlReceived(DownloadUrlEntity entity) {
        // Both the data object and its address must be present; otherwise the flow stops here with
        // the failure tip.
        if (entity.getData() != null && entity.getData().getDownAddr() != null) {
            downloadFile(entity.getData().getDownAddr());
        } else {
            dismissLoading();
            showSuccessTip(iv, "下载失败");
        }
    }

    private void onDownloadUrlFailed(Throwable throwable) {
        dismissLoading();
        showSuccessTip(iv, "下载失败");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDownloadClick(View view) {
        // The download continues only once onAdFinished runs, which posts the permission check.
        showAdOrContinue();

    }

    private void checkStoragePermission() {
        //权限申请
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this, "XXPermissions");
        }
        // With the permission already granted, the download starts at once without prompting.
        if (e.c.a.k.d(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            //有权限，进行下一步
            requestDownloadUrl();
        } else {
            // On the vivo channel a stored refusal stops further prompting and points the user to
            // settings; other channels prompt again each time.
            if ("vivo".equals(getString(R.string.channel)) && permissionHelper.getBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", false)) {
                showSuccessTip(iv, "相关权限被拒绝，该功能无法正常使用，请到设置界面开启权限");
            } else {
                e.c.a.k.m(this).g("android.permission.MANAGE_EXTERNAL_STORAGE").i(new e.c.a.e_2() {
                    @Override
                    public void a(List<String> permissions, boolean never) {
                        // Records the refusal so the vivo branch above can skip the prompt next
                        // time.
                        permissionHelper.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                        showSuccessTip(iv, "未授予存储权限，下载无法保存");

                    }

                    @Override
                    public void b(List<String> permissions, boolean all) {
                        // Only a full grant starts the download; a partial grant is handled like a
                        // refusal.
                        if (all) {
                            //已经同意
                            requestDownloadUrl();
                        } else {
                            permissionHelper.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                            showSuccessTip(iv, "未授予存储权限，下载无法保存");
                        }
                    }
                });
            }
        }
    }
}
