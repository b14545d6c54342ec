/*
 * Binds each VideoModel to an item_tab3 cell with a thumbnail that Glide loads from the item's
 * image source, plus its title.
 */
package com.prilaria.word.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.entity.VideoModel;

import pdfword.scanning.recognition.R;

public class Tab3Adapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {


    public Tab3Adapter() {
        super(R.layout.item_tab3);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoModel item) {
        // This request is tied to the adapter's context rather than the row view, so its lifetime
        // follows that context. The tab3_item_default image shows while the thumbnail loads.
        RequestBuilder<Drawable> load = Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.tab3_item_default);

        // Loading into the view again when the cell is reused replaces the earlier request for it.
        ImageView imageView = helper.findView(R.id.img);
        load.into(imageView);
        helper.setText(R.id.title, item.getTitle());
    }


}
