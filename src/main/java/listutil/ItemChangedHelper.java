/*
 * Finds every NewsItemBean in an adapter whose id equals a given content id, and asks the adapter
 * to redraw each of those rows.
 */
package listutil;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.news.adapter.BaseItemAdapter;

/**
 * Redraws the rows of a news list that show a given content.
 */
public class ItemChangedHelper {

    public static void notifyItemChanged(String contentId, BaseItemAdapter<?, ?> adapter) {
        if (adapter == null) {
            return;
        }
        List<?> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Rows of other types are skipped. TextUtils.equals treats two nulls as equal, so a
            // null contentId matches items with a null id. Every match is notified, not only the
            // first.
            if (item instanceof NewsItemBean && TextUtils.equals(((NewsItemBean) item).getId(), contentId)) {
                // The data index plus the header count gives the adapter position. For example,
                // item 2 under one header is row 3.
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }
}
