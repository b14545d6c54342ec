/*
 * Shows a list of Document items in mind_cell rows, with each document's time text in the date
 * view and its title in the title view.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.entity.Document;

import java.util.List;

import pdfword.scanning.recognition.R;

public class MindAdapter extends BaseQuickAdapter<Document, BaseViewHolder> {

    /**
     * The list passed here is the adapter's starting data.
     */
    public MindAdapter(List<Document> data) {
        super(R.layout.mind_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Document document) {
        baseViewHolder.setText(R.id.date, document.getTime());
        baseViewHolder.setText(R.id.title, document.getTitle());
    }
}
