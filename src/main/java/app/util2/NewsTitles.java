/*
 * Maps a news result's items to lists of strings for display: titles, and carousel image URLs.
 */
package app.util2;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

public class NewsTitles {
    public static List<String> extractTitles(NewsContentResult data) {
        List<String> titles = new ArrayList<>();
        for (NewsItemBean item : data.getList()) {
            // Null items are skipped, so this list can be shorter than the item list and its
            // indexes may not line up with extractCarouselUrls.
            if (item != null) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }

    public static List<String> extractCarouselUrls(NewsContentResult data) {
        List<String> urls = new ArrayList<>();
        for (NewsItemBean item : data.getList()) {
            urls.add(item.getCarouselImgUrl());
        }
        return urls;
    }

}
