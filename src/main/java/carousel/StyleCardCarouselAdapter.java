package carousel;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Cards of a style-card banner: the same cards as a topic banner's.
 */
public class StyleCardCarouselAdapter extends TopicCarouselAdapter {

    public StyleCardCarouselAdapter(List<NewsItemBean> data) {
        super(data);
    }
}
