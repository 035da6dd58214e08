/*
 * Maps each news list item to a numeric view type, pairs every type with a layout and a holder
 * class, and keeps the per-list state that holders read while binding. The constructor registers
 * the type table, choosing some layouts and holders from theme and feature config. getItemType
 * derives a type from content type, list pattern, style-card fields and config flags, and
 * getLayoutId gives any type without a layout the no-picture layout. Counters live in
 * propertiesMap and extra fields in jsonMap; the update methods change these maps and then notify
 * every row with a payload constant so holders can redraw only that part. Callers set channel,
 * list type, edit mode, selection and flags through setters, and holders read them back through
 * getters.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.CityInfoPortHolder;
import com.dravator.basic.core.holder.CloudRctStyleHolder;
import com.dravator.basic.core.holder.HjTopicStyleHolder;
import com.dravator.basic.core.holder.LeaderCardHolder;
import com.dravator.basic.core.holder.LeaderStyleCardHolder;
import com.dravator.basic.core.holder.MinshengExpressStyleHolder;
import com.dravator.basic.core.holder.NewsAdvertPictureHolder;
import com.dravator.basic.core.holder.NewsAdvertVideoHolder;
import com.dravator.basic.core.holder.NewsBigPicBHTopicHolder;
import com.dravator.basic.core.holder.NewsBigPicHolder;
import com.dravator.basic.core.holder.NewsBigPicNewLiveHolder;
import com.dravator.basic.core.holder.NewsCarouselPhotoHorizontalHolder;
import com.dravator.basic.core.holder.NewsCarouselPhotoStandardHolder;
import com.dravator.basic.core.holder.NewsFlashHotHolder;
import com.dravator.basic.core.holder.NewsFlashInsertHolder;
import com.dravator.basic.core.holder.NewsFlashPicsHolder;
import com.dravator.basic.core.holder.NewsFlashSpecialFocusHolder;
import com.dravator.basic.core.holder.NewsFourPicHolder;
import com.dravator.basic.core.holder.NewsHorVideoStyle2Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle4Holder;
import com.dravator.basic.core.holder.NewsLifeCircleHolder;
import com.dravator.basic.core.holder.NewsMultiChannel1Holder;
import com.dravator.basic.core.holder.NewsMultiChannel2Holder;
import com.dravator.basic.core.holder.NewsMultiChannel3_1Holder;
import com.dravator.basic.core.holder.NewsMultiChannel3_2Holder;
import com.dravator.basic.core.holder.NewsMultiChannelHolder;
import com.dravator.basic.core.holder.NewsNRRPicHolder;
import com.dravator.basic.core.holder.NewsNoPicHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashCKHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashDGHotHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle2Holder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle3Holder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle4Holder;
import com.dravator.basic.core.holder.NewsRecommendHorizontalVideoHolder;
import com.dravator.basic.core.holder.NewsRecommendVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsShortVideoHolder;
import com.dravator.basic.core.holder.NewsSmallPicRightHolder;
import com.dravator.basic.core.holder.NewsStyleCardActivityHolder;
import com.dravator.basic.core.holder.NewsSubRecommendHolder;
import com.dravator.basic.core.holder.NewsSubscribeLiveHolder;
import com.dravator.basic.core.holder.NewsSubscribeQAHolder;
import com.dravator.basic.core.holder.NewsSubscribeTakeHandHolder;
import com.dravator.basic.core.holder.NewsThreePicHolder;
import com.dravator.basic.core.holder.NewsThreePicL1R2Holder;
import com.dravator.basic.core.holder.NewsTopicBannerHolder;
import com.dravator.basic.core.holder.NewsTopicBannerStyleCardHolder;
import com.dravator.basic.core.holder.NewsTwoPicHolder;
import com.dravator.basic.core.holder.NewsTwoVerticalPhotoHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.NewsVideoListHolder;
import com.dravator.basic.core.holder.NewsVideoPicRightHolder;
import com.dravator.basic.core.holder.ServiceItemBigPicHolder;
import com.dravator.basic.core.holder.ServiceNoPicHolder;
import com.dravator.basic.core.holder.ServicePictureHolder;
import com.dravator.basic.core.holder.ServiceStyleHolder;
import com.dravator.basic.core.holder.SubstationHolder;
import com.dravator.basic.core.holder.TopicFlashHolder;
import com.dravator.basic.core.holder.TopicNoPicHolder;
import com.dravator.basic.core.holder.TopicStyleHolder;
import com.dravator.basic.core.holder.TopicStyleJiaXiuHolder;
import com.dravator.basic.core.holder.TopicTimelineHolder;
import com.dravator.basic.core.holder.TopicWithPicRootHolder;
import com.dravator.basic.core.holder.TopicWithPicRootJiaXiuHolder;
import com.dravator.basic.core.holder.VerticalVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Rows are keyed by item id through getItemKey, and each row's holder is picked by the integer
 * returned from getItemType.
 */
