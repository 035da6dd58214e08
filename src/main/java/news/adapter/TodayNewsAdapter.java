/*
 * Binds a vertical timeline of today's news rows, where each row carries one payload: an article
 * or video, topic, live, activity, subscription media or Q&A. bindItem first caches the row's
 * video player in the videoPlayer field and sets list decorations and theme colors. It then
 * delegates to bindContent, which picks cover visibility from the list pattern and content type
 * and fills title, date and time from whichever payload bean matches. The shared lastDate field
 * makes a date heading appear only when an item's date key differs from that of the item bound
 * before it.
 */
package news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.config.AppConfig;
import app.config.DateUtils2;
import app.news.adapter.BaseItemAdapter;
import app.util.ImageLoader;
import app.util2.ImageSizer;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.news.R;

/**
 * description 今日关注，xml视频大图样式
 */
public class TodayNewsAdapter extends BaseItemAdapter<NewsItemBean, XYBaseViewHolder> {

    // 上一条的日期，日期变化时才显示日期标题
    public String lastDate = "";
    public TodayNewsAdapter(Context context) {
        super(context);
    }

    /**
     * Every row uses the same layout, and viewType is ignored.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_today_news;
    }

    /**
     * Counts only the backing items, so the last-row check in bindItem compares the position
     * against getItems().size() - 1.
     */
    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public void bindItem(final XYBaseViewHolder holder, final int position, final NewsItemBean bean) {
        // Kept in a field rather than a local because bindContent reads videoPlayer; it must be
        // assigned here before bindContent runs, and each newly bound row overwrites it with its
        // own player.
        videoPlayer = holder.getView(R.id.video_play);
        // The first row hides its upper timeline segment with INVISIBLE, which keeps the segment's
        // space so the row's layout matches the others.
        if (position == 0) {
            holder.getView(R.id.top_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
        }

        // List patterns 2, 7 and 10 show a cover, sized per pattern first; any other pattern, for
        // example 1, hides both the image and the video player.
        if (2 == bean.getMListpattern()
                || 7 == bean.getMListpattern() || 10 == bean.getMListpattern()) {
            ImageSizer.getInstance().setListImageSize(holder.getContext(),  holder.getImageView(R.id.iv_pic), bean.getMListpattern());
            bindContent(holder,position, bean, true);
        } else {
            bindContent(holder,position, bean, false);
        }
        // The dot icon and, below it, the time text color switch together between the blue theme's
        // resources and the default ones.
        if (AppThemeInstance.getInstance().isBlueTheme()){
            holder.setImgViewResource(R.id.iv_dot, R.drawable.ic_today_news_blue);
        }else {
            holder.setImgViewResource(R.id.iv_dot, R.drawable.ic_today_news_img);
        }
        holder.getTextView(R.id.tv_time).setTextColor(AppThemeInstance.getInstance().isBlueTheme() ?
                ContextCompat.getColor(holder.getContext(), R.color.color_4385F4) : ContextCompat.getColor(holder.getContext(), R.color.color_F54D42));
        // The connecting line is removed only for the last row; with 5 items, position 4 gets GONE
        // and positions 0 to 3 get VISIBLE.
        holder.getView(R.id.v_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }
    /**
     * Points at the player of the most recently bound row, not necessarily the one on screen or
     * playing.
     */
    public XYVideoPlayer videoPlayer;
    /**
     * Looks the player up from the clicked row's holder, so fullscreen opens that row's player
     * even after videoPlayer has moved on to another row.
     */
    public final void onFullscreenClick(XYBaseViewHolder holder, View v) {
        XYVideoPlayer player = holder.getView(R.id.video_play);
        player.startWindowFullscreen(holder.getContext(), false, true);
    }
    /**
     * Branches are tried in order and the first match fills the row: article, content type 6, type
     * 7, activity, subscription, then type 42. An item matching none of them keeps the text views'
     * existing title, date and time.
     */
    public void bindContent(final XYBaseViewHolder holder, final int position, NewsItemBean bean,  final boolean showCover) {
        if (showCover) {
            // With a cover shown, content type 4 swaps the static image for the inline video
            // player; for example, pattern 7 with type 4 gives iv_pic GONE and the player VISIBLE,
            // and pattern 7 with type 6 gives the reverse.
            if (bean.getContentType() == 4){
                holder.getImageView(R.id.iv_pic).setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
            }else {
                holder.getImageView(R.id.iv_pic).setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
            }
        } else {
            holder.getImageView(R.id.iv_pic).setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
        }
        // The author line is hidden when there is no source name or the app config hides sources;
        // its text is set either way.
        if (TextUtils.isEmpty(bean.getSourceName()) || AppConfig.isSourceHidden()){
            holder.getTextView(R.id.tv_author).setVisibility(View.GONE);
        }else {
            holder.getTextView(R.id.tv_author).setVisibility(View.VISIBLE);
        }
        holder.getTextView(R.id.tv_author).setText(bean.getSourceName());
        if (bean.isArticle()){
            holder.getTextView(R.id.tv_title).setText(bean.getArticleBean().getTitle());
            holder.getTextView(R.id.tv_date).setText(DateUtils2.formatDate(bean.getArticleBean().getPublishTime(), "yyyy-MM-dd"));
            holder.getTextView(R.id.tv_time).setText(DateUtils2.formatTime(bean.getArticleBean().getPublishTime(),false));
            // Date heading rule: the first row always shows its date and resets lastDate to its
            // key from formatTime(..., true); a later row hides the heading when its key equals
            // lastDate, and otherwise shows the heading and stores the new key. For rows with keys
            // K1, K1, K2, only the first and third show a heading. The comparison is with the row
            // bound just before, which matches list order only when rows bind in sequence.
            if (position == 0){
                lastDate = DateUtils2.formatTime(bean.getArticleBean().getPublishTime(),true);
                holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
            }else {
                if (lastDate.equals(DateUtils2.formatTime(bean.getArticleBean().getPublishTime(),true))){
                    holder.getTextView(R.id.tv_date).setVisibility(View.GONE);
                }else {
                    holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
                    lastDate = DateUtils2.formatTime(bean.getArticleBean().getPublishTime(),true);
                }
            }

            if (bean.getContentType() == 4){
                // The cover is stretched with FIT_XY over a white background, with the 16:9
                // default drawable passed alongside the small cover URL.
                videoPlayer.getmCoverImage().setBackgroundResource(R.color.white);
                videoPlayer.getmCoverImage().setScaleType(ImageView.ScaleType.FIT_XY);
                videoPlayer.loadCoverImage(bean.getArticleBean().getCoverImg_s(), R.drawable.vc_default_image_16_9);
                videoPlayer.setUpLazy(bean.getArticleBean().getPlayUrl(), true, null, null, "");
                videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                videoPlayer.getBackButton().setVisibility(View.GONE);
                videoPlayer.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(holder, v));
                // Tagging the player with the article id and the list position identifies which
                // row it belongs to.
                videoPlayer.setPlayTag(bean.getArticleBean().getId());
                videoPlayer.setPlayPosition(position);
                videoPlayer.setAutoFullWithSize(true);
                videoPlayer.setShowPauseCover(true);
                videoPlayer.setReleaseWhenLossAudio(true);
                videoPlayer.setShowFullAnimation(false);
                videoPlayer.setIsTouchWiget(false);
            }else{
                // Non-video articles load the small cover into iv_pic even when showCover has
                // hidden it.
                ImageLoader.loadImage(2, holder.getContext(), holder.getImageView(R.id.iv_pic),bean.getArticleBean().getCoverImg_s());
            }
        }else if (bean.getContentType() == 6){
            // Topic rows read cover, title and publish time from getTopicBean; the cover loads
            // even if the list pattern hid the image.
            ImageLoader.loadImage(2, holder.getContext(), holder.getImageView(R.id.iv_pic),bean.getTopicBean().getMCoverImg_s());
            NewsTopicBean topicBean = bean.getTopicBean();
            holder.getTextView(R.id.tv_title).setText(topicBean.getTitle());
            holder.getTextView(R.id.tv_date).setText(DateUtils2.formatDate(topicBean.getPublishTime(), "yyyy-MM-dd"));
            holder.getTextView(R.id.tv_time).setText(DateUtils2.formatTime(topicBean.getPublishTime(),false));
            if (position == 0){
                lastDate = DateUtils2.formatTime(topicBean.getPublishTime(),true);
                holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
            }else {
                if (lastDate.equals(DateUtils2.formatTime(topicBean.getPublishTime(),true))){
                    holder.getTextView(R.id.tv_date).setVisibility(View.GONE);
                }else {
                    holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
                    lastDate = DateUtils2.formatTime(topicBean.getPublishTime(),true);
                }
            }
        }else if (bean.getContentType() == 7){
            // Live rows follow the same steps using getLiveBean.
            ImageLoader.loadImage(2, holder.getContext(), holder.getImageView(R.id.iv_pic),bean.getLiveBean().getMCoverImg_s());
            NewsLiveBean liveBean = bean.getLiveBean();
            holder.getTextView(R.id.tv_title).setText(liveBean.getTitle());
            holder.getTextView(R.id.tv_date).setText(DateUtils2.formatDate(liveBean.getPublishTime(), "yyyy-MM-dd"));
            holder.getTextView(R.id.tv_time).setText(DateUtils2.formatTime(liveBean.getPublishTime(),false));
            if (position == 0){
                lastDate = DateUtils2.formatTime(liveBean.getPublishTime(),true);
                holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
            }else {
                if (lastDate.equals(DateUtils2.formatTime(liveBean.getPublishTime(),true))){
                    holder.getTextView(R.id.tv_date).setVisibility(View.GONE);
                }else {
                    holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
                    lastDate = DateUtils2.formatTime(liveBean.getPublishTime(),true);
                }
            }
        }else if (bean.isActivity()){
            // Activity rows reuse the article bean but load its getMCoverImg_s cover rather than
            // the getCoverImg_s used for articles.
            ImageLoader.loadImage(2, holder.getContext(), holder.getImageView(R.id.iv_pic),bean.getArticleBean().getMCoverImg_s());
            NewsArticleBean articleBean = bean.getArticleBean();
            holder.getTextView(R.id.tv_title).setText(articleBean.getTitle());
            holder.getTextView(R.id.tv_date).setText(DateUtils2.formatDate(articleBean.getPublishTime(), "yyyy-MM-dd"));
            holder.getTextView(R.id.tv_time).setText(DateUtils2.formatTime(articleBean.getPublishTime(),false));
            if (position == 0){
                lastDate = DateUtils2.formatTime(articleBean.getPublishTime(),true);
                holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
            }else {
                if (lastDate.equals(DateUtils2.formatTime(articleBean.getPublishTime(),true))){
                    holder.getTextView(R.id.tv_date).setVisibility(View.GONE);
                }else {
                    holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
                    lastDate = DateUtils2.formatTime(articleBean.getPublishTime(),true);
                }
            }
        }else if (bean.isSubscribe()){
            // Subscription rows take cover, title and publish time from getMediaBean.
            ImageLoader.loadImage(2, holder.getContext(), holder.getImageView(R.id.iv_pic),bean.getMediaBean().getCoverImg_s());
            MediaBean mediaBean = bean.getMediaBean();
            holder.getTextView(R.id.tv_title).setText(mediaBean.getTitle());
            holder.getTextView(R.id.tv_date).setText(DateUtils2.formatDate(mediaBean.getPublishTime(), "yyyy-MM-dd"));
            holder.getTextView(R.id.tv_time).setText(DateUtils2.formatTime(mediaBean.getPublishTime(),false));
            if (position == 0){
                lastDate = DateUtils2.formatTime(mediaBean.getPublishTime(),true);
                holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
            }else {
                if (lastDate.equals(DateUtils2.formatTime(mediaBean.getPublishTime(),true))){
                    holder.getTextView(R.id.tv_date).setVisibility(View.GONE);
                }else {
                    holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
                    lastDate = DateUtils2.formatTime(mediaBean.getPublishTime(),true);
                }
            }
        }else if (bean.getContentType() == 42){
            // Q&A rows load no cover; the content text serves as the title, and the creation time
            // drives the date, the time and the heading check.
            SubscribeQABean subscribeQABean = bean.getSubscribeQABean();
            holder.getTextView(R.id.tv_title).setText(subscribeQABean.getContent());
            holder.getTextView(R.id.tv_date).setText(DateUtils2.formatDate(subscribeQABean.getCreateTime(), "yyyy-MM-dd"));
            holder.getTextView(R.id.tv_time).setText(DateUtils2.formatTime(subscribeQABean.getCreateTime(),false));
            if (position == 0){
                lastDate = DateUtils2.formatTime(subscribeQABean.getCreateTime(),true);
                holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
            }else {
                if (lastDate.equals(DateUtils2.formatTime(subscribeQABean.getCreateTime(),true))){
                    holder.getTextView(R.id.tv_date).setVisibility(View.GONE);
                }else {
                    holder.getTextView(R.id.tv_date).setVisibility(View.VISIBLE);
                    lastDate = DateUtils2.formatTime(subscribeQABean.getCreateTime(),true);
                }
            }
        }
    }

}
