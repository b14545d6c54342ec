// Replaces the retired kotlin-android-extensions synthetics for activity_document_add; written for this project.
package kotlinx.android.synthetic.main.activity_document_add

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.prilaria.word.view.document.TreeView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import pdfword.scanning.recognition.R

/**
 * Each property runs findViewById on every read, with no caching. The !! turns a missing view into
 * a NullPointerException, so read these only after the activity has set a content view that holds
 * these ids.
 */
val Activity.topbar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topbar)!!
val Activity.iv_document_add_back: ImageView get() = findViewById<ImageView>(R.id.iv_document_add_back)!!
val Activity.iv_document_add_reback: ImageView get() = findViewById<ImageView>(R.id.iv_document_add_reback)!!
/**
 * The sibling and child buttons are typed as plain View, so callers get only View members such as
 * click listeners.
 */
val Activity.iv_document_add_sibling: View get() = findViewById<View>(R.id.iv_document_add_sibling)!!
val Activity.iv_document_add_child: View get() = findViewById<View>(R.id.iv_document_add_child)!!
val Activity.bannerView: FrameLayout get() = findViewById<FrameLayout>(R.id.bannerView)!!
val Activity.bannerView2: FrameLayout get() = findViewById<FrameLayout>(R.id.bannerView2)!!
val Activity.tree_view: TreeView get() = findViewById<TreeView>(R.id.tree_view)!!
