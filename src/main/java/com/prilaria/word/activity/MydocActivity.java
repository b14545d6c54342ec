/*
 * Lists saved DocumentEntityVo records newest first and offers share, rename and delete for each.
 * The list is reloaded from the database in every onResume, so changes made elsewhere show when
 * the screen returns. Tapping a row opens it in RichEditorActivity and closes this screen; the
 * row's more button opens a bottom sheet whose choice goes to onSheetActionSelected. Sharing first
 * secures MANAGE_EXTERNAL_STORAGE, then exportToPdf hands the document's HTML, title, A4 size and
 * the external storage root to the a instance and opens the file path its success callback
 * reports.
 */
package com.prilaria.word.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilaria.word.util.FileOpener;
import com.prilaria.word.util.FileUtils;
import com.prilaria.word.util.PermissionHelper;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.adapter.DocumentItemAdapter;
import com.prilaria.word.entity.DocumentEntityVo;
import com.prilaria.word.richDoc.RichEditorActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.uttampanchasara.pdfgenerator.a;

import e.c.a.e_2;

import java.util.List;

import org.litepal.LitePal;

import pdfword.scanning.recognition.R;

/**
 * <pre>
 *     desc   : 我的文档界面
 * </pre>
 */
@SuppressLint("NonConstantResourceId")
public class MydocActivity extends AdActivity {


    @BindView
    RecyclerView list;
    @BindView
    QMUITopBarLayout topBar;
    private DocumentItemAdapter adapter;
    /**
     * Created lazily on the first share and reused; stores a refusal flag keyed by the permission
     * name.
     */
    private PermissionHelper permissionHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydoc_ui;
    }

    @Override
    protected void onAdFinished() {
        // Opens the editor with no document passed in.
        startActivity(new Intent(this, RichEditorActivity.class));
    }

    @Override
    protected void init() {
        topBar.n("我的文档");
        topBar.g().setOnClickListener(this::onBackClick);
        adapter = new DocumentItemAdapter();
        adapter.X(this::onItemClick);
        adapter.setListener(this::onItemMoreClick);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.Q(R.layout.empty_ui1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in init picks up titles and deletions made in the editor or
        // in dialogs.
        loadData();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RichEditorActivity.start(this, this.adapter.getItem(position));
        // Finishing removes this list from the back stack, so leaving the editor does not return
        // here.
        finish();
    }

    private void onItemMoreClick(int pos) {
        showItemActions(this.adapter.getItem(pos));
    }

    private void loadData() {
        List<DocumentEntityVo> data = LitePal.order("id desc").find(DocumentEntityVo.class);
        adapter.T(data);
    }

    private void showRenameDialog(final DocumentEntityVo vo) {
        final QMUIDialog.a builder = new QMUIDialog.a(this);
        builder.t("文档名字").D(vo.getTitle()).F("请输入文档名字").E(InputType.TYPE_CLASS_TEXT)
                .c("取消", (dialog, index) -> dialog.dismiss())
                .c("确定", (dialog, index) -> onRenameConfirmed(builder, vo, dialog, index))
                .g(R.style.QMUI_Dialog).show();
    }

    private void onRenameConfirmed(QMUIDialog.a builder, DocumentEntityVo vo, QMUIDialog dialog, int index) {
        CharSequence text = builder.C().getText();
        // An empty or null name keeps the dialog open and shows a toast; only a non-empty name
        // closes it and saves.
        if (text != null && text.length() > 0) {
            dialog.dismiss();
            vo.setTitle(text.toString());
            // Updates every row whose dbId column equals this document's, e.g. the condition
            // "dbId=7"; only the changed row is then redrawn instead of reloading the list.
            vo.updateAll("dbId=" + vo.getDbId());
            adapter.notifyItemChanged(adapter.w(vo));
            showInfoTip(topBar, "修改成功");
        } else {
            Toast.makeText(this, "请输入文档名字", Toast.LENGTH_SHORT).show();
        }
    }

    private void showItemActions(final DocumentEntityVo vo) {
        QMUIBottomSheet.e_2 builder = new QMUIBottomSheet.e_2(this);
        builder.n(true);
        builder.k("操作");
        builder.i(true);
        builder.j(true);
        builder.o(false);
        builder.p((dialog, itemView, position, tag) ->
                onSheetActionSelected(vo, dialog, itemView, position, tag));

        // The order of these three items fixes the positions 0, 1 and 2 read in
        // onSheetActionSelected.
        builder.m("分享");
        builder.m("重命名");
        builder.m("删除");
        builder.a().show();
    }


    private void onSheetActionSelected(DocumentEntityVo vo, QMUIBottomSheet dialog, View itemView, int position, String tag) {
        // The sheet is closed first, before any follow-up dialog or permission prompt opens.
        dialog.dismiss();
        //分享
        if (position == 0) {
            checkPermissionThenShare(vo);
        }
        //重命名
        else if (position == 1) {
            showRenameDialog(vo);
        }
        //删除
        else {
            // Any position other than 0 or 1 deletes; the list is then reloaded from the database
            // rather than patched in the adapter.
            vo.delete();
            loadData();
        }
    }


    private void checkPermissionThenShare(DocumentEntityVo vo) {
        //权限申请
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this, "XXPermissions");
        }
        if (e.c.a.k.d(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            //有权限，进行分享
            exportToPdf(vo);
        } else {
            // Same rule as the template download: on the vivo channel a stored refusal skips the
            // prompt and points to settings.
            if ("vivo".equals(getString(R.string.channel)) && permissionHelper.getBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", false)) {
                showSuccessTip(topBar, "相关权限被拒绝，该功能无法正常使用，请到设置界面开启权限");
            } else {
                e.c.a.k.m(this).g("android.permission.MANAGE_EXTERNAL_STORAGE").i(new e_2() {
                    @Override
                    public void a(List<String> permissions, boolean never) {
                        permissionHelper.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                        showSuccessTip(topBar, "未授予存储权限，无法分享");

                    }

                    @Override
                    public void b(List<String> permissions, boolean all) {
                        // Only a full grant shares; a partial grant is handled like a refusal.
                        if (all) {
                            //已经同意
                            exportToPdf(vo);
                        } else {
                            permissionHelper.putBoolean("android.permission.MANAGE_EXTERNAL_STORAGE", true);
                            showSuccessTip(topBar, "未授予存储权限，无法分享");
                        }
                    }
                });
            }
        }
    }

    private void exportToPdf(DocumentEntityVo vo) {
        // The stored content is turned into HTML before being passed on with the title.
        String htmlContent = FileUtils.contentToHtml(vo.getContent());
        a generator = new a(this);
        generator.o(vo.getTitle());
        generator.h(false);
        generator.l(null);
        generator.n(PrintAttributes.MediaSize.ISO_A4);
        generator.k(htmlContent);
        // The path passed on is the external storage root, which is why sharing is gated on
        // MANAGE_EXTERNAL_STORAGE.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        generator.m(path);
        generator.j(new a.a_2() {
            @Override
            public void a(String errorMSG) {
                Toast.makeText(MydocActivity.this, "文档创建失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String filePath) {
                // The path reported on success is opened with FileOpener; failure only shows a
                // retry toast.
                FileOpener.open(MydocActivity.this.context, filePath);
            }
        });
        // g() is called last, after every setting and the callback are in place.
        generator.g();
    }
}
