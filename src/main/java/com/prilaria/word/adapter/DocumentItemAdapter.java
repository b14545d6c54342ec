/*
 * Binds each DocumentEntityVo to a doc_item row and shows its title and its dbId as a date-time.
 * Taps on the row's more button go to an optional ItemClickListener, which receives the item's
 * adapter position.
 */
package com.prilaria.word.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.entity.DocumentEntityVo;

import java.text.SimpleDateFormat;

import pdfword.scanning.recognition.R;

public class DocumentItemAdapter extends BaseQuickAdapter<DocumentEntityVo, BaseViewHolder> {
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public DocumentItemAdapter() {
        super(R.layout.doc_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DocumentEntityVo item) {
        baseViewHolder.setText(R.id.name, item.getTitle());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The dbId is read as milliseconds since the epoch, in the default time zone.
        String timeStr = f.format(item.getDbId());
        baseViewHolder.setText(R.id.time, timeStr);
        // The listener gets a position, not the item, so the receiver must read the adapter's data
        // to find which document was tapped.
        baseViewHolder.getView(R.id.more).setOnClickListener(v -> onMoreClick(item, v));
    }


    /**
     * The position is looked up from the item when the click happens, not when the row is bound.
     * With no listener set, the click is ignored.
     */
    private void onMoreClick(DocumentEntityVo item, View v) {
        if (listener != null) {
            int pos = getItemPosition(item);
            listener.onItemClick(pos);
        }
    }
}
