/*
 * Binds the shared parts of a news-list row for concrete holders that supply their own layouts:
 * the title with tag or state icons, tag labels, time, source, counts, the media header, the
 * bottom action bar and the card background. bindData runs bindCardMode and then setThemeColor.
 * The other members are public helpers, and setBottomInfo in turn calls bindTagView,
 * getRelationChannel and setNewsProperties. Views are fetched with getViewOrNull or checked for
 * null, so a layout that lacks a view skips that part. Adapter state such as channel, list type,
 * property cache and click listener is read through getAdapter() at bind or click time, and
 * partial refreshes arrive through bindDataPayloads.
 */
package com.dravator.basic.core.holder;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;
import app.config.DateUtils2;
import app.config.NewsApi;
import app.config.ReadStateColors;
import app.config.ViewCaptureUtils;
import app.login.UserManager;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.NewsListAdapter;
import app.util.ColorParser;
import app.util.StringUtils2;
import app.util2.DateTimeUtils;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base whose per-variant switches are final fields read once at construction, so each
 * holder keeps the AppConfig values it saw when it was built.
 */
public abstract class NewsCardViewHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {
    /**
     * Read once in the constructor; when true, setBottomInfo hides the time for topic items.
     */
    private final boolean isHideTopicTime;
    /**
     * Cached pixel size of the card side margin; 0 means not yet loaded, and bindCardMode fills it
     * on the first card-style bind.
     */
    private int horizontalMargin;

    /**
     * Cached horizontal video channel style; -1 means unresolved. It is only filled when the
     * adapter's channel has type 2, so other channels are rechecked on every call.
     */
    private int hVideoChannelStyle = -1;

    /**
     * Each flag is read from AppConfig once per holder and selects per-variant behaviour in the
     * binding methods below.
     */
    protected final boolean isZjMediaCenter = AppConfig.isZjMediaCenter();
    protected final boolean isEeds = AppConfig.isEeds();
    protected final boolean isAiyw = AppConfig.isAiyw();
    protected final boolean isNthh = AppConfig.isNthh();
    protected final boolean isZssm = AppConfig.isZssm();
    protected final boolean isSxwb = AppConfig.isSxwb();
    protected final boolean isWdxc = AppConfig.isWdxc();
    protected final boolean isHouJ = AppConfig.isHouJ();
    protected final boolean isBjrm = AppConfig.isBjrm();
    protected final boolean isAnqing = AppConfig.isAnqing();
    protected final boolean isPzh = AppConfig.isPzh();

    public NewsCardViewHolder(NewsListAdapter adapter) {
        super(adapter);
        isHideTopicTime = AppFeatureConfig.isTopicNoShowTime();
    }

    /**
     * Decides whether the bottom share/comment/praise bar is forced on for video channels. An
     * alias of "sptuijian" returns true directly without caching. For a channel of type 2 the
     * theme's style is cached in hVideoChannelStyle, and only a style of 2 gives true. With no
     * channel or any other type the field stays -1 and the result is false.
     */
    private boolean isHorizontalVideo2Channel() {
        if (hVideoChannelStyle < 0) {
            ChannelBean channelBean = getAdapter().getChannel();
            if (channelBean != null) {
                if (TextUtils.equals(channelBean.getAlias(), "sptuijian")) {
                    return true;
                }
                if (channelBean.getChannelType() == 2) {
                    hVideoChannelStyle = AppThemeInstance.getInstance().getHorizontalVideoChannelStyle();
                }
            }
        }
        return hVideoChannelStyle == 2;
    }

