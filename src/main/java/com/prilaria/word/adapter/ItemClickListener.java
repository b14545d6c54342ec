/*
 * Callback that receives the adapter position of a clicked item.
 */
package com.prilaria.word.adapter;

public interface ItemClickListener {
    void onItemClick(int position);
}
