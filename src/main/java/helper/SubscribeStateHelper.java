package helper;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.news.adapter.NewsListAdapter;

/**
 * After a follow or unfollow, marks every item of a news list whose media is that media account
 * as followed (1) or not (0) and redraws the list.
 */
public final class SubscribeStateHelper {

    private SubscribeStateHelper() {
    }

    public static void updateSubscribeState(String mediaId, boolean followed, NewsListAdapter adapter) {
        if (adapter == null || TextUtils.isEmpty(mediaId)) {
            return;
        }
        for (Object item : adapter.getItems()) {
            MediaBean media = item instanceof NewsItemBean ? ((NewsItemBean) item).getMediaBean() : null;
            if (media != null && TextUtils.equals(mediaId, media.getMediaId())) {
                media.setIsSubScribe(followed ? 1 : 0);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
