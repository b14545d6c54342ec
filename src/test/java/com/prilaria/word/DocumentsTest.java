/*
 * Exercises the rich-document editor, the document list, the mind-map editor and the mind-map list
 * against LitePal storage, driving each screen through clicks and dialogs. Helpers find views by
 * text in the latest dialog or a view tree, type into a dialog's first EditText and confirm, and
 * print a TreeView's model as one nested string. Whole tree states can then be compared in one
 * assertion. Mind-map tests cover editing, saving, reopening, the read-only sample case and undo
 * and redo; list tests cover order, rename, PDF sharing, delete and open.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.DocumentAddActivity;
import com.prilaria.word.activity.MyMindActivity;
import com.prilaria.word.activity.MydocActivity;
import com.prilaria.word.entity.Document;
import com.prilaria.word.entity.DocumentEntityVo;
import com.prilaria.word.entity.DocumentItem;
import com.prilaria.word.richDoc.RichEditorActivity;
import com.prilaria.word.view.document.TreeView;
import com.prilaria.word.view.document.model.TreeNode;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import pdfword.scanning.recognition.R;

/** Rich documents and mind maps, stored through LitePal. */
public class DocumentsTest extends JobTest {

    /**
     * Returns the last match in traversal order. An empty result throws IndexOutOfBoundsException,
     * so each call also asserts that the text is shown.
     */
    private static View find(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(out.size() - 1);
    }

