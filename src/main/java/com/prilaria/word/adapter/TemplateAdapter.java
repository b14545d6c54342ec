/*
 * Shows a list of drawable resource ids as images in template_item cells, one image per id.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pdfword.scanning.recognition.R;

public class TemplateAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TemplateAdapter(List<Integer> data) {
        super(R.layout.template_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer imageRes) {
        // Each element is itself the resource id, so it is passed straight to the image view with
        // no lookup.
        baseViewHolder.setImageResource(R.id.img, imageRes);
    }
}
