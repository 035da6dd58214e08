/*
 * Fills the caller's route map for the "subscribe" group with 43 entries: 24 activities, 18
 * fragments and one provider, each keyed by a route string and described by a RouteMeta. The
 * caller owns the map and calls loadInto when this group is needed. The class holds no state, so a
 * second call only puts the same entries again, and each key replaces its earlier value. Every
 * entry passes group "subscribe", priority -1 and extra Int.MIN_VALUE to RouteMeta.build. Entries
 * differ only in route type, target class, lowercased path and an optional map of parameter names
 * to integer type codes.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.subscribe.activity.AQMediaDetailActivity
import com.dravator.basic.subscribe.activity.InputQuestionActivity
import com.dravator.basic.subscribe.activity.MCommentsActivity
import com.dravator.basic.subscribe.activity.MCommentsDetailActivity
import com.dravator.basic.subscribe.activity.MediaChooseActivity
import com.dravator.basic.subscribe.activity.MediaDetailActivity
import com.dravator.basic.subscribe.activity.MediaFollowActivity
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity
import com.dravator.basic.subscribe.activity.MediaVerticalVideoActivity
import com.dravator.basic.subscribe.activity.MediaVideoDetailActivity
import com.dravator.basic.subscribe.activity.MyPaiListActivity
import com.dravator.basic.subscribe.activity.NewsRecommendListActivity
import com.dravator.basic.subscribe.activity.PaiPreviewActivity
import com.dravator.basic.subscribe.activity.PaiPublishActivity
import com.dravator.basic.subscribe.activity.PaiSearchSearchActivity
import com.dravator.basic.subscribe.activity.PrivateLettersDetailActivity
import com.dravator.basic.subscribe.activity.QuestionDetailActivity
import com.dravator.basic.subscribe.activity.ReplyQuestionActivity
import com.dravator.basic.subscribe.activity.SendAndReplyMsgActivity
import com.dravator.basic.subscribe.activity.ShortVideoCommitActivity
import com.dravator.basic.subscribe.activity.StyleCardMediaActivity
import com.dravator.basic.subscribe.activity.SubsSearchActivity
import com.dravator.basic.subscribe.activity.SubscribeMoreActivity
import com.dravator.basic.subscribe.fragment.GuiYangPlusFragment
import com.dravator.basic.subscribe.fragment.JiaXiuMediaFragment
import com.dravator.basic.subscribe.fragment.JiaXiuMediaNewsFragment
import com.dravator.basic.subscribe.fragment.MediaFragment
import com.dravator.basic.subscribe.fragment.MediaLiveListFragment
import com.dravator.basic.subscribe.fragment.MediaNewsDetailFragment
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment
import com.dravator.basic.subscribe.fragment.PaiFragment
import com.dravator.basic.subscribe.fragment.PaiSearchFragment
import com.dravator.basic.subscribe.fragment.QueryQuestionByMediaFragment
import com.dravator.basic.subscribe.fragment.RecommendListFragment
import com.dravator.basic.subscribe.fragment.ServicePrivateLettersFragment
import com.dravator.basic.subscribe.fragment.SpecialListFragment
import com.dravator.basic.subscribe.fragment.SubcribeMeidaFragment
import com.dravator.basic.subscribe.fragment.SubscribeFragment
import com.dravator.basic.subscribe.fragment.SubscribeListFragment
import com.dravator.basic.subscribe.fragment.SubscribeNewsFragment
import com.dravator.basic.subscribe.fragment.SubscribeSearchFragment
import com.dravator.basic.subscribe.service.SubscribeServiceImp

/**
 * Has no fields and no constructor arguments, so instances are interchangeable. The backquoted
 * name keeps its dollar signs, so the JVM class name stays exactly as written; renaming the class
 * changes that name.
 */
