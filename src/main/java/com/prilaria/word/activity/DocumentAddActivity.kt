/*
 * Hosts a mind-map style document editor: it builds a tree view either from a stored Document and
 * its nested DocumentItems or from a fresh root node, then lets the user insert, edit and delete
 * nodes through dialogs. Every edit is pushed onto an operation list that back() and redo() walk
 * with operationIndex, and the image levels of the two undo and redo icons double as their enabled
 * flags. Saving rewrites the whole tree to LitePal, deleting any earlier rows first. Nothing is
 * set up until the storage permission callback reports success.
 */
package com.prilaria.word.activity

import android.Manifest
import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.prilaria.word.ad.AdActivity
import com.prilaria.word.entity.Document
import com.prilaria.word.entity.DocumentItem
import com.prilaria.word.entity.DocumentOp
import com.prilaria.word.util.DensityUtil
import com.prilaria.word.view.document.NodeView
import com.prilaria.word.view.document.TreeLayoutManager
import com.prilaria.word.view.document.model.TreeModel
import com.prilaria.word.view.document.model.TreeNode
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.c
import e.c.a.e_2
import e.c.a.k
import kotlinx.android.synthetic.main.activity_document_add.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import pdfword.scanning.recognition.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DocumentAddActivity : AdActivity() {

    /**
     * Set by setupTree: true when the intent carried no Document. It decides whether saving must
     * first delete old rows and whether leaving always asks for confirmation.
     */
    private var isNewDocument = false
    private var treeModel: TreeModel<String>? = null
    private var insertSiblingDialog: QMUIDialog? = null
    private var insertChildDialog: QMUIDialog? = null
    private var titleDialog: QMUIDialog? = null
    /**
     * A flag of 0 marks a read-only sample, checked by isReadOnly and doOnBackPressed; new
     * documents are given flag 1.
     */
    private var document = Document()
    /**
     * Operations that are undone stay in this list and are also put in undoneOperations until the
     * next pushOperation drops them, so redo can step forward again.
     */
    private val operations = ArrayList<DocumentOp>()
    private val undoneOperations = ArrayList<DocumentOp>()
    /**
     * Points at the last applied operation, so -1 means there is nothing to undo.
     */
    private var operationIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_document_add
    }

    /**
     * Both icons start at level 1, which back() and redo() read as having nothing to do.
     */
    override fun init() {
        topbar.g().setOnClickListener { doOnBackPressed() }
        topbar.l(R.mipmap.down_icon, R.id.topbar_right_btn).setOnClickListener { checkTitleAndSave() }
        iv_document_add_back.setImageLevel(1)
        iv_document_add_reback.setImageLevel(1)
        requestStoragePermission()
        showAdWithBanners(bannerView, bannerView2)
    }

    fun opTreeView(v: View) {
        when (v) {
            iv_document_add_back ->
                //返回上一步操作
                back()
            iv_document_add_reback ->
                //向前进行至下一步操作
                redo()
            iv_document_add_sibling ->
                //插入同级主题内容
                showInsertSiblingDialog()
            iv_document_add_child ->
                //插入下一级主题内容
                showInsertChildDialog()

        }
    }

    /**
     * Node width and height are both 40dp converted to pixels.
     */
    private fun setupTree() {
        val nodeSize = DensityUtil.dp2px(applicationContext, 40.0f)
        tree_view.treeLayoutManager = TreeLayoutManager(nodeSize, nodeSize)
        tree_view.setTreeViewItemLongClick {
            var node = (it as NodeView).treeNode;
            showNodeMenu(node);
        }
        // A Document passed as the "data" extra is edited in place; anything else, including a
        // missing extra, starts a new document with a single root node.
        val extra = intent.getSerializableExtra("data")
        if (extra != null && extra is Document) {
            isNewDocument = false
            document = extra
            loadDocument()
        } else {
            isNewDocument = true
            document.flag = 1
            val topicNode = TreeNode("主题内容")
            val treeModel = TreeModel(topicNode)
            this.treeModel = treeModel
            tree_view.treeModel = treeModel
        }
        tree_view.refresh()

    }

    /**
     * Opened by a long press on a node. A deletion is recorded like every other edit, so back()
     * can put the node back with restoreNode.
     */
    private fun showNodeMenu(node: TreeNode<String>) {
        if (isReadOnly()) return
        val builder = QMUIDialog.c(this)
        builder.t(node.value)
        // Index 0 edits the node; index 1 deletes it and records a delete op (action 2) that undo
        // can restore.
        builder.C(arrayOf("编辑", "删除")) { dialog, which ->
            when (which) {
                0 -> {
                    showEditDialog(node)
                }
                1 -> {
                    tree_view.removeNode(node)
                    pushOperation(DocumentOp(node, 0, 2))
                }
            }
            dialog.dismiss()
        }
        builder.f().show()

    }

    /**
     * The root shows mainTheme, and the stored items are attached beneath it recursively.
     */
    private fun loadDocument() {
        val topicNode = TreeNode(document.mainTheme)
        val treeModel = TreeModel(topicNode)
        this.treeModel = treeModel
        tree_view.treeModel = treeModel
        val items = document.documentItems
        loadChildNodes(topicNode, items)
    }

    /**
     * Example: with operations [A, B, C] and index 2, the first call undoes C, adds it to
     * undoneOperations and moves the index to 1, which also enables the redo icon.
     */
    private fun back() {
        if (iv_document_add_back.drawable.level == 1) return
        val op = operations[operationIndex]
        // action: 0 = insert, 1 = update, 2 = delete
        when (op.action) {
            0 -> {
                tree_view.removeNode(op.node)
                undoneOperations.add(op)
                retreatOperationIndex()
            }
            // Edits swap values. If "x" was edited to "y", the op holds "x"; undoing shows "x" and
            // replaces the op with one holding "y", so redo can swap it back.
            1 -> {
                val oldValue = op.node.value
                val node = tree_view.updateNode(op.node, op.updateValue)
                val undoOp = DocumentOp(node, oldValue, 0, 1)
                operations[operationIndex] = undoOp
                undoneOperations.add(undoOp)
                retreatOperationIndex()
            }
            2 -> {
                tree_view.restoreNode(op.node)
                undoneOperations.add(op)
                retreatOperationIndex()
            }
        }
        // Once the first operation is undone, the undo icon is disabled again.
        if (operationIndex < 0) {
            iv_document_add_back.setImageLevel(1)
        }
    }

    private fun showInsertSiblingDialog() {
        if (isReadOnly()) return
        val currentNode = tree_view.currentFocusNode
        // The root has no parent, so it cannot get a sibling and only the toast is shown.
        val parent = currentNode.getParent()
        if (parent == null) {
            Toast.makeText(this, "该主题不支持此操作！", Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog is built once and reused, so the confirm lambda keeps its reference to this
        // same builder.
        if (insertSiblingDialog == null) {
            val builder = QMUIDialog.a(this)
            builder.t("插入同级")
            builder.F("在此输入内容...")
            builder.E(InputType.TYPE_CLASS_TEXT)
            builder.c("取消", SiblingCancelListener)
            builder.c("确定") { dialog, i ->
                val editText = builder.C()
                val text = editText.text.toString()
                if (!TextUtils.isEmpty(text)) {
                    // The input is cleared before the dialog closes so that the reused dialog
                    // opens empty next time.
                    editText.setText("")
                    val node = tree_view.addSiblingNode(text)
                    pushOperation(DocumentOp(node, 1, 0))
                    dialog.dismiss()
                } else {
                    Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show()
                }
            }
            insertSiblingDialog = builder.f()
        }
        insertSiblingDialog?.show()
    }

    /**
     * Example: with [A, B, C] after undoing B and C, pushing D gives [A, D] with index 1. Any redo
     * history is dropped, undo is enabled and redo is disabled.
     */
    private fun pushOperation(op: DocumentOp) {
        operations.removeAll(undoneOperations)
        undoneOperations.clear()
        operations.add(op)
        operationIndex = operations.size - 1
        iv_document_add_back.setImageLevel(0)
        iv_document_add_reback.setImageLevel(1)
    }

    private fun showInsertChildDialog() {
        if (isReadOnly()) return
        if (insertChildDialog == null) {
            val builder = QMUIDialog.a(this)
            builder.t("插入子级")
            builder.F("在此输入内容...")
            builder.E(InputType.TYPE_CLASS_TEXT)
            builder.c("取消", ChildCancelListener)
            builder.c("确定") { dialog, _ ->
                val editText = builder.C()
                val text = editText.text.toString()
                if (!TextUtils.isEmpty(text)) {
                    editText.setText("")
                    val node = tree_view.addChildNode(text)
                    pushOperation(DocumentOp(node, 2, 0))
                    dialog.dismiss()

                } else {
                    Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show()
                }
            }
            insertChildDialog = builder.f()
        }
        insertChildDialog?.show()
    }

    /**
     * Each child's parent is set before restoreNode so that it attaches under that parent. Stored
     * children are looked up by their item's id as a string and loaded depth-first.
     */
    private fun loadChildNodes(parentNode: TreeNode<String>, items: ArrayList<DocumentItem>) {
        for (item in items) {
            val node = TreeNode(item.secondaryTheme)
            node.parent = parentNode
            tree_view.restoreNode(node)
            val childItems = item.getDocumentItems(item.id.toString())
            loadChildNodes(node, childItems)
        }
    }

    /**
     * A document that already has a title is saved and closed at once; otherwise a title is asked
     * for first.
     */
    private fun checkTitleAndSave() {
        if (isReadOnly()) return
        val title = document.title
        if (!TextUtils.isEmpty(title)) {
            saveDocument(title)
            finish()
        } else {
            if (titleDialog == null) {
                val builder = QMUIDialog.a(this)
                builder.t("提示")
                builder.F("在此输入标题...")
                builder.E(InputType.TYPE_CLASS_TEXT)
                builder.c("取消", TitleCancelListener)
                builder.c("确定") { dialog, which ->
                    val editText = builder.C()
                    val text = editText.text.toString()
                    if (!TextUtils.isEmpty(text)) {
                        editText.setText("")
                        saveDocument(text)
                        dialog.dismiss()
                        // Only the path that first asks for a title opens MyMindActivity after
                        // saving.
                        startActivity<MyMindActivity>()
                        finish()
                    } else {
                        Toast.makeText(this, "请输入标题！", Toast.LENGTH_SHORT).show()
                    }
                }
                titleDialog = builder.f()
            }
            titleDialog?.show()
        }

    }

    /**
     * Each item is saved before its subtree so that its id exists when the children store it as
     * documentItemId.
     */
    private fun saveChildItems(parentItem: DocumentItem, parentNode: TreeNode<String>) {
        for (node in parentNode.children) {
            val item = DocumentItem()
            item.secondaryTheme = node.value
            item.documentItemId = parentItem.id
            item.save()
            saveChildItems(item, node)
        }
    }

    /**
     * The whole tree is rewritten on every save, not just the edits. For an existing document,
     * every stored item and the Document row are deleted before the current tree is saved again.
     */
    private fun saveDocument(title: String) {
        treeModel = tree_view.treeModel
        val rootNode = treeModel!!.root
        if (!isNewDocument) {
            if (document.documentItems.size > 0) {
                deleteItems(document.documentItems)
                document.documentItems.clear()
            }
            LitePal.delete(Document::class.java, document.id.toLong())
        }
        val calendar = Calendar.getInstance()
        val date = calendar.time
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // The pattern given to the constructor is replaced, so the stored time shows the month
        // without padding, a two-digit day and 24-hour time.
        sdf.applyPattern("M月dd日 HH:mm")
        document.title = title
        document.time = sdf.format(date)
        document.mainTheme = rootNode.value
        // Top-level items get no documentItemId here; they are tied to the document through
        // documentItems instead.
        for (child in rootNode.children) {
            val documentItem = DocumentItem()
            documentItem.secondaryTheme = child.value
            documentItem.save()
            saveChildItems(documentItem, child)
            document.documentItems.add(documentItem)
        }
        // Because this runs after all the items are saved, every entry in documentItems already
        // has an id when the document is saved.
        document.save()
        setResult(Activity.RESULT_OK)
    }

    /**
     * Post-order: the children of each item are deleted before the item itself.
     */
    private fun deleteItems(documentItems: ArrayList<DocumentItem>) {
        for (item in documentItems) {
            val children = item.getDocumentItems(item.id.toString())
            deleteItems(children)
            LitePal.delete(DocumentItem::class.java, item.id.toLong())
        }
    }

    /**
     * Moving forward means there is at least one operation to undo, so the undo icon is enabled.
     */
    private fun advanceOperationIndex() {
        operationIndex++
        iv_document_add_back.setImageLevel(0)
    }

    /**
     * Moving back means there is at least one operation to redo, so the redo icon is enabled.
     */
    private fun retreatOperationIndex() {
        operationIndex--
        iv_document_add_reback.setImageLevel(0)
    }

    /**
     * Each of these cancel listeners only closes its own dialog.
     */
    private object SiblingCancelListener : c.b {
        override fun a(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    private object ChildCancelListener : c.b {
        override fun a(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    private object TitleCancelListener : c.b {
        override fun a(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    private object EditCancelListener : c.b {
        override fun a(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    private object ExitCancelListener : c.b {
        override fun a(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * A sample closes right away. A new document always asks before closing, and an existing one
     * asks only if either icon is enabled.
     */
    override fun doOnBackPressed() {
        if (document.flag == 0) {
            finish()
            return
        }
        if (isNewDocument) {
            val builder = QMUIDialog.d_2(this)
            builder.t("提示")
            builder.A("文档还未保存确认退出吗?")
            builder.c("取消", ExitCancelListener)
            builder.c("确认") { dialog, which ->
                dialog.dismiss()
                finish()
            }
            builder.f().show()
        } else {
            // Both icons at level 1 means no edit has been made since opening. After undoing
            // everything, the redo icon stays enabled, so the prompt still appears.
            if (iv_document_add_back.drawable.level == 1 && iv_document_add_reback.drawable.level == 1) {
                finish()
            } else {
                val builder = QMUIDialog.d_2(this)
                builder.t("提示")
                builder.A("文档还未保存确认退出吗?")
                builder.c("取消", ExitCancelListener)
                builder.c("确认") { dialog, which ->
                    dialog.dismiss()
                    finish()
                }
                builder.f().show()
            }
        }
    }

    private fun isReadOnly(): Boolean {
        if (document.flag == 0) {
            Toast.makeText(this, "这是示例文档，不支持修改！", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    /**
     * A new dialog is built on each call, prefilled with the current value, which is kept so the
     * edit can be undone.
     */
    private fun showEditDialog(node: TreeNode<String>) {
        val oldValue = node.value;
        val builder = QMUIDialog.a(this)
        builder.t("提示")
        builder.F("在此输入内容...")
        builder.D(oldValue)
        builder.E(InputType.TYPE_CLASS_TEXT)
        builder.c("取消", EditCancelListener)
        builder.c("确定") { dialog, _ ->
            val editText = builder.C()
            val text = editText.text.toString()
            if (!TextUtils.isEmpty(text)) {
                editText.setText("")
                var newNode = tree_view.updateNode(node, text)
                // The node returned by updateNode is recorded, and the old text is stored as the
                // value that undo will restore.
                pushOperation(DocumentOp(newNode, oldValue, 0, 1))
                dialog.dismiss()
            } else {
                Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show()
            }
        }
        builder.f().show()
    }


    /**
     * The index is moved forward before the read, so it points at the first operation not yet
     * applied.
     */
    private fun redo() {
        if (iv_document_add_reback.drawable.level == 1) return
        advanceOperationIndex()
        val op = operations[operationIndex]
        undoneOperations.remove(op)
        when (op.action) {
            // Inserts carry insertKind 1 (sibling) or 2 (child); only those re-attach their node here.
            0 -> {
                // Redoing an insert puts the same node object back instead of creating a new one.
                if (op.insertKind == 2 || op.insertKind == 1) {
                    tree_view.restoreNode(op.node)
                }
            }
            1 -> {
                val oldValue = op.node.value
                val node = tree_view.updateNode(op.node, op.updateValue)
                val undoOp = DocumentOp(node, oldValue, 0, 1)
                operations[operationIndex] = undoOp
            }
            2 -> {
                tree_view.removeNode(op.node)
            }
        }
        // When the newest operation has been reapplied, there is nothing left to redo.
        if (operationIndex >= operations.size - 1) {
            iv_document_add_reback.setImageLevel(1)
        }
    }

    /**
     * The tree is set up only when the callback reports all requested permissions granted;
     * otherwise a long toast is shown and the editor stays empty.
     */
    private fun requestStoragePermission() {
        val permissions = k.m(this)
        permissions.h(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        permissions.i(object : e_2 {
            override fun b(granted: MutableList<String>?, all: Boolean) {
                if (all) {
                    setupTree()
                } else {
                    Toast.makeText(this@DocumentAddActivity, "未授予相应权限，功能无法使用！", Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
