/*
 * Binds each LessonModel to a row with a cover image, a name and a description. The cover is
 * stored as a mipmap resource name and is resolved to an id each time a row is bound.
 */
package com.prilaria.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.entity.LessonModel;

import pdfword.scanning.recognition.R;

public class LessonAdapter extends BaseQuickAdapter<LessonModel, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, LessonModel lessonModel) {
        // getIdentifier returns 0 when no mipmap in this package has that name.
        baseViewHolder.setImageResource(R.id.cover,
                getContext().getResources().getIdentifier(lessonModel.getCover(), "mipmap", getContext().getPackageName()));
        baseViewHolder.setText(R.id.name, lessonModel.getTitle());
        baseViewHolder.setText(R.id.des, lessonModel.getDes());
    }

    protected LessonAdapter() {
        super(0);
    }
}
