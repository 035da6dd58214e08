/*
 * Nine-grid image adapter whose item click opens the "/news/photoDetail" route with every image
 * path joined by commas, the tapped index, and the bottom counter turned on.
 */
package com.dravator.basic.core.adapter;

import app.util.DisplayUtils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.widget.NineGridView;
import com.dravator.basic.core.widget.NineGridViewAdapter;
import com.dravator.basic.dao.model.response.shot.ImageInfo;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {
    public int screenWidth;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo, boolean deletable) {
        super(context, imageInfo, deletable);
        this.screenWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    public void onItemClick(Context context, NineGridView view, int index, List<ImageInfo> imageInfo) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", joinImagePaths(imageInfo))
                .withInt("photo_index", index)
                .withBoolean("isBottomNumShow", true)
                .navigation();
    }

    public static String joinImagePaths(List<ImageInfo> imageInfo) {
        // Example: paths "a.jpg" and "b.jpg" build "a.jpg,b.jpg,", and the substring drops the
        // trailing comma to give "a.jpg,b.jpg".
        String s = "";
        for (ImageInfo info : imageInfo) {
            s += info.getPath() + ",";
        }
        return s.substring(0, s.length() - 1);
    }
}