    private static View dialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first: returns the first EditText in child order, or null when the subtree has none; a
     * view that is not a group skips the loop and is tested itself.
     */
    private static EditText edit(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /**
     * Needs an input field in the latest dialog; without one, edit returns null and setText
     * throws.
     */
    private static void enter(String text) {
        edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
        dialog("确定").performClick();
    }

    /**
     * Pre-order print of a node's value, then its children comma-joined in parentheses, with no
     * parentheses on a leaf. A root with child A, which has child C2, prints as 主题内容(A(C2)).
     */
    private static String dump(TreeNode<String> n) {
        return n.getValue() + (n.getChildren().isEmpty() ? "" : n.getChildren().stream()
                .map(DocumentsTest::dump).collect(Collectors.joining(",", "(", ")")));
    }

    private static String tree(Activity a) {
        return dump(((TreeView) a.findViewById(R.id.tree_view)).getTreeModel().getRoot());
    }

    /**
     * Gives the drawable levels of the undo and redo icons as "undo redo". The tests expect "0 1"
     * after fresh edits and "1 0" once everything is undone.
     */
    private static String levels(Activity a) {
        return ((ImageView) a.findViewById(R.id.iv_document_add_back)).getDrawable().getLevel() + " "
                + ((ImageView) a.findViewById(R.id.iv_document_add_reback)).getDrawable().getLevel();
    }

    private static void add(Activity a, int button, String text) {
        a.findViewById(button).performClick();
        enter(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(Activity a, String title, String content) {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_content)).setText(content);
        a.findViewById(R.id.topbar_right_btn).performClick();
    }

    /**
     * Storage permissions are granted before launch. A null document opens an empty map; otherwise
     * the document goes in the "data" extra so that map is loaded.
     */
    private static DocumentAddActivity mindEditor(Document doc) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentAddActivity.class);
        return Robolectric.buildActivity(DocumentAddActivity.class, doc == null ? intent : intent.putExtra("data", doc)).setup().get();
    }

    /**
     * A new document's dbId must hold its creation time, so it falls between the clock read before
     * the editor opened and the clock after saving. Reopening and saving again must update that
     * same row instead of adding a second one.
     */
    @Test
    public void newDocumentGetsCreationTimeAndEditingKeepsIt() {
        long before = System.currentTimeMillis();
        RichEditorActivity editor = Robolectric.buildActivity(RichEditorActivity.class).setup().get();
        write(editor, "Plan", "first");
        DocumentEntityVo vo = LitePal.findAll(DocumentEntityVo.class).get(0);
        assertTrue(vo.getDbId() >= before && vo.getDbId() <= System.currentTimeMillis());

        RichEditorActivity.start(editor, vo);
        // The second editor is built from the intent the first one started, and it must show the
        // stored content, as the next assertion checks.
        editor = Robolectric.buildActivity(RichEditorActivity.class, nextStarted(editor)).setup().get();
        assertEquals("first", ((EditText) editor.findViewById(R.id.et_content)).getText().toString());
        write(editor, "Plan B", "second");
        List<DocumentEntityVo> all = LitePal.findAll(DocumentEntityVo.class);
        assertEquals(1, all.size());
        assertEquals(vo.getDbId(), all.get(0).getDbId());
        assertEquals("Plan B", all.get(0).getTitle());
        assertEquals("second", all.get(0).getContent());
    }

    @Test
    public void myDocumentsRenameShareDeleteAndOpen() throws Exception {
        for (String title : new String[]{"Old", "New"}) {
            DocumentEntityVo vo = new DocumentEntityVo();
            vo.setTitle(title);
            vo.setContent("hello " + title + "\n第二季度收入增长");
            // The ids 1000 and 2000 fix the order: row 0 shows New, the larger id, and row 1 shows
            // Old.
            vo.setDbId(title.equals("Old") ? 1000 : 2000);
            vo.save();
        }
        MydocActivity a = Robolectric.buildActivity(MydocActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        idle();
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(1).findViewById(R.id.more).performClick();
        dialog("重命名").performClick();
        // An empty name brings a toast and keeps the stored title; the rename dialog is still the
        // latest one, so the next enter types into it again.
        enter("");
        assertEquals("请输入文档名字", ShadowToast.getTextOfLatestToast());
        assertEquals("Old", LitePal.where("dbId = ?", "1000").find(DocumentEntityVo.class).get(0).getTitle());
        enter("Renamed");
        assertEquals("Renamed", LitePal.where("dbId = ?", "1000").find(DocumentEntityVo.class).get(0).getTitle());

        // A registered external directory gives the export a place to write, and the PDF is
        // expected at its root as New.pdf.
        ShadowEnvironment.addExternalDir("sd");
        list.getChildAt(0).findViewById(R.id.more).performClick();
        dialog("分享").performClick();
        Intent view = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File pdf = new File(Environment.getExternalStorageDirectory(), "New.pdf");
        try (PDDocument doc = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text.contains("hello New") && text.contains("第二季度收入增长"));
            // 842 points is the height of an A4 page, checked to within one point.
            assertEquals(842, doc.getPage(0).getMediaBox().getHeight(), 1);
        }

        // Row 0 is New, so deleting it leaves only the renamed Old in storage and in the adapter.
        // Tapping that row opens it in the rich editor and finishes the list.
        list.getChildAt(0).findViewById(R.id.more).performClick();
        dialog("删除").performClick();
        idle();
        assertEquals(1, LitePal.findAll(DocumentEntityVo.class).size());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent open = nextStarted(a);
        assertEquals(RichEditorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Renamed", ((DocumentEntityVo) open.getSerializableExtra("data")).getTitle());
        assertTrue(a.isFinishing());
    }

    /**
     * Asking for a sibling on the bare root is refused. The expected tree 主题内容(A(C2)) shows that B
     * went under A and C next to B, so after C is renamed and B deleted, only A → C2 is left.
     */
    @Test
    public void mindMapEditSaveReopenAndReadOnly() {
        DocumentAddActivity a = mindEditor(null);
        TreeView tree = a.findViewById(R.id.tree_view);
        a.findViewById(R.id.iv_document_add_sibling).performClick();
        assertEquals("该主题不支持此操作！", ShadowToast.getTextOfLatestToast());
        // The empty entry is refused with a toast while the dialog stays up, and the following
        // enter supplies A in that same dialog.
        add(a, R.id.iv_document_add_child, "");
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        enter("A");
        add(a, R.id.iv_document_add_child, "B");
        add(a, R.id.iv_document_add_sibling, "C");
        find(tree, "C").performLongClick();
        dialog("编辑").performClick();
        enter("C2");
        find(tree, "B").performLongClick();
        dialog("删除").performClick();
        assertEquals("主题内容(A(C2))", tree(a));

        a.onBackPressed();
        // dialog throws unless the unsaved-changes prompt is showing, so this line checks the
        // prompt; cancelling keeps the editor open.
        dialog("文档还未保存确认退出吗?");
        dialog("取消").performClick();
        a.findViewById(R.id.topbar_right_btn).performClick();
        enter("");
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        enter("Map");
        assertEquals(MyMindActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        Document doc = LitePal.findAll(Document.class, true).get(0);
        assertEquals("Map", doc.getTitle());
        DocumentItem top = doc.getDocumentItems().get(0);
        // The top item's children are looked up by its id, and the first child must hold C2 as its
        // secondary theme, matching the A → C2 branch.
        assertEquals("C2", top.getDocumentItems(String.valueOf(top.getId())).get(0).getSecondaryTheme());

        assertEquals("主题内容(A(C2))", tree(mindEditor(doc)));
        // With flag 0 the reopened editor must refuse to add a topic and show a toast.
        doc.setFlag(0);
        mindEditor(doc).findViewById(R.id.iv_document_add_child).performClick();
        assertEquals("这是示例文档，不支持修改！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoAndRedoWalkTheHistory() {
        DocumentAddActivity a = mindEditor(null);
        TreeView tree = a.findViewById(R.id.tree_view);
        View back = a.findViewById(R.id.iv_document_add_back);
        View redo = a.findViewById(R.id.iv_document_add_reback);
        add(a, R.id.iv_document_add_child, "A");
        add(a, R.id.iv_document_add_sibling, "B");
        find(tree, "A").performLongClick();
        dialog("编辑").performClick();
        enter("A2");
        find(tree, "A2").performLongClick();
        dialog("删除").performClick();
        assertEquals("0 1", levels(a));

        // Four actions were taken, so four undos walk back to the bare root and the fifth changes
        // nothing; redo then replays them in order, and its fifth press is also idle.
        String[] undone = {"主题内容(A2,B)", "主题内容(A,B)", "主题内容(A)", "主题内容", "主题内容"};
        for (String state : undone) {
            back.performClick();
            assertEquals(state, tree(a));
        }
        assertEquals("1 0", levels(a));
        String[] redone = {"主题内容(A)", "主题内容(A,B)", "主题内容(A2,B)", "主题内容(B)", "主题内容(B)"};
        for (String state : redone) {
            redo.performClick();
            assertEquals(state, tree(a));
        }
        assertEquals("0 1", levels(a));

        // Two undos return to 主题内容(A,B). Adding C there must drop the redo branch, so redo does
        // nothing; two undos then remove C and B, leaving 主题内容(A).
        back.performClick();
        back.performClick();
        add(a, R.id.iv_document_add_child, "C");
        assertEquals("0 1", levels(a));
        redo.performClick();
        back.performClick();
        back.performClick();
        assertEquals("主题内容(A)", tree(a));
    }

    /**
     * Two maps are saved with equal times, and New, saved second, must be listed first. Menu item
     * 0 opens the editor for result with request code 100 and that document, and a RESULT_OK
     * return keeps New on top. Item 1 asks for confirmation, and the positive button deletes New
     * from storage and from the list.
     */
    @Test
    public void myMindMapsOpenAndDelete() {
        for (String title : new String[]{"Old", "New"}) {
            Document doc = new Document();
            doc.setTitle(title);
            doc.setTime("1月01日 10:00");
            doc.save();
        }
        MyMindActivity a = Robolectric.buildActivity(MyMindActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        idle();
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult view = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, view.requestCode);
        assertEquals(DocumentAddActivity.class.getName(), view.intent.getComponent().getClassName());
        assertEquals("New", ((Document) view.intent.getSerializableExtra("data")).getTitle());
        shadowOf(a).receiveResult(view.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Old", LitePal.findAll(Document.class).stream().map(Document::getTitle).collect(Collectors.joining()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Old", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
