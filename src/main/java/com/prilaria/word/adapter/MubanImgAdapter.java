/*
 * Displays each MubanEntityVo as a titled tile whose image Glide loads from the item's image URL.
 * A placeholder shows until the load finishes.
 */
package com.prilaria.word.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.entity.MubanEntityVo;

import pdfword.scanning.recognition.R;

public class MubanImgAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {

    public MubanImgAdapter() {
        super(R.layout.item_section_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, MubanEntityVo item) {
        holder.setText(R.id.text, item.getTitle());
        // The request is tied to the row's item view, so it follows that view's lifecycle. Loading
        // into the same ImageView again replaces the earlier request when the row is recycled for
        // another item.
        RequestBuilder<Drawable> load = Glide.with(holder.itemView)
                .load(item.getImgUrl())
                .placeholder(R.mipmap.moban_placeholder);

        ImageView imageView = holder.getView(R.id.iv);
        load.into(imageView);
    }
}
