package com.dravator.basic.core.widget;

import android.content.Context;

import com.dravator.basic.dao.model.response.shot.ImageInfo;

import java.util.List;

/**
 * The pictures of a NineGridView; a tap on a picture calls onItemClick with its index.
 */
public class NineGridViewAdapter {

    public Context context;
    public List<ImageInfo> imageInfo;
    public boolean deletable;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo, boolean deletable) {
        this.context = context;
        this.imageInfo = imageInfo;
        this.deletable = deletable;
    }

    public void onItemClick(Context context, NineGridView view, int index, List<ImageInfo> imageInfo) {
    }
}
