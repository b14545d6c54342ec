/*
 * Shows each MubanEntityVo in an item_download_content row with its title and its file size as
 * readable text.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.util.FileUtils;
import com.prilaria.word.entity.MubanEntityVo;

import pdfword.scanning.recognition.R;

public class DownloadItemAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {


    public DownloadItemAdapter() {
        super(R.layout.item_download_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, MubanEntityVo item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        // The raw size goes through FileUtils.formatFileSize, so the row shows formatted text
        // rather than the bare number.
        holder.setText(R.id.tvSize, FileUtils.formatFileSize(item.getFileSize()));
    }
}