public class NewsListAdapter extends MultiTypeQuickAdapter<NewsItemBean, XYBaseViewHolder> {

    /**
     * Payload markers sent with notifyItemRangeChanged so a rebind can tell which part of a row
     * changed. Inside this class only PAYLOAD_PROPERTIES_CHANGE and PAYLOAD_JSON_CHANGE are sent.
     * The rest are public for code that drives the list.
     */
    public static int PAYLOAD_FLAG_CHANGE = 1000;

    public static int PAYLOAD_PROPERTIES_CHANGE = 1001;

    public static int PAYLOAD_REFRESH = 1002;

    public static int PAYLOAD_STATUS = 1003;

    public static int PAYLOAD_JSON_CHANGE = 1004;

    /**
     * Unlike the other markers this one is a String, so a payload check for it must compare
     * strings rather than ints.
     */
    public static String PAYLOAD_AUDIO_PLAY_CHANGE = "PAYLOAD_AUDIO_PLAY_CHANGE";

    public static int PAYLOAD_PLAY_STATE = 1010;

    public static int PAYLOAD_LIKE_STATE = 1011;

    public static int PAYLOAD_COMMENT_COUNT = 1012;

    public boolean refreshing;

    /**
     * Counters per item, keyed as getPropertiesOrDefault reads them: content id for topics, item
     * id otherwise. setPropertiesMap swaps in the caller's map, and the merge methods then write
     * into that same map.
     */
    public HashMap<String, NewsPropertiesBean> propertiesMap = new HashMap<>();

    public ChannelBean channel;

    /**
     * The only value tested here is 101. It turns article items with content type 4 into
     * video-list rows (type 101) whatever their list pattern.
     */
    public int listType;

    public boolean subscribeEnabled;

    /**
     * Read from AppConfig once, at construction, so a config change later does not affect an
     * adapter that already exists.
     */
    public boolean hideNewsTime = AppConfig.isHideNewsTime();

    public boolean editMode;

    /**
     * Captured once in the constructor and used to tint the liked and collected icons.
     */
    public final int themeColor;

    /**
     * Extra per-item fields keyed by content id, filled and merged by mergeJsonProperty and read
     * by getJsonProperty.
     */
    public HashMap<String, JsonObject> jsonMap = new HashMap<>();

    /**
     * Only stored and returned here; its meaning comes from the code that sets it.
     */
    public int selectedIndex;

    public int viewMode;

