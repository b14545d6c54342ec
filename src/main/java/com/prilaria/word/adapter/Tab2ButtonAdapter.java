/*
 * Shows MubanEntityVo titles as a strip of tab buttons and marks the one at selectedPosition as
 * selected. The first item is selected at the start.
 */
package com.prilaria.word.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.entity.MubanEntityVo;

import pdfword.scanning.recognition.R;

public class Tab2ButtonAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {

    /**
     * Adapter position of the selected tab; a value that matches no item leaves every tab
     * unselected.
     */
    private int selectedPosition = 0;

    public Tab2ButtonAdapter() {
        super(R.layout.item_tab2_button);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MubanEntityVo item) {
        helper.setText(R.id.title, item.getTitle());
        // The position is taken from the item, so the comparison uses the item's index in the data
        // rather than the holder.
        int p = getItemPosition(item);
        helper.getView(R.id.title).setSelected(p == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Every row is rebound so the old tab loses its selected state as well as the new one
        // gaining it.
        notifyDataSetChanged();
    }


}
