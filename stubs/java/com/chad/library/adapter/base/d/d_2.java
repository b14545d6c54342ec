// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (obfuscated name as the app calls it); written for this project.
package com.chad.library.adapter.base.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Called when a row is tapped. */
public interface d_2 {
    void a(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