    /**
     * Registers each view type with a layout and a holder class. Several types share one layout
     * with different holders, for example 216 to 220 on the multi-channel layouts. Some choices
     * depend on theme or feature config read at this point, so a config change needs a new adapter
     * to take effect.
     */
    public NewsListAdapter(Context context) {
        super(context);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        boolean isRightType = AppThemeInstance.getInstance().getAppTheme().getListviewType() == 2;
        // A list view type of 2 puts the title left and the picture right. Types 1, 31, 105 and
        // 211 switch layouts with it. Type 100 is registered only in this branch, so in the other
        // branch it reaches the getLayoutId fallback.
        if (isRightType) {
            //标题在左图片在右
            registerItemType(1, R.layout.news_item_one_photo_right, NewsSmallPicRightHolder.class);
            registerItemType(100, R.layout.news_item_one_photo_right, NewsSmallPicRightHolder.class);
            registerItemType(105, R.layout.news_item_short_video_right, NewsShortVideoHolder.class);
            registerItemType(31, R.layout.news_item_one_photo_right, NewsSmallPicRightHolder.class);
            registerItemType(211, R.layout.service_item_photo_right, ServicePictureHolder.class);
        } else {
            registerItemType(1, R.layout.news_item_one_photo_left, NewsSmallPicRightHolder.class);
            registerItemType(105, R.layout.news_item_short_video_left, NewsShortVideoHolder.class);
            registerItemType(31, R.layout.news_item_one_photo_left, NewsSmallPicRightHolder.class);
            registerItemType(211, R.layout.service_item_photo_left, ServicePictureHolder.class);
        }
        registerItemType(4, R.layout.news_item_no_pic, NewsNoPicHolder.class);
        registerItemType(5, R.layout.news_item_two_photo, NewsTwoPicHolder.class);
        registerItemType(3, R.layout.news_item_three_photo, NewsThreePicHolder.class);
        registerItemType(6, R.layout.news_item_four_photo, NewsFourPicHolder.class);
        registerItemType(301, R.layout.news_item_three_photo_left1_right2, NewsThreePicL1R2Holder.class);

        registerItemType(2, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(15, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(7, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(700, R.layout.news_item_one_photo_big_bh_topic, NewsBigPicBHTopicHolder.class);
        registerItemType(10, R.layout.news_item_one_photo_big, NewsBigPicHolder.class);
        registerItemType(503, R.layout.news_item_one_photo_big_new_live, NewsBigPicNewLiveHolder.class);
        registerItemType(501, R.layout.news_item_nuan_rong_rong, NewsNRRPicHolder.class);
        // isYwStyle is checked before isHorVideoStyle4, so when both are on, type 103 gets the
        // style-2 layout and holder.
        if (AppConfig.isYwStyle()) {
            registerItemType(103, R.layout.news_item_hor_video_style_2, NewsHorVideoStyle2Holder.class);
        } else if (AppConfig.isHorVideoStyle4()) {
            registerItemType(103, R.layout.news_item_hor_video_style_4, NewsHorVideoStyle4Holder.class);
        } else {
            registerItemType(103, R.layout.news_item_video, NewsVideoHolder.class);
        }
        registerItemType(23, R.layout.news_item_video, NewsVideoHolder.class);
        registerItemType(8, R.layout.item_vertical_video, VerticalVideoHolder.class);
        registerItemType(13, R.layout.news_item_one_photo_right, NewsVideoPicRightHolder.class);
        registerItemType(14, R.layout.news_item_video, NewsVideoHolder.class);
        registerItemType(504, R.layout.item_subscribe_take_hand, NewsSubscribeTakeHandHolder.class);
        registerItemType(17, R.layout.item_subscribe_live_video, NewsSubscribeLiveHolder.class);
        registerItemType(42, R.layout.item_subscribe_qa, NewsSubscribeQAHolder.class);
        // Type 201 is the default style-card flash row. Styles 2, 3 and 4 share
        // NewsRecommendFlashStyle4Holder with different layouts, and any other value, 0 included,
        // gets the plain flash layout.
        switch (AppFeatureConfig.getFastFlashStyle()) {
            case 1:
                registerItemType(201, R.layout.news_item_flash_ck, NewsRecommendFlashCKHolder.class);
                break;
            case 2:
                registerItemType(201, R.layout.news_item_flash_style4, NewsRecommendFlashStyle4Holder.class);
                break;
            case 3:
                registerItemType(201, R.layout.news_item_flash_style_eeds, NewsRecommendFlashStyle4Holder.class);
                break;
            case 4:
                registerItemType(201, R.layout.layout_today_news, NewsRecommendFlashStyle4Holder.class);
                break;
            default:
                registerItemType(201, R.layout.news_item_flash, NewsRecommendFlashHolder.class);
                break;
        }
        // Types 20101 to 20109 are style-card sub-types that getItemType picks for card type 1, by
        // channel code or by news type.
        registerItemType(20101, R.layout.news_item_flash_style1, NewsFlashHotHolder.class);
        registerItemType(20102, R.layout.news_item_flash_style2, NewsRecommendFlashStyle2Holder.class);
        registerItemType(20103, R.layout.news_item_flash_style3, NewsRecommendFlashStyle3Holder.class);
        //dgrwb
        registerItemType(20106, R.layout.news_item_flash_dg_hot, NewsRecommendFlashDGHotHolder.class);
        //dzbl
        registerItemType(20107, R.layout.news_item_flash_pics, NewsFlashPicsHolder.class);
        registerItemType(20108, R.layout.news_item_flash_insert_news, NewsFlashInsertHolder.class);
        registerItemType(20109, R.layout.news_item_flash_special_focus_pzh, NewsFlashSpecialFocusHolder.class);
        registerItemType(20104, R.layout.service_item_style_card_one, SubstationHolder.class);
        registerItemType(202, R.layout.news_item_recommend_video, NewsRecommendHorizontalVideoHolder.class);
        registerItemType(203, R.layout.news_item_recommend_video, NewsRecommendVerticalVideoHolder.class);
        registerItemType(204, R.layout.news_item_recommend_video, NewsSubRecommendHolder.class);
        registerItemType(20105, R.layout.topic_item_new_style, TopicFlashHolder.class);
        registerItemType(2051, R.layout.topic_item_new_style, TopicNoPicHolder.class);
        // The topic-with-picture holder is the JiaXiu variant when either JiaXiu topic flag is on.
        registerItemType(2052, R.layout.topic_item_new_style, AppConfig.useJiaXiuTopicStyle() || AppConfig.useJiaXiuTopicPicStyle() ? TopicWithPicRootJiaXiuHolder.class : TopicWithPicRootHolder.class);
        registerItemType(2053, R.layout.news_item_topic_banner_style_card, NewsTopicBannerStyleCardHolder.class);
        registerItemType(206, R.layout.service_item_style_card_one, ServiceStyleHolder.class);
        registerItemType(207, R.layout.service_item_style_card_one, MinshengExpressStyleHolder.class);
        registerItemType(208, R.layout.service_item_style_card_one, CloudRctStyleHolder.class);
        registerItemType(209, R.layout.news_item_flash_style4, CityInfoPortHolder.class);
        registerItemType(213, R.layout.news_item_photo_carousel_standard, NewsCarouselPhotoStandardHolder.class);
        registerItemType(214, R.layout.news_item_photo_carousel_horizontal, NewsCarouselPhotoHorizontalHolder.class);
        registerItemType(215, R.layout.news_item_photo_two_vertical, NewsTwoVerticalPhotoHolder.class);
        registerItemType(216, R.layout.news_item_multi_channel, NewsMultiChannelHolder.class);
        registerItemType(217, R.layout.news_item_multi_channel_v2, NewsMultiChannel1Holder.class);
        registerItemType(218, R.layout.news_item_multi_channel_v2, NewsMultiChannel2Holder.class);
        registerItemType(219, R.layout.news_item_multi_channel_v2, NewsMultiChannel3_1Holder.class);
        registerItemType(220, R.layout.news_item_multi_channel_v2, NewsMultiChannel3_2Holder.class);
        registerItemType(222, R.layout.news_item_style_card_activity, NewsStyleCardActivityHolder.class);
        registerItemType(221, R.layout.news_item_life_circle, NewsLifeCircleHolder.class);
        registerItemType(222, R.layout.layout_leader_stylecard, LeaderStyleCardHolder.class);
        registerItemType(91, R.layout.news_item_topic_style_vertical, AppConfig.useJiaXiuVerticalTopicStyle() ? TopicStyleJiaXiuHolder.class : TopicStyleHolder.class);
        // The horizontal topic type uses the JiaXiu holder only when the horizontal topic style is
        // 3; the vertical type has its own flag.
        registerItemType(92, R.layout.news_item_topic_style_horizontal, AppFeatureConfig.getHorizontalTopicStyle() == 3 ? TopicStyleJiaXiuHolder.class : TopicStyleHolder.class);
        registerItemType(9201, R.layout.news_item_topic_style_horizontal, HjTopicStyleHolder.class);
        // The timeline type keeps one holder and switches only the layout on isYwStyle.
        registerItemType(12, AppConfig.isYwStyle() ? R.layout.news_item_topic_style_timeline_yw : R.layout.news_item_topic_style_timeline, TopicTimelineHolder.class);
        registerItemType(16, R.layout.news_item_topic_banner, NewsTopicBannerHolder.class);
        registerItemType(101, R.layout.news_item_video_list, NewsVideoListHolder.class);
        registerItemType(30, R.layout.news_item_no_pic, NewsNoPicHolder.class);
        registerItemType(32, R.layout.news_item_three_photo, NewsThreePicHolder.class);
        registerItemType(210, R.layout.service_item_no_pic, ServiceNoPicHolder.class);
        registerItemType(212, R.layout.service_item_photo_big, ServiceItemBigPicHolder.class);
        registerItemType(550, R.layout.service_item_mini_program_origin, ServiceNoPicHolder.class);
        // Type 6000 matches content type 6000, which getItemType forces at the very end. 40001 and
        // 40002 are the picture and video advert rows.
        registerItemType(6000, R.layout.layout_type_leader_detail_card, LeaderCardHolder.class);
        registerItemType(40001, R.layout.layout_advert_picture, NewsAdvertPictureHolder.class);
        registerItemType(40002, R.layout.layout_advert_video, NewsAdvertVideoHolder.class);
    }

    /**
     * Builds a stand-alone item from the id and resolves it through getPropertiesOrDefault, so an
     * unknown id yields a fresh counters bean that is not put into the map.
     */
    public NewsPropertiesBean getPropertiesByItemId(String itemId) {
        return getPropertiesOrDefault(new NewsItemBean(itemId, 1));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return propertiesMap;
    }

    public int getListType() {
        return listType;
    }

    /**
     * Starts from 103 so that video-like items whose pattern is rejected (8 or 10 for content
     * types 4 and 14, 10 for 13 and 18) keep the default video row. Most branches pass the server
     * list pattern straight through as the type. The checks at the end turn a non-positive type or
     * content type 1005 into 4. Branches that return early skip those checks.
     */
    @Override
    public int getItemType(NewsItemBean item) {
        // A null item gets the no-picture row instead of failing later on item fields.
        if (item == null) {
            return 4;
        }
        int type = 103;
        if (item.isArticle()) {
            if (item.isNRR()) {
                return 501;
            }
            // Example: an article with content type 4 and pattern 2 gets type 2. With pattern 8 or
            // 10 it stays 103. In a list whose listType is 101 it always gets 101.
            if (item.getContentType() == 4) {
                if (listType == 101) {
                    type = 101;
                } else if (item.getMListpattern() != 10 && item.getMListpattern() != 8) {
                    type = item.getMListpattern();
                }
            } else if (item.getContentType() == 2 && item.getMListpattern() == 3) {
                if(AppConfig.isHjStyle()){
                    type = item.getMListpattern();
                }else{
                    type = 301;
                }
            } else {
                type = item.getMListpattern();
            }
        } else if (item.getContentType() == 6) {
            if (item.getMListpattern() != 9) {
                // returned as is, without the final fallback checks
                int pattern = item.getMListpattern();
                // Example: pattern 7 becomes 700 when isBhTopicStyle is on and stays 7 otherwise.
                return AppConfig.isBhTopicStyle() && pattern == 7 ? 700 : pattern;
            }
            NewsTopicBean topic = item.getTopicBean();
            // Cover style 1 gives the vertical topic row 91. Style 2 gives 92, or 9201 under
            // isHjStyle. Any other style falls back to the item's pattern, which here is 9.
            if (topic.getCoverStyle() == 1) {
                type = 91;
            } else if (topic.getCoverStyle() == 2) {
                if(AppConfig.isHjStyle()){
                    type = 9201;
                }else{
                    type = 92;
                }
            } else {
                type = item.getMListpattern();
            }
        } else if (item.getContentType() == 7 || item.isActivity()) {
            type = item.getMListpattern();
        } else if (item.getContentType() == 11) {
            type = item.getMListpattern();
        } else if (item.getContentType() == 14) {
            if (item.getMListpattern() != 10 && item.getMListpattern() != 8) {
                type = item.getMListpattern();
            }
        } else if (item.getContentType() == 15) {
            type = item.getMListpattern();
        } else if (item.getContentType() == 13 || item.getContentType() == 18) {
            // Content types 13 and 18: pattern 8 maps to the take-hand row 504, pattern 10 keeps
            // the default 103, and any other pattern passes through.
            if (item.getMListpattern() == 8) {
                type = 504;
            } else if (item.getMListpattern() != 10) {
                type = item.getMListpattern();
            }
        } else if (item.getContentType() == 17) {
            type = 17;
        } else if (item.getContentType() == 20) {
            // Style cards (content type 20) are typed from the card bean, not from the item's own
            // list pattern.
            StyleCardBean bean = item.getStyleCardBean();
            int cardType = bean.getCardType();
            int showType = bean.getShowType();
            int newsType = bean.getNewsType();
            String channelCode=bean.getChannelCode();
            // For card type 1 the channel code is tested in order: exact codes first, then
            // prefixes, with one exact code inside the dzbl prefix mapped to 20109 before the rest
            // of that prefix gets 20107. Codes that match none fall back to 20101 for news type 2
            // and 201 otherwise.
            if (cardType == 1) {
                if (TextUtils.equals(channelCode, "dravator_topic_ztq")) {
                    type = 20105;
                } else if (channelCode.startsWith("quanmeifenzhan")) {
                    type = 20104;
                }else if(TextUtils.equals(channelCode,"guiyangjiaxiu24h")||TextUtils.equals(channelCode,"zhangjiajie24h")){
                    type=20102;
                }else if(TextUtils.equals(channelCode,"guiyangjiaxiurebang")||TextUtils.equals(channelCode,"zhangjiajierebang")){
                    type=20103;
                }else if(TextUtils.equals(channelCode,"dgrwb_tw")){
                    type=20106;
                }else if (channelCode.startsWith("dzbl")) {
                    if(TextUtils.equals(channelCode,"dzbl_7_1_stylecard_flash_tbgz")){
                        type=20109;
                    }else{
                        type = 20107;
                    }
                }else if(channelCode.startsWith("channelinsert")){
                    type = 20108;
                }else{
                    if (newsType == 2) {
                        type = 20101;
                    }else {
                        type = 201;
                    }
                }
            } else if (cardType == 2) {
                type = 202;
            } else if (cardType == 3) {
                type = 203;
            } else if (cardType == 4) {
                type = 204;
            } else if (cardType == 5) {
                // Topic cards: show type 7 uses the banner card 2053, show type 2 the picture root
                // 2052, and any other value the no-picture topic row 2051.
                if (7 == showType) {
                    type = 2053;
                } else if (2 == showType) {
                    type = 2052;
                } else {
                    type = 2051;
                }
            } else if (cardType == 6) {
                type = 206;
            } else if (cardType == 7) {
                type = 207;
            } else if (cardType == 8) {
                type = 208;
            } else if (cardType == 9) {
                type = 209;
            } else if (cardType == 10) {
                // Photo carousels: show type 6 is horizontal (214), 5 is standard (213), and other
                // values drop to the no-picture row.
                if (6 == showType) {
                    type = 214;
                } else if (5 == showType) {
                    type = 213;
                } else {
                    type = 4;
                }
            } else if (cardType == 11) {
                type = 215;
            } else if (cardType == 12) {
                // With the feature flag on, the multi-channel card gets one of 217 to 220 from
                // multiChannelType; otherwise it gets the single multi-channel row 216.
                if (AppFeatureConfig.isFeatureAlwaysOn()) {
                    type = multiChannelType(bean, bean.getNewsType());
                } else {
                    type = 216;
                }
            } else if(cardType==13){
                type=221;
            } else{
                // 区领导样式卡片
                if (cardType == 16 || cardType == 17){
                    type = 222;
                } else {
                    type = 4;
                }
            }
        } else if (item.getContentType() == 21 || item.getContentType() == 55) {
            if (1 == item.getMListpattern()) {
                type = 211;
            } else if (10 == item.getMListpattern()) {
                type = 212;
            } else if (item.getContentType() == 55) {
                type = 550;
            } else {
                type = 210;
            }
        } else {
            // These content types trust the list pattern fully; a non-positive pattern is turned
            // into 4 by the final check.
            if (item.getContentType() == 22 || item.getContentType() == 23
                    || item.getContentType() == 26 || item.getContentType() == 27) {
                type = item.getMListpattern();
            } else if (item.getContentType() == 30) {
                // Content type 30 reads its pattern from the nested data bean, not from the item.
                // A missing bean or an unmatched pattern both give 4.
                UarDataBean uarData = item.getUarDataBean();
                if (uarData == null) {
                    type = 4;
                } else {
                    if (uarData.getmListpattern() == 4) {
                        //无图
                        type = 30;
                    } else if (uarData.getmListpattern() == 1) {
                        //单图
                        type = 31;
                    } else if (uarData.getmListpattern() == 3) {
                        //三图
                        type = 32;
                    } else {
                        type = 4;
                    }
                }
            } else if (item.getContentType() == 24) {
                // Content type 24 always uses the big-picture row 10, and 25 the single
                // small-picture row 1.
                type = 10;
            } else if (item.getContentType() == 25) {
                type = 1;
            } else if (item.isSubscribeQA()) {
                type = 42;
            } else if (item.getContentType() == 999) {
                // 热点新闻推荐
                NewsRecommBean newsRecommBean = item.getNewsRecommBean();
                // The type follows the picture count: none gives 4, one gives 1, two give 5, three
                // give 3. More than three sets 4 and, unlike the others, goes through the final
                // checks.
                if (newsRecommBean.getPicList() == null || newsRecommBean.getPicList().isEmpty()) {
                    return 4;
                } else {
                    if (newsRecommBean.getPicList().size() == 1) {
                        return 1;
                    }
                    if (newsRecommBean.getPicList().size() == 2) {
                        return 5;
                    }
                    if (newsRecommBean.getPicList().size() == 3) {
                        return 3;
                    }
                    type = 4;
                }
            } else if (item.getContentType() == 40000) {
                // A missing advert bean gives 4; otherwise isVideo chooses between the video row
                // 40002 and the picture row 40001.
                AdvertBean advertData = item.getAdvertBean();
                if (advertData != null) {
                    if (advertData.isVideo()) {
                        type = 40002;
                    } else {
                        type = 40001;
                    }
                } else {
                    type = 4;
                }
            } else if (item.getContentType() == 53) {
                // With isHorVideoStyle4 on, every live item returns 503 before the live bean is
                // read; otherwise the bean's own pattern is used.
                if (AppConfig.isHorVideoStyle4()){
                    return 503;
                }
                LiveNewBean bean = item.getNewLiveBean();
                if (bean != null) {
                    type = bean.getmListpattern();
                } else {
                    type = 4;
                }
            } else {
                type = 4;
            }
        }
        // Example: content type 11 with pattern 0 ends here as 4, which avoids a zero or negative
        // view type.
        if (type <= 0 || item.getContentType() == 1005) {
            type = 4;
        }
        // Checked last, so content type 6000 overrides whatever the branches set. Such an item
        // first falls through to 4 in the final else and is then changed to 6000.
        if (item.getContentType() == 6000) {
            type = 6000;
        }

        return type;
    }

    /**
     * Example: typography style 2 with news type 3 gives 220, and any other typography with news
     * type 3 gives 219. News type 2 gives 218 and any other news type gives 217, whatever the
     * typography.
     */
    private int multiChannelType(StyleCardBean bean, int newsType) {
        int typographyStyle = bean.getTypographyStyles();
        if (2 == typographyStyle) {
            if (newsType == 2) {
                return 218;
            } else if (newsType == 3) {
                return 220;
            } else {
                return 217;
            }
        } else {
            if (newsType == 2) {
                return 218;
            } else if (newsType == 3) {
                return 219;
            } else {
                return 217;
            }

        }
    }

    public Drawable getCollectIcon() {
        return ContextCompat.getDrawable(context, R.drawable.ic_lj_video_collect);
    }

    /**
     * Only the selected states are tinted with themeColor, using SRC_ATOP so the icon shape keeps
     * its alpha. The null check covers getDrawable returning null.
     */
    public Drawable getCollectedIcon() {
        Drawable collectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_lj_video_collected);
        if (collectedIcon != null) {
            collectedIcon.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
        return collectedIcon;
    }


    /**
     * The LJ icon style switches both the like and the liked drawables, so getLikeIcon and
     * getLikedIcon must stay in step with each other.
     */
    public Drawable getLikeIcon() {
        if (AppConfig.isLjIconStyle()) {
            return ContextCompat.getDrawable(context, R.drawable.ic_lj_video_like);
        }
        return ContextCompat.getDrawable(context, R.drawable.ic_no_like_60);
    }

    public Drawable getLikedIcon() {
        Drawable likedIcon;
        if (AppConfig.isLjIconStyle()) {
            likedIcon = ContextCompat.getDrawable(context, R.drawable.ic_lj_video_liked);
        } else {
            likedIcon = ContextCompat.getDrawable(context, R.drawable.ic_like_60);
        }
        if (likedIcon != null) {
            likedIcon.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
        return likedIcon;
    }

    /**
     * Does nothing unless hideNewsTime was true at construction. Rows whose layout has no
     * tv_news_time view are skipped by the null check.
     */
    public void hideTimeIfNeeded(XYBaseViewHolder viewHolder, int position, NewsItemBean item) {
        if (hideNewsTime) {
            View newsTime = viewHolder.getTextView(R.id.tv_news_time);
            if (newsTime != null) {
                newsTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tags drawn into the title instead of the tag views, and media info hidden on subscribe rows:
     * both off unless a list turns them on.
     */
    public boolean showTagInTitle;

    public boolean hideMediaInfo;

    public boolean isShowTagInTitle(NewsItemBean item) {
        return showTagInTitle;
    }

    public boolean isHideMediaInfo() {
        return hideMediaInfo;
    }

    public boolean isSubscribeEnabled() {
        return subscribeEnabled;
    }

    public int getViewMode() {
        return viewMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Row identity is the item id, so two items with the same id count as the same row.
     */
    @Override
    public String getItemKey(NewsItemBean item) {
        return item.getId();
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int position, NewsItemBean item) {
        // Hiding runs after super.convert, so the time view stays gone even if the holder's own
        // binding made it visible.
        super.convert(helper, position, item);
        hideTimeIfNeeded(helper, position, item);
    }

    /**
     * A new content id stores the given object itself. A known id has each key copied into the
     * stored object with getAsString, so the number 5 is stored as the string "5", and each value
     * must be a JSON primitive for getAsString to succeed.
     */
    public void mergeJsonProperty(String contentId, JsonObject jsonObject) {
        if (jsonMap == null)
            return;
        if (jsonMap.containsKey(contentId)) {
            JsonObject oldObj = jsonMap.get(contentId);
            if (oldObj != null) {
                for (String key : jsonObject.keySet()) {
                    oldObj.addProperty(key, jsonObject.get(key).getAsString());
                }
            }
        } else {
            jsonMap.put(contentId, jsonObject);
        }

        // Every data row is notified, not only the row for contentId, and PAYLOAD_JSON_CHANGE lets
        // holders redraw just the JSON-driven parts.
        notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), PAYLOAD_JSON_CHANGE);
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setSubscribeEnabled(boolean subscribeEnabled) {
        this.subscribeEnabled = subscribeEnabled;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPropertiesMap(HashMap<String, NewsPropertiesBean> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Merges server counters without ever lowering one. Example: a stored praise count of 5 with
     * an incoming 3 stays 5, while an incoming 8 raises it to 8. Beans that are not yet stored, or
     * whose stored value is null, are put in as given.
     */
    public void updatePropertiesFromResult(NewsPropertiesResult item) {
        if (item == null) {
            return;
        }
        List<NewsPropertiesBean> beanList = item.getList();
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        String beanId;
        for (NewsPropertiesBean propertiesBean : beanList) {
            beanId = propertiesBean.getBeanId();
            if (propertiesMap.containsKey(beanId)) {
                NewsPropertiesBean oldBean = propertiesMap.get(beanId);
                if (oldBean != null) {
                    if (oldBean.getReadCount() < propertiesBean.getReadCount()) {
                        oldBean.setReadCount(propertiesBean.getReadCount());
                    }
                    if (oldBean.getVisitCount() < propertiesBean.getVisitCount()) {
                        oldBean.setVisitCount(propertiesBean.getVisitCount());
                    }
                    if (oldBean.getPraiseCount() < propertiesBean.getPraiseCount()) {
                        oldBean.setPraiseCount(propertiesBean.getPraiseCount());
                    }
                    if (oldBean.getCommentCount() < propertiesBean.getCommentCount()) {
                        oldBean.setCommentCount(propertiesBean.getCommentCount());
                    }
                    if (oldBean.getShareCount() < propertiesBean.getShareCount()) {
                        oldBean.setShareCount(propertiesBean.getShareCount());
                    }
                } else {
                    propertiesMap.put(beanId, propertiesBean);
                }
            } else {
                propertiesMap.put(beanId, propertiesBean);
            }

        }
        // The notify is reached only when the result held at least one bean; a null or empty
        // result returns earlier with no rebind.
        notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), PAYLOAD_PROPERTIES_CHANGE);
    }

    /**
     * Unlike updatePropertiesFromResult this replaces the stored bean outright, so counts can go
     * down. No rows are notified while the adapter has no data.
     */
    public void updateProperty(NewsPropertiesBean item) {
        String beanId = item.getBeanId();
        propertiesMap.put(beanId, item);
        if (getData().size() > 0) {
            notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), PAYLOAD_PROPERTIES_CHANGE);
        }
    }

    /**
     * Returns the stored object itself, so changes made to it by a caller show up in later reads.
     */
    public JsonObject getJsonProperty(String contentId) {
        return jsonMap == null ? null : jsonMap.get(contentId);

    }

    /**
     * When the superclass reports 0 for a type, the no-picture layout is used, and NewsNoPicHolder
     * is registered for that type so the layout and holder stay paired. An unexpected server
     * pattern then shows as a plain text row.
     */
    @Override
    public int getLayoutId(int viewType) {
        int layoutResId = super.getLayoutId(viewType);
        if (layoutResId == 0) {
            registerItemType(viewType, R.layout.news_item_no_pic, NewsNoPicHolder.class);
        }

        return layoutResId == 0 ? R.layout.news_item_no_pic : layoutResId;
    }

    /**
     * Both the app-level switch and the item's kind (activity article or new-live link) must hold.
     */
    public boolean isLinkItem(NewsItemBean item) {
        return AppConfig.isLinkItemEnabled() &&
                (item.isActivityArticle() || item.isNewLiveLink());
    }

    /**
     * Forwards to findCachedHolder with the given view type and content.
     */
    public BaseNewsHolder getHolderForType(int viewType, String content) {
        return findCachedHolder(viewType, content);
    }

    /**
     * Topics (content type 6) are keyed by content id and all other items by item id, matching the
     * keys the update methods store. When nothing is found, a fresh bean is made from the item id
     * and is not stored, so changes to it are lost unless passed to updateProperty.
     */
    public NewsPropertiesBean getPropertiesOrDefault(NewsItemBean item) {
        HashMap<String, NewsPropertiesBean> propertiesMap = getPropertiesMap();
        if (propertiesMap != null) {
            NewsPropertiesBean main = propertiesMap.get(item.getContentType() == 6
                    ? item.getContentId() : item.getId());
            if (main != null) {
                return main;
            }
        }
        return new NewsPropertiesBean(item.getId());
    }

    /**
     * These getters return "" for the text fields and -1 for the channel type when no channel was
     * set, so holders can read them without a null check.
     */
    public String getChannelAlias() {
        return channel != null ? channel.getAlias() : "";
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public String getChannelId() {
        return channel != null ? channel.getId() : "";
    }

    public String getChannelName() {
        return channel != null ? channel.getName() : "";
    }

    public int getChannelType() {
        return channel != null ? channel.getChannelType() : -1;
    }

}