public class `ARouter$$Group$$subscribe` : IRouteGroup {
  /**
   * Takes a nullable map because the group contract allows null. Each put stores one RouteMeta
   * under its route key. All keys differ, so the order of the puts does not change the result.
   */
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // With no map there is nowhere to register, so the method returns without touching anything
    // instead of throwing.
    if (atlas == null) return
    // The key keeps its mixed case, but the path handed to RouteMeta is the same string
    // lowercased. When renaming a route, change both. The parameter map declares the extras the
    // screen takes, each paired with a type code; sourceType and mediaId use codes 3 and 8, the
    // same pair MediaDetailActivity declares below.
    atlas.put("/subscribe/AQMediaDetailActivity", RouteMeta.build(RouteType.ACTIVITY,
        AQMediaDetailActivity::class.java, "/subscribe/aqmediadetailactivity", "subscribe",
        mapOf("sourceType" to 3, "mediaId" to 8), -1, Int.MIN_VALUE))
    // A null parameter map registers the route with no declared extras; most entries in this group
    // do this.
    atlas.put("/subscribe/InputQuestionActivity", RouteMeta.build(RouteType.ACTIVITY,
        InputQuestionActivity::class.java, "/subscribe/inputquestionactivity", "subscribe", null, -1,
        Int.MIN_VALUE))
    // RouteType.FRAGMENT marks the target as a fragment class rather than an activity. Its single
    // extra "code" uses code 8, as SubsSearchActivity's "code" does.
    atlas.put("/subscribe/JiaXiuMediaFragment", RouteMeta.build(RouteType.FRAGMENT,
        JiaXiuMediaFragment::class.java, "/subscribe/jiaxiumediafragment", "subscribe",
        mapOf("code" to 8), -1, Int.MIN_VALUE))
    atlas.put("/subscribe/MCommentsActivity", RouteMeta.build(RouteType.ACTIVITY,
        MCommentsActivity::class.java, "/subscribe/mcommentsactivity", "subscribe", null, -1,
        Int.MIN_VALUE))
    atlas.put("/subscribe/MCommentsDetailActivity", RouteMeta.build(RouteType.ACTIVITY,
        MCommentsDetailActivity::class.java, "/subscribe/mcommentsdetailactivity", "subscribe",
        null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/MediaChooseActivity", RouteMeta.build(RouteType.ACTIVITY,
        MediaChooseActivity::class.java, "/subscribe/mediachooseactivity", "subscribe", null, -1,
        Int.MIN_VALUE))
    atlas.put("/subscribe/MediaDetailActivity", RouteMeta.build(RouteType.ACTIVITY,
        MediaDetailActivity::class.java, "/subscribe/mediadetailactivity", "subscribe",
        mapOf("sourceType" to 3, "mediaId" to 8), -1, Int.MIN_VALUE))
    // The key and path say MediaLiveNewsList, but the target class is MediaLiveListFragment.
    // Callers must use this key string, not the class name. Both searchKey and mChannelCode are
    // declared with code 8.
    atlas.put("/subscribe/MediaLiveNewsListFragment", RouteMeta.build(RouteType.FRAGMENT,
        MediaLiveListFragment::class.java, "/subscribe/medialivenewslistfragment", "subscribe",
        mapOf("searchKey" to 8, "mChannelCode" to 8), -1, Int.MIN_VALUE))
    atlas.put("/subscribe/MediaShortVideoListActivity", RouteMeta.build(RouteType.ACTIVITY,
        MediaShortVideoListActivity::class.java, "/subscribe/mediashortvideolistactivity",
        "subscribe", null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/MediaVerticalVideoActivity", RouteMeta.build(RouteType.ACTIVITY,
        MediaVerticalVideoActivity::class.java, "/subscribe/mediaverticalvideoactivity",
        "subscribe", null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/MyPaiListActivity", RouteMeta.build(RouteType.ACTIVITY,
        MyPaiListActivity::class.java, "/subscribe/mypailistactivity", "subscribe", null, -1,
        Int.MIN_VALUE))
    // "channel" is declared with code 10, the same code mediaFragment uses for its "channel".
    atlas.put("/subscribe/PaiFragment", RouteMeta.build(RouteType.FRAGMENT, PaiFragment::class.java,
        "/subscribe/paifragment", "subscribe", mapOf("channel" to 10), -1, Int.MIN_VALUE))
    // Two extras share code 8 here, so videoPath and coverPath are declared as the same kind.
    atlas.put("/subscribe/PaiPreviewActivity", RouteMeta.build(RouteType.ACTIVITY,
        PaiPreviewActivity::class.java, "/subscribe/paipreviewactivity", "subscribe",
        mapOf("videoPath" to 8, "coverPath" to 8), -1, Int.MIN_VALUE))
    atlas.put("/subscribe/PaiPublishActivity", RouteMeta.build(RouteType.ACTIVITY,
        PaiPublishActivity::class.java, "/subscribe/paipublishactivity", "subscribe", null, -1,
        Int.MIN_VALUE))
    atlas.put("/subscribe/PaiSearchSearchActivity", RouteMeta.build(RouteType.ACTIVITY,
        PaiSearchSearchActivity::class.java, "/subscribe/paisearchsearchactivity", "subscribe",
        null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/PrivateLettersDetailActivity", RouteMeta.build(RouteType.ACTIVITY,
        PrivateLettersDetailActivity::class.java, "/subscribe/privatelettersdetailactivity",
        "subscribe", null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/QuestionDetailActivity", RouteMeta.build(RouteType.ACTIVITY,
        QuestionDetailActivity::class.java, "/subscribe/questiondetailactivity", "subscribe", null,
        -1, Int.MIN_VALUE))
    atlas.put("/subscribe/ReplyQuestionActivity", RouteMeta.build(RouteType.ACTIVITY,
        ReplyQuestionActivity::class.java, "/subscribe/replyquestionactivity", "subscribe", null,
        -1, Int.MIN_VALUE))
    atlas.put("/subscribe/SendAndReplyMsgActivity", RouteMeta.build(RouteType.ACTIVITY,
        SendAndReplyMsgActivity::class.java, "/subscribe/sendandreplymsgactivity", "subscribe",
        null, -1, Int.MIN_VALUE))
    // Only styleCardId is declared; other extras sent to this screen have no declared type here.
    atlas.put("/subscribe/StyleCardMediaActivity", RouteMeta.build(RouteType.ACTIVITY,
        StyleCardMediaActivity::class.java, "/subscribe/stylecardmediaactivity", "subscribe",
        mapOf("styleCardId" to 8), -1, Int.MIN_VALUE))
    atlas.put("/subscribe/SubsSearchActivity", RouteMeta.build(RouteType.ACTIVITY,
        SubsSearchActivity::class.java, "/subscribe/subssearchactivity", "subscribe",
        mapOf("code" to 8), -1, Int.MIN_VALUE))
    // The key and path say contentDetailActivity, while the target is MediaNewsDetailActivity.
    // This is separate from the MediaNewsDetailFragment route further down, which has its own key.
    atlas.put("/subscribe/contentDetailActivity", RouteMeta.build(RouteType.ACTIVITY,
        MediaNewsDetailActivity::class.java, "/subscribe/contentdetailactivity", "subscribe", null,
        -1, Int.MIN_VALUE))
    // Keys from here carry an extra "fragment" segment, yet the group argument is still
    // "subscribe", the first segment of the path.
    atlas.put("/subscribe/fragment/GuiYangPlusFragment", RouteMeta.build(RouteType.FRAGMENT,
        GuiYangPlusFragment::class.java, "/subscribe/fragment/guiyangplusfragment", "subscribe",
        null, -1, Int.MIN_VALUE))
    // Declares two extras, code (8) and type (3). "type" with code 3 also appears on mediaFragment
    // and subscribeFragment.
    atlas.put("/subscribe/fragment/JiaXiuMediaNewsFragment", RouteMeta.build(RouteType.FRAGMENT,
        JiaXiuMediaNewsFragment::class.java, "/subscribe/fragment/jiaxiumedianewsfragment",
        "subscribe", mapOf("code" to 8, "type" to 3), -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/MediaNewsDetailFragment", RouteMeta.build(RouteType.FRAGMENT,
        MediaNewsDetailFragment::class.java, "/subscribe/fragment/medianewsdetailfragment",
        "subscribe", null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/MediaNewsListFragment", RouteMeta.build(RouteType.FRAGMENT,
        MediaNewsListFragment::class.java, "/subscribe/fragment/medianewslistfragment", "subscribe",
        null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/PaiSearchFragment", RouteMeta.build(RouteType.FRAGMENT,
        PaiSearchFragment::class.java, "/subscribe/fragment/paisearchfragment", "subscribe", null,
        -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/QueryQuestionByMediaFragment", RouteMeta.build(RouteType.FRAGMENT,
        QueryQuestionByMediaFragment::class.java, "/subscribe/fragment/queryquestionbymediafragment",
        "subscribe", null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/RecommendListFragment", RouteMeta.build(RouteType.FRAGMENT,
        RecommendListFragment::class.java, "/subscribe/fragment/recommendlistfragment",
        "subscribe", null, -1, Int.MIN_VALUE))
    // The path is wrapped onto its own line only for length; it is still the lowercased key.
    atlas.put("/subscribe/fragment/ServicePrivateLettersFragment", RouteMeta.build(RouteType.FRAGMENT,
        ServicePrivateLettersFragment::class.java,
        "/subscribe/fragment/serviceprivatelettersfragment", "subscribe", null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/SpecialListFragment", RouteMeta.build(RouteType.FRAGMENT,
        SpecialListFragment::class.java, "/subscribe/fragment/speciallistfragment", "subscribe",
        null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/SubcribeMeidaFragment", RouteMeta.build(RouteType.FRAGMENT,
        SubcribeMeidaFragment::class.java, "/subscribe/fragment/subcribemeidafragment", "subscribe",
        null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/SubscribeListFragment", RouteMeta.build(RouteType.FRAGMENT,
        SubscribeListFragment::class.java, "/subscribe/fragment/subscribelistfragment", "subscribe",
        null, -1, Int.MIN_VALUE))
    atlas.put("/subscribe/fragment/SubscribeNewsFragment", RouteMeta.build(RouteType.FRAGMENT,
        SubscribeNewsFragment::class.java, "/subscribe/fragment/subscribenewsfragment", "subscribe",
        null, -1, Int.MIN_VALUE))
    // The segment after the group starts lowercase here, unlike most keys above. Keys are matched
    // as exact strings, so this casing must be used when navigating.
    atlas.put("/subscribe/mediaFollowActivity", RouteMeta.build(RouteType.ACTIVITY,
        MediaFollowActivity::class.java, "/subscribe/mediafollowactivity", "subscribe", null, -1,
        Int.MIN_VALUE))
    // Declares channel (10) and type (3), combining the codes PaiFragment and subscribeFragment
    // use for those names.
    atlas.put("/subscribe/mediaFragment", RouteMeta.build(RouteType.FRAGMENT, MediaFragment::class.java,
        "/subscribe/mediafragment", "subscribe", mapOf("channel" to 10, "type" to 3), -1,
        Int.MIN_VALUE))
    // This is the only provider in the group: SubscribeServiceImp is registered as a service, not
    // a screen, and is reachable by this path. None of the provider-index classes shown list it
    // under an interface name.
    atlas.put("/subscribe/mediaService", RouteMeta.build(RouteType.PROVIDER,
        SubscribeServiceImp::class.java, "/subscribe/mediaservice", "subscribe", null, -1,
        Int.MIN_VALUE))
    // The key says shortVideoActivity, but the target is ShortVideoCommitActivity. Its one extra,
    // "bundle", uses code 10.
    atlas.put("/subscribe/shortVideoActivity", RouteMeta.build(RouteType.ACTIVITY,
        ShortVideoCommitActivity::class.java, "/subscribe/shortvideoactivity", "subscribe",
        mapOf("bundle" to 10), -1, Int.MIN_VALUE))
    atlas.put("/subscribe/subscribeFragment", RouteMeta.build(RouteType.FRAGMENT,
        SubscribeFragment::class.java, "/subscribe/subscribefragment", "subscribe",
        mapOf("type" to 3), -1, Int.MIN_VALUE))
    // channelCode is declared with code 8, while "mChannelCode" on the live list fragment is a
    // separate name, also with code 8.
    atlas.put("/subscribe/subscribeMoreActivity", RouteMeta.build(RouteType.ACTIVITY,
        SubscribeMoreActivity::class.java, "/subscribe/subscribemoreactivity", "subscribe",
        mapOf("channelCode" to 8), -1, Int.MIN_VALUE))
    atlas.put("/subscribe/subscribeSearchFragment", RouteMeta.build(RouteType.FRAGMENT,
        SubscribeSearchFragment::class.java, "/subscribe/subscribesearchfragment", "subscribe",
        mapOf("searchKey" to 8), -1, Int.MIN_VALUE))
    // The key says videoDetailActivity, and the target is MediaVideoDetailActivity.
    // live_media_bean is declared with code 10 and cId with code 8.
    atlas.put("/subscribe/videoDetailActivity", RouteMeta.build(RouteType.ACTIVITY,
        MediaVideoDetailActivity::class.java, "/subscribe/videodetailactivity", "subscribe",
        mapOf("live_media_bean" to 10, "cId" to 8), -1, Int.MIN_VALUE))
    // The last entry: the key webDetailRecommendList maps to NewsRecommendListActivity, with
    // "result" at code 10 and "contentId" at code 8.
    atlas.put("/subscribe/webDetailRecommendList", RouteMeta.build(RouteType.ACTIVITY,
        NewsRecommendListActivity::class.java, "/subscribe/webdetailrecommendlist", "subscribe",
        mapOf("result" to 10, "contentId" to 8), -1, Int.MIN_VALUE))
  }
}
