/*
 * Renders each DataModel as an item_home row whose only bound field is the title. The adapter has
 * no click handling or state of its own.
 */
package com.prilaria.word.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.entity.DataModel;

import pdfword.scanning.recognition.R;

public class HomeAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {


    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DataModel dataModel) {
        baseViewHolder.setText(R.id.title,dataModel.getTitle());
    }
}