    /**
     * Fills up to three tag views from the comma-separated tally. It hides all three when the
     * adapter draws tags inside the title instead (see setTitle) or when the tally is empty. Tag
     * views missing from the layout are skipped.
     */
    public void bindTagView(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        TextView tvTag1 = holder.getViewOrNull(R.id.tv_news_special1);
        TextView tvTag2 = holder.getViewOrNull(R.id.tv_news_special2);
        TextView tvTag3 = holder.getViewOrNull(R.id.tv_news_special3);
        if (getAdapter().isShowTagInTitle(newsItemBean)) {
            if (tvTag1 != null) {
                tvTag1.setVisibility(View.GONE);
            }
            if (tvTag2 != null) {
                tvTag2.setVisibility(View.GONE);
            }
            if (tvTag3 != null) {
                tvTag3.setVisibility(View.GONE);
            }
        } else {
            String strTally = newsItemBean.getTally();
            if (TextUtils.isEmpty(strTally)) {
                if (tvTag1 != null) {
                    tvTag1.setVisibility(View.GONE);
                }
                if (tvTag2 != null) {
                    tvTag2.setVisibility(View.GONE);
                }
                if (tvTag3 != null) {
                    tvTag3.setVisibility(View.GONE);
                }
            } else {
                // Removes this marker only on the isAiyw variant, before the common markers below
                // are stripped.
                if (isAiyw) {
                    strTally = strTally.replace("原创", "");
                }
                // Markers are removed before splitting, so "书记稿,A" becomes ",A" and splits to ["",
                // "A"]: tag 1 is hidden as empty and tag 2 shows "A". String.split also drops
                // trailing empty entries, so "A,," yields one element.
                String[] tally = strTally
                        .replace("书记稿", "")
                        .replace("市长稿", "")
                        .split(",");
                // Each slot ends either VISIBLE with text or GONE, so a recycled holder never
                // keeps a tag from a previous item; entries beyond the third are ignored.
                if (tvTag3 != null) {
                    if (tally.length > 2 && !TextUtils.isEmpty(tally[2])) {
                        tvTag3.setVisibility(View.VISIBLE);
                        tvTag3.setText(tally[2]);
                    } else {
                        tvTag3.setVisibility(View.GONE);
                    }
                }
                if (tvTag2 != null) {
                    if (tally.length > 1 && !TextUtils.isEmpty(tally[1])) {
                        tvTag2.setVisibility(View.VISIBLE);
                        tvTag2.setText(tally[1]);
                    } else {
                        tvTag2.setVisibility(View.GONE);
                    }
                }
                if (tvTag1 != null) {
                    if (tally.length > 0 && !TextUtils.isEmpty(tally[0])) {
                        tvTag1.setVisibility(View.VISIBLE);
                        tvTag1.setText(tally[0]);
                    } else {
                        tvTag1.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Content type 53 gets a relative-day form of the publish time; every other type goes through
     * DateUtils2.formatTime with both flags false.
     */
    public String getDateTime(NewsItemBean newsItemBean) {
        if (newsItemBean.getContentType() == 53) {
            return DateTimeUtils.formatRelativeDay(newsItemBean.getPublishTime());
        }
        return DateUtils2.formatTime(newsItemBean.getPublishTime(), false, false);
    }

    /**
     * 关联圈子名称
     *
     * @return 不为空，才显示。
     */
    public String getRelationChannel(NewsItemBean newsItemBean) {
        // In list type 110 on the isEeds variant the item's own channel name is returned as is,
        // skipping the guide lookup and the duplicate check below.
        if (getAdapter() != null) {
            if (getAdapter().getListType() == 110 && isEeds) {
                return newsItemBean.getChannelName();
            }
        }
        // Otherwise the name is ChannelUtil's guide value for the item's channel id. It is
        // returned only when an adapter exists, the current channel is absent or not in recommend
        // mode, and the name differs from the current channel's name ("" when there is no
        // channel). Every other path returns null, which setBottomInfo treats as hide.
        String relationGroup = ChannelUtil.getGuideValue(newsItemBean.getChannelId());
        if (!TextUtils.isEmpty(relationGroup)) {
            // 个性化频道，和父频道名，一样时，不显示
            if (getAdapter() != null
                    && (getAdapter().getChannel() == null || !getAdapter().getChannel().isOpenRecommend())
                    && !TextUtils.equals(relationGroup, getAdapter().getChannel() == null ? "" : getAdapter().getChannel().getName())) {
                return relationGroup;
            }
        }
        return null;
    }

    /**
     * 根据评论、点赞开关控制按钮显示。
     */
    public void handleBottomOprBtnVisible(NewsItemBean newsItemBean, @Nullable View tvPraise, @Nullable View tvComment) {
        // Both start false, so items that are neither article nor subscribe, or that lack their
        // bean, hide both buttons.
        boolean isShowComment = false;
        boolean isShowPraise = false;
        if (newsItemBean.isArticle()) {
            NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
            if (newsArticleBean != null) {
                // Comment shows unless isComment is 0 and isShield is 1 together; praise shows
                // only when openPraise is exactly 1. Example: isComment 0 with isShield 0 still
                // shows the comment button.
                isShowComment = newsArticleBean.getIsComment() != 0 || newsArticleBean.getIsShield() != 1;
                isShowPraise = newsArticleBean.getOpenPraise() == 1;
            }
        } else if (newsItemBean.isSubscribe()) {
            MediaBean mediaBean = newsItemBean.getMediaBean();
            if (mediaBean != null) {
                isShowComment = mediaBean.getIsComment() != 0 || mediaBean.getIsShield() != 1;
                isShowPraise = mediaBean.getOpenPraise() == 1;
            }
        }
        if (tvPraise != null) {
            // A hidden button becomes INVISIBLE, keeping its space, when the view's tag is "1".
            // Any other tag, including none (String.valueOf turns null into "null"), makes it
            // GONE.
            tvPraise.setVisibility(isShowPraise ? View.VISIBLE : TextUtils.equals("1", String.valueOf(tvPraise.getTag())) ? View.INVISIBLE : View.GONE);
        }
        if (tvComment != null) {
            tvComment.setVisibility(isShowComment ? View.VISIBLE : TextUtils.equals("1", String.valueOf(tvComment.getTag())) ? View.INVISIBLE : View.GONE);
        }

    }

    /**
     * Binds the info row under the title; position is captured by the close button's click
     * handler, so it must be this bind's adapter position.
     */
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        if (newsItemBean.getContentType() == 22 && newsItemBean.getContentType() == 23
                && newsItemBean.getContentType() == 26 && newsItemBean.getContentType() == 27) {
            return;
        }
        bindTagView(holder, newsItemBean);
        ImageView ivClose = holder.getViewOrNull(R.id.iv_news_close);
        // 置顶
        int isTop = newsItemBean.getIsTop();
        // A nonzero isTop shows the top label and hides the close button, so pinned items cannot
        // be dismissed here; the close click listener is still attached below.
        if (isTop == 0) {
            holder.setVisibility(R.id.tv_top, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_top, View.VISIBLE);
            if (ivClose != null) {
                ivClose.setVisibility(View.GONE);
            }
        }
        setOnItemViewClickListener(ivClose, position);

        TextView tvTime = holder.getTextView(R.id.tv_news_time);
        // Branch order matters. The isNthh variant always hides the time and restyles the close
        // icon with 10dp left padding, before the topic rule or the isBjrm rule are checked. Only
        // the final branch sets the time text.
        if (isNthh) {
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
            if (ivClose != null) {
                ivClose.setImageResource(R.drawable.ic_news_close_point);
                ivClose.setPadding(SizeUtils.dp2px(10.0F), 0, 0, 0);
            }
        } else if (isHideTopicTime && newsItemBean.isTopic()) {
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
        } else if (isBjrm) {
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
        } else {
            if (tvTime != null) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(getDateTime(newsItemBean));
            }
        }
        // Counts are bound here during a full bind; bindDataPayloads calls the same method alone
        // for count-only refreshes.
        setNewsProperties(holder, newsItemBean, position);
        TextView tvSource = holder.getTextView(R.id.tv_news_source);
        if (tvSource != null) {
            // Source shows only on the other variants and only when the name is non-blank after
            // trimming, so a name of spaces hides it.
            if (isAiyw || isZssm || isSxwb) {
                tvSource.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(newsItemBean.getSourceName())
                    && !TextUtils.isEmpty(newsItemBean.getSourceName().trim())) {
                tvSource.setVisibility(View.VISIBLE);
                tvSource.setText(newsItemBean.getSourceName());
            } else {
                tvSource.setVisibility(View.GONE);
            }
        }
        ImageView ivPayWall = holder.getViewOrNull(R.id.iv_paywall);
        if (ivPayWall != null) {
            // The paywall badge shows for any non-audio item with a positive pay amount.
            ivPayWall.setVisibility(!newsItemBean.isAudio() && newsItemBean.getPayAmount() > 0 ? View.VISIBLE : View.GONE);
        }

        TextView tvRelationChannel = holder.getViewOrNull(R.id.tv_relation_channel);
        if (tvRelationChannel != null) {

            // The chip uses the theme color for its text and arrow tint, a fill of that color at
            // 0.04 alpha and a 12dp corner radius. Clicking opens the channel by the item's
            // channel id and the resolved name.
            String relationGroup = getRelationChannel(newsItemBean);
            if (!TextUtils.isEmpty(relationGroup)) {
                tvRelationChannel.setVisibility(View.VISIBLE);
                tvRelationChannel.setText(relationGroup);
                int themeColor = AppThemeInstance.getInstance().getThemeColor();
                tvRelationChannel.setTextColor(themeColor);
                tvRelationChannel.setBackground(ColorParser.createShapeDrawable(0, 0, ColorUtils.setAlphaComponent(themeColor, 0.04F), SizeUtils.dp2px(12.0F)));
                Drawable arrow = ContextCompat.getDrawable(tvRelationChannel.getContext(), R.drawable.ic_right_arrow_red);
                if (arrow != null) {
                    arrow.setTint(themeColor);
                    tvRelationChannel.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                }
                tvRelationChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteNavigator.openChannelByName(holder.getContext(), newsItemBean.getChannelId(), relationGroup);
                    }
                });

            } else {
                tvRelationChannel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When showBottomShareCommentPraise agrees, the info container is hidden and the action bar
     * shown. Praise, comment and collect taps go to the adapter's item listener with this
     * position, while share is handled locally by share(). Otherwise the two containers swap back,
     * which matters for recycled holders.
     */
    public void setBottomShareCommentPraise(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        if (showBottomShareCommentPraise(holder, newsItemBean)) {
            holder.setVisibility(R.id.ll_bottom_container, false);
            holder.setVisibility(R.id.ll_opr_bar, true);
            View shareLayout = holder.getViewOrNull(R.id.shareLayout);
            if (shareLayout != null) {
                shareLayout.setOnClickListener(v -> {
                    share(newsItemBean, holder);
                });

            }
            View praiseLayout = holder.getViewOrNull(R.id.praiseLayout);
            if (praiseLayout != null) {
                setOnItemViewClickListener(praiseLayout, position);

            }
            View commentLayout = holder.getViewOrNull(R.id.commentLayout);
            if (commentLayout != null) {
                setOnItemViewClickListener(commentLayout, position);
            }

            View collectLayout = holder.getViewOrNull(R.id.collectLayout);
            if (collectLayout != null) {
                setOnItemViewClickListener(collectLayout, position);
            }

            // praiseLayout and commentLayout may be null here; handleBottomOprBtnVisible checks
            // each one.
            handleBottomOprBtnVisible(newsItemBean, praiseLayout, commentLayout);
        } else {
            holder.setVisibility(R.id.ll_bottom_container, true);
            holder.setVisibility(R.id.ll_opr_bar, false);
        }
    }

    /**
     * 设置新闻阅读量、点赞、评论、收藏数
     */
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // 浏览量
        TextView tvVisit = holder.getViewOrNull(R.id.tv_visit);
        // 点赞
        TextView tvPraise = holder.getViewOrNull(R.id.tv_praise);
        // 评论
        TextView tvComment = holder.getViewOrNull(R.id.tv_comment);
        // 收藏
        TextView tvCollect = holder.getViewOrNull(R.id.tv_collect);

        // Properties come from the adapter's cache via getPropertiesOrDefault, so counts changed
        // elsewhere appear on the next full or payload bind.
        NewsListAdapter adapter = getAdapter();
        NewsPropertiesBean properties = adapter.getPropertiesOrDefault(item);
        // The read-count view is left untouched when the feature flag is off, and hidden when the
        // count is 0.
        if (tvVisit != null && AppFeatureConfig.shouldShowNewsViewOnNewsList()) {
            int readCount = properties.getReadCount();
            if (readCount == 0) {
                tvVisit.setVisibility(View.GONE);
            } else {
                tvVisit.setVisibility(View.VISIBLE);
                tvVisit.setText(readCount + "阅读");
            }
        }
        if (tvPraise != null) {
            // The icon follows the user's own praise state, using the adapter's liked or like
            // drawable, independent of the count.
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(properties.isPraise() ? adapter.getLikedIcon() : adapter.getLikeIcon(),
                    null, null, null);
            int praiseCount = properties.getPraiseCount();
            if (praiseCount > 0) {
                tvPraise.setText(StringUtils2.formatCount(praiseCount));
            } else {
                // 避免ViewHolder复用导致的显示混乱
                tvPraise.setText("");
            }
        }
        if (tvComment != null) {
            int commentCount = properties.getCommentCount();
            // Shielded items always get an empty comment count, even when the count is positive.
            if (commentCount > 0 && !item.isShield()) {
                tvComment.setText(StringUtils2.formatCount(commentCount));
            } else {
                tvComment.setText("");
            }
        }
        TextView tvCommentNum = holder.getViewOrNull(R.id.tv_news_comment_num);
        if (tvCommentNum != null && AppFeatureConfig.shouldShowCommentCountOnNewsList()) {
            int commentNumber = properties.getCommentCount();
            // isNthh 时评论大于9 才显示
            if (commentNumber > (isNthh ? 9 : 0)) {
                tvCommentNum.setVisibility(View.VISIBLE);
                tvCommentNum.setText(StringUtils2.formatCount(commentNumber) + "评论");
            } else {
                tvCommentNum.setText("");
                tvCommentNum.setVisibility(View.GONE);
            }
        }
        if (tvCollect != null) {
            // Same pattern as praise: the icon comes from the collected flag, and the count text
            // is cleared at 0 so reused rows keep no stale number.
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(properties.isCollected() ? adapter.getCollectedIcon() : adapter.getCollectIcon(),
                    null, null, null);
            int collectCount = properties.getCollectCount();
            if (collectCount > 0) {
                tvCollect.setText(StringUtils2.formatCount(collectCount));
            } else {
                tvCollect.setText("");
            }
        }
    }

    /**
     * The listener is fetched from the adapter at click time, not at bind time, so a listener set
     * later still gets taps, and a null listener makes the tap do nothing. The position is the one
     * passed at bind time.
     */
    public void setOnItemViewClickListener(View view, int position) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (getAdapter().getOnItemViewClickListener() != null) {
                    getAdapter().getOnItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), v, position);
                }
            });
        }
    }

    /**
     * Shows the media author either as a header above the card or as a row inside the property
     * row, depending on AppFeatureConfig.getMediaNewsStyle().
     */
    public void setSubscribeHeader(XYBaseViewHolder holder, NewsItemBean item, int position) {
        LinearLayout llMediaInfo = holder.getViewOrNull(R.id.ll_subscribe_info);
        LinearLayout llNewsProperty = holder.getViewOrNull(R.id.ll_news_property);
        View bottomLayout = holder.getViewOrNull(R.id.ll_media_info_bottom);
        // Non-subscribe items, or adapters that hide media info, get both header forms hidden and
        // nothing else bound.
        if (getAdapter().isHideMediaInfo() || !item.isSubscribe()) {
            if (llMediaInfo != null) {
                llMediaInfo.setVisibility(View.GONE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
            return;
        }
        MediaBean mediaBean = item.getMediaBean();
        // With no media bean the method returns without touching visibility, so the views keep
        // whatever the previous bind left.
        if (mediaBean == null) {
            return;
        }
        String mediaName = mediaBean.getMediaName();
        int mediaNewsStyle = AppFeatureConfig.getMediaNewsStyle();
        if (mediaNewsStyle == 1) {
            // 媒体信息样式：媒体信息在底部，
            if (llMediaInfo != null) {
                llMediaInfo.setVisibility(View.GONE);
            }
            if (llNewsProperty != null) {
                // If the layout has no bottom media row, one is inflated and inserted at index 0
                // of the property row, ahead of the other property views. This happens only when
                // the property row exists.
                if (bottomLayout == null) {
                    bottomLayout = LayoutInflater.from(holder.getContext()).inflate(R.layout.view_media_info_bottom, null);
                    llNewsProperty.addView(bottomLayout, 0);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                holder.setImgViewCircle(R.id.iv_media_head_bottom, mediaBean.getMediaHeadImg(), R.drawable.ic_circle_replace);
                holder.setText(R.id.tv_media_name_bottom, mediaName);
                bottomLayout.setOnClickListener(view -> RouteNavigator.openMediaDetailOf(mediaBean));
            }

        } else {
            // 媒体信息样式：媒体信息在顶部，
            if (llMediaInfo != null) {
                llMediaInfo.setVisibility(View.VISIBLE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
            if (holder.findViewById(R.id.iv_subscribe_logo) != null) {
                holder.setImgViewCircle(R.id.iv_subscribe_logo, mediaBean.getMediaHeadImg(), R.drawable.ic_circle_replace);
            }
            TextView tvMediaName = holder.getViewOrNull(R.id.tv_subscribe_name);
            if (tvMediaName != null) {
                tvMediaName.setText(mediaName);
                if (isAnqing) {
                    TextPaint paint = tvMediaName.getPaint();
                    paint.setFakeBoldText(true);
                }
            }
            holder.setVisibility(R.id.iv_v, mediaBean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
            FollowButton followButton = holder.getViewOrNull(R.id.follow_btn);
            if (followButton != null) {
                // Visibility and followed state come from different sources. The button shows only
                // when UserManager does not list the media, the list type is not 111, the item is
                // from the same publish site and the app is not in basic-function mode. The
                // followed flag comes from the local follow table via AppDataBase.
                boolean follow = UserManager.getInstance().containsMedia(mediaBean.getMediaId());
                if (getAdapter().getListType() != 111 && item.fromSamePublishSite()
                        && !AppFeatureConfig.isFirstBasicFunction(holder.getContext()) && !follow) {
                    followButton.setVisibility(View.VISIBLE);
                } else {
                    followButton.setVisibility(View.GONE);
                }
                followButton.setFollowed(AppDataBase.getInstance(holder.getContext()).getMediaFollowDao().findById(mediaBean.getMediaId()) != null);
                // Follow taps go to the adapter's item listener; the adapter can then send
                // PAYLOAD_FLAG_CHANGE so bindDataPayloads rebinds only this header.
                setOnItemViewClickListener(followButton, position);
            }

            // 点击头部
            if (llMediaInfo != null) {
                llMediaInfo.setOnClickListener(v -> RouteNavigator.openMediaDetailOf(mediaBean));
            }
        }

    }

    /**
     * 列表标签采用主题色，透明背景
     */
    public void setThemeColor(XYBaseViewHolder holder) {
        // Runs at the end of bindData, after the card styling. It sets the three tag views to the
        // theme color and gives the top label a 0.5dp theme-colored stroke, a 0.06-alpha fill and
        // a 1dp radius.
        int themeColor = AppThemeInstance.getInstance().getThemeColor();
        holder.setTextColor(R.id.tv_news_special1, themeColor);
        holder.setTextColor(R.id.tv_news_special2, themeColor);
        holder.setTextColor(R.id.tv_news_special3, themeColor);
        TextView tvTop = holder.getTextView(R.id.tv_top);
        if (tvTop != null) {
            tvTop.setTextColor(themeColor);
            tvTop.setBackground(ColorParser.createShapeDrawable(SizeUtils.dp2px(0.5F), themeColor, ColorUtils.setAlphaComponent(themeColor, 0.06F), SizeUtils.dp2px(1.0F)));
        }
    }


    /**
     * 标题处理
     */
    public void setTitle(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // The title view is cast to SpannableTextView, so a layout using this id must use that
        // class; with no title view nothing is bound.
        SpannableTextView tvTitle = (SpannableTextView) holder.getTextView(R.id.tv_news_title);
        if (tvTitle == null) {
            return;
        }
        holder.handleNewsTitleLines(tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        // 设置标题颜色
        if (!item.isRadioAndTelevision()) {
            // Read-state coloring is keyed on the item id and skipped for radio/television items.
            ReadStateColors.applyReadTextColor(tvTitle, item.getId());
        }
        // The title is parsed as HTML once and reused by every branch below; the branches are
        // tried in order and the first match wins.
        Spanned htmlSpannedTitle = Html.fromHtml(item.getTitle());
        boolean tagInTitle = getAdapter().isShowTagInTitle(item);
        // When tags belong in the title, each tally entry is rendered to a bitmap from the
        // icon_vote_tag layout. The three lists stay index-aligned, so drawable i is drawn with
        // width i and height i. Example: tally "A,B" gives two bitmaps placed with the title text.
        if (tagInTitle && !TextUtils.isEmpty(item.getTally())) {
            // 添加标签
            String[] tagStrArr = item.getTally().split(",");
            List<Drawable> drawableList = new ArrayList<>();
            List<Integer> drawableWidthList = new ArrayList<>();
            List<Integer> drawableHeightList = new ArrayList<>();
            for (String tagStr : tagStrArr) {
                // 使用视图生成标签图标
                Bitmap labelView = ViewCaptureUtils.createTagBitmap(tvTitle, R.layout.icon_vote_tag, tagStr);
                BitmapDrawable drawable = new BitmapDrawable(holder.getContext().getResources(), labelView);
                drawableList.add(drawable);
                drawableWidthList.add(labelView.getWidth());
                drawableHeightList.add(labelView.getHeight());
            }
            tvTitle.setDrawableListText(htmlSpannedTitle, drawableList, drawableWidthList, drawableHeightList);
        } else if (!TextUtils.isEmpty(NewsApi.getContentTypeLabel(item))) {
            // 添加标签
            tvTitle.post(() -> {
                Bitmap bitmap = ViewCaptureUtils.createTagBitmap(tvTitle, R.layout.icon_vote_tag, NewsApi.getContentTypeLabel(item));
                tvTitle.setSizedDrawableText(htmlSpannedTitle, new BitmapDrawable(holder.getContext().getResources(), bitmap),
                        bitmap.getWidth(),
                        bitmap.getHeight());
            });
        } else if (item.getContentType() == 18) {
            tvTitle.post(() -> {
                Drawable drawable;
                // Cast states 0, 1, 2, 3 and 5 all map to the finished icon, and any other value
                // gets the broadcast icon; if the drawable cannot be loaded the plain title is
                // used.
                switch (item.getMediaBean().getCastState()) {
                    case 1:
                    case 2:
                    case 5:
                        drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_finished);
                        break;
                    case 3:
                    case 0:
                        drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_finished);
                        break;
                    default:
                        drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_broadcast);
                }
                if (drawable != null) {
                    tvTitle.setDrawableText(htmlSpannedTitle, drawable);
                } else {
                    tvTitle.setText(htmlSpannedTitle);
                }
            });
        } else if (item.getContentType() == 22
                || item.getContentType() == 23) {
            // For content types 22 and 23 the live icon is shown only when the radio/television
            // bean has a URL; otherwise the plain title is used.
            if (TextUtils.isEmpty(item.getRadioTelevisionBean().getUrl())) {
                tvTitle.setText(htmlSpannedTitle);
            } else {
                Drawable drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_live_living2);
                if (drawable != null) {
                    tvTitle.setDrawableText(htmlSpannedTitle, drawable);
                } else {
                    tvTitle.setText(htmlSpannedTitle);
                }
            }
        } else if (item.isRadioAndTelevisionProgram()) {
            TelevisionRadioProgramBean televisionRadioProgramBean = item.getTvRadioProgramBean();
            // Program items show the program name instead of the item title and hide the view when
            // that name is empty.
            tvTitle.setText(Html.fromHtml(televisionRadioProgramBean.getProgramName()));
            tvTitle.setVisibility(TextUtils.isEmpty(televisionRadioProgramBean.getProgramName()) ? View.GONE : View.VISIBLE);
        } else if (htmlSpannedTitle != null && !TextUtils.isEmpty(htmlSpannedTitle.toString()) && !TextUtils.equals(htmlSpannedTitle, "\u2063\u2063\u2063\u2063\u3000")) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(htmlSpannedTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void share(NewsItemBean newsItemBean, XYBaseViewHolder holder) {
        // Only articles and subscribe items with their bean present produce share info; any other
        // item makes the method a no-op.
        ShareInfo info = null;

        if (newsItemBean.isArticle() && newsItemBean.getArticleBean() != null) {
            info = ShareInfo.getShareInfo(newsItemBean.getArticleBean());
        } else if (newsItemBean.isSubscribe() && newsItemBean.getMediaBean() != null) {
            info = ShareInfo.getShareInfo(newsItemBean.getMediaBean());
        }
        if (info != null) {
            // The listener is set on the shared ShareHelper instance before the dialog opens, so
            // the most recent share() call decides which row gets the count update.
            ShareHelper.getInstance().setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // On success the cached share count in the adapter is incremented in place,
                    // and the row's share view, if it is a TextView, is rewritten from the new
                    // count.
                    NewsPropertiesBean news = getAdapter().getPropertiesByItemId(newsItemBean.getId());
                    news.setShareCount(news.getShareCount() + 1);
                    View tvShare = holder.getViewOrNull(R.id.tv_share);
                    if (tvShare instanceof TextView) {
                        int shareCount = news.getShareCount();
                        if (shareCount > 0) {
                            ((TextView) tvShare).setText(StringUtils2.formatCount(shareCount));
                        } else {
                            ((TextView) tvShare).setText("");
                        }
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
            ShareHelper.getInstance().showSimpleShareDialog(holder.getActivity(), info, false);

        }
    }

    /**
     * 是否显示底部分享、评论、点赞栏
     */
    public boolean showBottomShareCommentPraise(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        // Basic-function mode always suppresses the bar, then the horizontal video channel check
        // forces it on. isEeds shows it for any video; otherwise it needs the isAiyw variant, a
        // video item and list pattern 10. Example: isEeds with a non-video item returns false
        // without reaching the isAiyw check.
        if (AppFeatureConfig.isFirstBasicFunction(holder.getContext())) {
            return false;
        }
        if (isHorizontalVideo2Channel()) {
            return true;
        }
        if (isEeds) {
            return newsItemBean.isVideo();
        }
        return isAiyw
                && newsItemBean.isVideo()
                && newsItemBean.getMListpattern() == 10;
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // A null item leaves the row as it was last bound.
        if (newsItemBean == null) {
            return;
        }

        // Card styling of the root view comes first, then theme colors for the tag and top views.
        bindCardMode(holder, newsItemBean, position);
        setThemeColor(holder);

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        // The superclass handles payloads first. Here only Integer payloads are read, so payloads
        // of other types are ignored by this class.
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof Integer) {
                    // A properties change rebinds only the counts and icons; a flag change rebinds
                    // the media header, and only for subscribe items. Several payloads in one
                    // batch are each handled in order.
                    if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE) {
                        // 点赞和评论等更新
                        setNewsProperties(holder, newsItemBean, position);
                    } else if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_FLAG_CHANGE) {
                        if (newsItemBean.isSubscribe()) {
                            setSubscribeHeader(holder, newsItemBean, position);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a rounded card background and side margins when the theme's list style is 2, except
     * for list type 109. The channel alias "cankaodygz" and list type 108 take the flat branch at
     * the end instead.
     */
    private void bindCardMode(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        String alias = getAdapter().getChannelAlias();
        if ((TextUtils.isEmpty(alias) || !TextUtils.equals(alias, "cankaodygz"))
                && getAdapter().listType != 108) {
            if (getAdapter().listType != 109 && AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                View vRoot = holder.getViewOrNull(R.id.rl_item_root);
                // Without a root view of this id, no card styling is applied.
                if (vRoot == null) {
                    return;
                }
                // 渠道列表属性 2 ==卡片风格，

                if (newsItemBean.getContentType() == 20) {
                    StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                    int cardType = styleCardBean.getCardType();
                    if (cardType != 10 && cardType != 11 && cardType != 12
                            && (cardType != 1 || styleCardBean.isSubstation())) {
                        return;
                    }

                } else if (newsItemBean.getContentType() == 6) {
                    if (newsItemBean.getMListpattern() == 12) {
                        return;
                    }
                    NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
                    if (newsTopicBean.getCoverStyle() == 1 || newsTopicBean.getCoverStyle() == 2) {
                        return;
                    }
                }
                vRoot.setBackgroundResource(R.drawable.shape_news_list_card);
                // The root's layout params must be MarginLayoutParams, meaning its parent supports
                // margins, or this cast fails.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vRoot.getLayoutParams();
                // The dimension is read once per holder and cached, then used for both the left
                // and right margins.
                if (horizontalMargin == 0) {
                    horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
                }
                layoutParams.rightMargin = layoutParams.leftMargin = horizontalMargin;
                vRoot.setLayoutParams(layoutParams);

            }
        } else {
            // The flat branch gives the root a per-position transition name. The first row gets a
            // white background with rounded top corners while the adapter is refreshing, and every
            // other row gets the plain empty_bg color.
            View vRoot = holder.getViewOrNull(R.id.rl_item_root);
            if (vRoot != null) {
                vRoot.setTransitionName("skipDetail" + position);
                if (position == 0 && getAdapter().refreshing) {
                    vRoot.setBackgroundResource(R.drawable.shape_top_radius_12_white);
                } else {
                    vRoot.setBackgroundColor(ContextCompat.getColor(holder.mContext, R.color.empty_bg));
                }
            }
        }

    }

}
