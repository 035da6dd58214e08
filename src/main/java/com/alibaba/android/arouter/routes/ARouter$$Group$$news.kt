/*
 * Fills ARouter's route table for the "news" group. loadInto maps each path string to a RouteMeta
 * built from six things: the route kind, the class to open or create, a lowercase copy of the
 * path, the group name "news", an optional map of parameter names to type codes, and two trailing
 * ints. Callers then navigate by the exact key string. The parameter map records the declared type
 * code of each named parameter on that route. No state is kept between calls, and each call writes
 * the same entries into whatever map it is given.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.Topic.TopicFragment
import com.dravator.basic.news.activity.ChannelEditActivity
import com.dravator.basic.news.activity.CqljPolicyActivity
import com.dravator.basic.news.activity.LiveNewActivity
import com.dravator.basic.news.activity.LiveNewOnListActivity
import com.dravator.basic.news.activity.LiveNewPreviewActivity
import com.dravator.basic.news.activity.LiveOnListActivity
import com.dravator.basic.news.activity.LivePreviewActivity
import com.dravator.basic.news.activity.OtherSitePayActivity
import com.dravator.basic.news.detail.AudioDetailActivity
import com.dravator.basic.news.detail.JiaXiuGuiYangHotDetailActivity
import com.dravator.basic.news.detail.NewsCommentDetailActivity
import com.dravator.basic.news.detail.NewsCommentsActivity
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.news.detail.NewsFlashActivity
import com.dravator.basic.news.detail.NewsFlashMoreActivity
import com.dravator.basic.news.detail.PhotoDetailActivity
import com.dravator.basic.news.detail.SpecialActivity
import com.dravator.basic.news.detail.TopicChannelListActivity
import com.dravator.basic.news.detail.TopicDetailActivity
import com.dravator.basic.news.detail.VideoDetailActivity
import com.dravator.basic.news.detail.VideoListDarkActivity
import com.dravator.basic.news.detail.VideoSingleActivity
import com.dravator.basic.news.detail.VoteDetailActivity
import com.dravator.basic.news.fragment.CqljPolicyFragment
import com.dravator.basic.news.fragment.DgActivityFragment
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.basic.news.fragment.NonPublicFragment
import com.dravator.basic.news.fragment.PhotoDetailFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.TopicBChannelFragment
import com.dravator.basic.news.fragment.TopicBWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicDetailBFragment
import com.dravator.basic.news.fragment.TopicDetailCTimeFragment
import com.dravator.basic.news.fragment.TopicDetailWithChannel2Fragment
import com.dravator.basic.news.fragment.TopicDetailWithChannelFragment
import com.dravator.basic.news.fragment.TopicDetailWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicTimeChannelFragment
import com.dravator.basic.news.fragment.VoteDetailFragment
import com.dravator.basic.news.fragment.WebLiveDetailFragment
import com.dravator.basic.news.fragment.RecommendNewsFragment
import com.dravator.basic.news.live.AdDetailActivity
import com.dravator.basic.news.live.LiveActivity
import com.dravator.basic.news.live.LiveChatFragment
import com.dravator.basic.news.live.LiveReportPictureActivity
import newslive.LiveRoomFragment
import com.dravator.basic.news.service.NewsServiceImp
import com.dravator.basic.news.video.VideoListFragment
import com.dravator.basic.news.vr.activity.VRVideoActivity
import news.fragment.LabelEditFragment
import news.fragment.ChildChannelFragment2
import news.fragment.LabelNewsFragment
import news.fragment.LiveFragment
import news.fragment.CustomRatioNewsFragment
import news.fragment.LiveNewFragment
import news.fragment.LiveNewOnListFragment
import news.fragment.TopicTimeChannelListFragment
import news.fragment.LiveNewSearchFragment
import news.fragment.LiveOnListFragment
import news.fragment.DistrictFragment
import news.fragment.LocalFragment
import news.fragment.XANewsPaperFragment
import news.NewsFragment
import news.fragment.TopicChannelListFragment
import news.fragment.ZZGYAskPoliticsFragment
import news.fragment.NewsTopicOnlyImageFragment
import news.fragment.AqFirstNewsFragment
import news.fragment.NxwLeaderNewsFragment
import news.fragment.FocusBannerFragment
import news.fragment.FirstNewsFragment
import news.fragment.GovAffairsNewsFragment
import news.fragment.HuTuNewsFragment
import news.fragment.STNewsListFragment
import news.fragment.TwentyFourHoursFragment

/**
 * Implements IRouteGroup so ARouter can load this group's routes by calling loadInto; the class
 * holds no fields, so every instance produces the same entries.
 */
class `ARouter$$Group$$news` : IRouteGroup {
  /**
   * Writes one entry per route with plain map assignment, so a key already in the map is replaced
   * by the RouteMeta built here, and keys not listed are left alone. Each call builds fresh
   * RouteMeta objects, so calling it twice on one map leaves the same keys, with the second call's
   * objects replacing the first.
   */
  override fun loadInto(map: MutableMap<String, RouteMeta>?) {
      // A null map leaves nowhere to register, so the method returns before building any
      // RouteMeta; past this check the compiler treats map as non-null for every assignment below.
      if(null == map) return
      // Argument order for every entry: route kind, target class, the key in lowercase, the group
      // "news", the parameter map, then -1 and Int.MIN_VALUE, which are the same on every route
      // here. Here the single parameter "ADDetailResponse" is declared with code 10 (parcelable).
      map["/news/AdDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, AdDetailActivity::class.java, "/news/addetailactivity", "news", mapOf("ADDetailResponse" to 10), -1, Int.MIN_VALUE)
      // A null parameter map declares no typed parameters for the route; most entries in this
      // group pass null, and only those with a map list names and codes.
      map["/news/AudioDetail"] = RouteMeta.build(RouteType.ACTIVITY, AudioDetailActivity::class.java, "/news/audiodetail", "news", null, -1, Int.MIN_VALUE)
      map["/news/EntryDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, EntryDetailFragment::class.java, "/news/entrydetailfragment", "news", null, -1, Int.MIN_VALUE)
      // Declares a parcelable "styleCardBean" (10), the same name and code NewsFlashActivity and
      // NewsFlashMoreActivity use, plus "isShareChannel" under code 0.
      map["/news/JiaXiuGuiYangHotDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, JiaXiuGuiYangHotDetailActivity::class.java, "/news/jiaxiuguiyanghotdetailactivity", "news", mapOf("styleCardBean" to 10, "isShareChannel" to 0), -1, Int.MIN_VALUE)
      // The key's last segment is "LabelEerDuoSiFragment", but the class created is
      // LabelEditFragment; navigation matches the key as written here, not a name derived from the
      // class.
      map["/news/LabelEerDuoSiFragment"] = RouteMeta.build(RouteType.FRAGMENT, LabelEditFragment::class.java, "/news/labeleerduosifragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/LiveChatFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveChatFragment::class.java, "/news/livechatfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/LiveNewSearchFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveNewSearchFragment::class.java, "/news/livenewsearchfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/LiveReportPictureActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveReportPictureActivity::class.java, "/news/livereportpictureactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/NewsCommentDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsCommentDetailActivity::class.java, "/news/newscommentdetailactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/NewsCommentsActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsCommentsActivity::class.java, "/news/newscommentsactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/NewsDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsDetailFragment::class.java, "/news/newsdetailfragment", "news", null, -1, Int.MIN_VALUE)
      // Declares "styleCardBean" as parcelable and "contentId" and "channelCode" as strings;
      // NewsFlashMoreActivity below takes the first two names without "channelCode".
      map["/news/NewsFlashActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsFlashActivity::class.java, "/news/newsflashactivity", "news", mapOf("styleCardBean" to 10, "contentId" to 8, "channelCode" to 8), -1, Int.MIN_VALUE)
      map["/news/NewsFlashMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsFlashMoreActivity::class.java, "/news/newsflashmoreactivity", "news", mapOf("styleCardBean" to 10, "contentId" to 8), -1, Int.MIN_VALUE)
      // Declares "otherSite" as a string (8) and "type" under code 3, which is also the code used
      // for "isChild", "eedsBox", "liveState", "contentType", "mPhotoType" and "photo_index"
      // elsewhere in this table.
      map["/news/NonPublicFragment"] = RouteMeta.build(RouteType.FRAGMENT, NonPublicFragment::class.java, "/news/nonpublicfragment", "news", mapOf("otherSite" to 8, "type" to 3), -1, Int.MIN_VALUE)
      // The key reads "OherSitePayActivity" while the class is OtherSitePayActivity; the map key,
      // not the class name, is what a path lookup matches.
      map["/news/OherSitePayActivity"] = RouteMeta.build(RouteType.ACTIVITY, OtherSitePayActivity::class.java, "/news/ohersitepayactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/PhotoDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, PhotoDetailFragment::class.java, "/news/photodetailfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/SurveyDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, SurveyDetailFragment::class.java, "/news/surveydetailfragment", "news", null, -1, Int.MIN_VALUE)
      // The topic fragments below share this parameter shape: "topicDetail" and
      // "topicDetailJsonResponse" are parcelable (10), while "channelName" and "channelId" are
      // strings (8). Keeping the shape identical lets one caller build a Postcard for any of them.
      map["/news/TopicBChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicBChannelFragment::class.java, "/news/topicbchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE)
      map["/news/TopicBWithoutChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicBWithoutChannelFragment::class.java, "/news/topicbwithoutchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE)
      // The widest parameter set in this group has ten names: eight strings, among them
      // "contentId", "topicContentId", "title", "url" and "longTitle", plus "eedsBox" and
      // "isChild" under code 3. None is parcelable, unlike the topic fragments that take
      // "topicDetail".
      map["/news/TopicDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity::class.java, "/news/topicdetailactivity", "news", mapOf("detailJsonPath" to 8, "contentId" to 8, "eedsBox" to 3, "channelName" to 8, "topicContentId" to 8, "title" to 8, "isChild" to 3, "url" to 8, "channelId" to 8, "longTitle" to 8), -1, Int.MIN_VALUE)
      // Extends the shared topic shape with "isChild" (code 3) and "longTitle" (string), the same
      // two extra names TopicDetailCTimeFragment declares.
      map["/news/TopicDetailBFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailBFragment::class.java, "/news/topicdetailbfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "isChild" to 3, "channelId" to 8, "longTitle" to 8), -1, Int.MIN_VALUE)
      // This variant prefixes its keys with "m". Callers using the unprefixed names of the other
      // topic fragments inject nothing into this fragment.
      map["/news/TopicDetailCTimeFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailCTimeFragment::class.java, "/news/topicdetailctimefragment", "news", mapOf("mTopicDetail" to 10, "channelName" to 8, "isChild" to 3, "channelId" to 8, "mTopicDetailJsonResponse" to 10, "longTitle" to 8), -1, Int.MIN_VALUE)
      map["/news/TopicDetailWithChannel2Fragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailWithChannel2Fragment::class.java, "/news/topicdetailwithchannel2fragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE)
      map["/news/TopicDetailWithChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailWithChannelFragment::class.java, "/news/topicdetailwithchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE)
      // Same shared topic shape plus "eedsBox" under code 3, a name TopicDetailActivity also
      // declares with that code.
      map["/news/TopicDetailWithoutChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailWithoutChannelFragment::class.java, "/news/topicdetailwithoutchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "eedsBox" to 3, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE)
      map["/news/TopicTimeChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicTimeChannelFragment::class.java, "/news/topictimechannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE)
      // Unlike TopicTimeChannelFragment just above, this list fragment declares no parameters, so
      // the shared topic shape does not apply to it.
      map["/news/TopicTimeChannelListFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicTimeChannelListFragment::class.java, "/news/topictimechannellistfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/VRVideoActivity"] = RouteMeta.build(RouteType.ACTIVITY, VRVideoActivity::class.java, "/news/vrvideoactivity", "news", null, -1, Int.MIN_VALUE)
      // The key is "/news/VideoListDark", without the Activity suffix the class has; like
      // "/news/AudioDetail", it must be used in this short form.
      map["/news/VideoListDark"] = RouteMeta.build(RouteType.ACTIVITY, VideoListDarkActivity::class.java, "/news/videolistdark", "news", null, -1, Int.MIN_VALUE)
      map["/news/VoteDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, VoteDetailFragment::class.java, "/news/votedetailfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/WebLiveDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, WebLiveDetailFragment::class.java, "/news/weblivedetailfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/XANewsPaperFragment"] = RouteMeta.build(RouteType.FRAGMENT, XANewsPaperFragment::class.java, "/news/xanewspaperfragment", "news", null, -1, Int.MIN_VALUE)
      // Keys from here through LivePreviewActivity add an "activity" segment after "/news", yet
      // the group argument stays "news" for each of them.
      map["/news/activity/CqljPolicyActivity"] = RouteMeta.build(RouteType.ACTIVITY, CqljPolicyActivity::class.java, "/news/activity/cqljpolicyactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/activity/LiveNewActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveNewActivity::class.java, "/news/activity/livenewactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/activity/LiveNewOnListActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveNewOnListActivity::class.java, "/news/activity/livenewonlistactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/activity/LiveNewPreviewActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveNewPreviewActivity::class.java, "/news/activity/livenewpreviewactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/activity/LiveOnListActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveOnListActivity::class.java, "/news/activity/liveonlistactivity", "news", null, -1, Int.MIN_VALUE)
      map["/news/activity/LivePreviewActivity"] = RouteMeta.build(RouteType.ACTIVITY, LivePreviewActivity::class.java, "/news/activity/livepreviewactivity", "news", null, -1, Int.MIN_VALUE)
      // The key "/news/changeChannel" opens ChannelEditActivity; nothing in the key names the
      // class, so this entry is the only link between them.
      map["/news/changeChannel"] = RouteMeta.build(RouteType.ACTIVITY, ChannelEditActivity::class.java, "/news/changechannel", "news", null, -1, Int.MIN_VALUE)
      // The key ends in "ChildChannelS4" but creates ChildChannelFragment2.
      map["/news/fragment/ChildChannelS4"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelFragment2::class.java, "/news/fragment/childchannels4", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/CqljPolicyFragment"] = RouteMeta.build(RouteType.FRAGMENT, CqljPolicyFragment::class.java, "/news/fragment/cqljpolicyfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/CustomRatioNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, CustomRatioNewsFragment::class.java, "/news/fragment/customrationewsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/DgActivityFragment"] = RouteMeta.build(RouteType.FRAGMENT, DgActivityFragment::class.java, "/news/fragment/dgactivityfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/DistrictFragment"] = RouteMeta.build(RouteType.FRAGMENT, DistrictFragment::class.java, "/news/fragment/districtfragment", "news", null, -1, Int.MIN_VALUE)
      // The segment "FirsAQtNewsFragment" maps to AqFirstNewsFragment, and the lowercase copy
      // "firsaqtnewsfragment" keeps the key's spelling rather than the class name's.
      map["/news/fragment/FirsAQtNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, AqFirstNewsFragment::class.java, "/news/fragment/firsaqtnewsfragment", "news", null, -1, Int.MIN_VALUE)
      // Other keys in this block also name a class different from their last segment:
      // FirstFocusFragment creates FocusBannerFragment, GAffairsNewsFragment creates
      // GovAffairsNewsFragment and NxwJuJiaoNewsFragment creates NxwLeaderNewsFragment.
      map["/news/fragment/FirstFocusFragment"] = RouteMeta.build(RouteType.FRAGMENT, FocusBannerFragment::class.java, "/news/fragment/firstfocusfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/FirstNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, FirstNewsFragment::class.java, "/news/fragment/firstnewsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/GAffairsNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, GovAffairsNewsFragment::class.java, "/news/fragment/gaffairsnewsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/HuTuNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, HuTuNewsFragment::class.java, "/news/fragment/hutunewsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/LabelNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, LabelNewsFragment::class.java, "/news/fragment/labelnewsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/LiveNewOnListFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveNewOnListFragment::class.java, "/news/fragment/livenewonlistfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/LiveOnListFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveOnListFragment::class.java, "/news/fragment/liveonlistfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/LocalFragment"] = RouteMeta.build(RouteType.FRAGMENT, LocalFragment::class.java, "/news/fragment/localfragment", "news", null, -1, Int.MIN_VALUE)
      // NewsFragment is imported from the "news" package, not "news.fragment", although its key
      // sits under "/news/fragment/"; key paths here do not follow class packages.
      map["/news/fragment/NewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsFragment::class.java, "/news/fragment/newsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/NewsTopicOnlyImageFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsTopicOnlyImageFragment::class.java, "/news/fragment/newstopiconlyimagefragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/NxwJuJiaoNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, NxwLeaderNewsFragment::class.java, "/news/fragment/nxwjujiaonewsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/RecommendNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, RecommendNewsFragment::class.java, "/news/fragment/recommendnewsfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/STNewsListFragment"] = RouteMeta.build(RouteType.FRAGMENT, STNewsListFragment::class.java, "/news/fragment/stnewslistfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/TwentyFourHoursFragment"] = RouteMeta.build(RouteType.FRAGMENT, TwentyFourHoursFragment::class.java, "/news/fragment/twentyfourhoursfragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/ZZGYAskPoliticsFragment"] = RouteMeta.build(RouteType.FRAGMENT, ZZGYAskPoliticsFragment::class.java, "/news/fragment/zzgyaskpoliticsfragment", "news", null, -1, Int.MIN_VALUE)
      // Route keys are case-sensitive. "/news/fragment/liveFragment" and
      // "/news/liveFragment" below are different keys that point to different classes.
      map["/news/fragment/liveFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveFragment::class.java, "/news/fragment/livefragment", "news", null, -1, Int.MIN_VALUE)
      map["/news/fragment/liveNewFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveNewFragment::class.java, "/news/fragment/livenewfragment", "news", null, -1, Int.MIN_VALUE)
      // Takes four string names that other detail routes also use ("detailJsonPath", "contentId",
      // "channelName", "channelId"), plus "liveState" under code 3.
      map["/news/liveDetail"] = RouteMeta.build(RouteType.ACTIVITY, LiveActivity::class.java, "/news/livedetail", "news", mapOf("detailJsonPath" to 8, "contentId" to 8, "channelName" to 8, "channelId" to 8, "liveState" to 3), -1, Int.MIN_VALUE)
      // LiveRoomFragment comes from the "newslive" package; besides the case of its last segment,
      // its key lacks the "fragment" segment that LiveFragment's key has.
      map["/news/liveFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveRoomFragment::class.java, "/news/livefragment", "news", null, -1, Int.MIN_VALUE)
      // The only PROVIDER route in this group: ARouter resolves this path to a NewsServiceImp
      // instance instead of starting an activity or creating a fragment, and no parameters are
      // declared for it.
      map["/news/newsService"] = RouteMeta.build(RouteType.PROVIDER, NewsServiceImp::class.java, "/news/newsservice", "news", null, -1, Int.MIN_VALUE)
      // Seven parameters with mixed naming: "mPhotoType" and "mArticleId" carry an "m" prefix and
      // "photo_index" uses an underscore, so each must be passed with exactly this spelling.
      // "mArticleId", "picString", "channelName" and "channelId" are strings, "mPhotoType" and
      // "photo_index" use code 3, and "isBottomNumShow" uses code 0.
      map["/news/photoDetail"] = RouteMeta.build(RouteType.ACTIVITY, PhotoDetailActivity::class.java, "/news/photodetail", "news", mapOf("mPhotoType" to 3, "mArticleId" to 8, "picString" to 8, "photo_index" to 3, "isBottomNumShow" to 0, "channelName" to 8, "channelId" to 8), -1, Int.MIN_VALUE)
      // The activity takes a parcelable "topicBean", while "/news/topicChannelListFragment" next
      // to it declares nothing; the two keys differ only by the "Fragment" suffix.
      map["/news/topicChannelList"] = RouteMeta.build(RouteType.ACTIVITY, TopicChannelListActivity::class.java, "/news/topicchannellist", "news", mapOf("topicBean" to 10), -1, Int.MIN_VALUE)
      map["/news/topicChannelListFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicChannelListFragment::class.java, "/news/topicchannellistfragment", "news", null, -1, Int.MIN_VALUE)
      // "/news/topicDetail" opens SpecialActivity, while "/news/TopicDetailActivity" above opens
      // TopicDetailActivity. The two keys differ in case and wording and must not be merged.
      map["/news/topicDetail"] = RouteMeta.build(RouteType.ACTIVITY, SpecialActivity::class.java, "/news/topicdetail", "news", null, -1, Int.MIN_VALUE)
      // This route and "/news/videoFragment" each declare a single string parameter named
      // "searchKey", so both fragments use the same argument name and code.
      map["/news/topicFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicFragment::class.java, "/news/topicfragment", "news", mapOf("searchKey" to 8), -1, Int.MIN_VALUE)
      // The video, vote and web detail routes share "contentId" as a string and "contentType"
      // under code 3. Video adds "channelName", vote adds "webUrl", and web adds both
      // "channelName" and "channelId".
      map["/news/videoDetail"] = RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity::class.java, "/news/videodetail", "news", mapOf("contentId" to 8, "channelName" to 8, "contentType" to 3), -1, Int.MIN_VALUE)
      map["/news/videoFragment"] = RouteMeta.build(RouteType.FRAGMENT, VideoListFragment::class.java, "/news/videofragment", "news", mapOf("searchKey" to 8), -1, Int.MIN_VALUE)
      // Takes two strings, "videoUrl" and "videoImg", and "showSmall" under code 0, the code
      // "isShareChannel" and "isBottomNumShow" also use. Unlike the detail routes around it, it
      // declares no "contentId".
      map["/news/videoSingleDetail"] = RouteMeta.build(RouteType.ACTIVITY, VideoSingleActivity::class.java, "/news/videosingledetail", "news", mapOf("videoUrl" to 8, "videoImg" to 8, "showSmall" to 0), -1, Int.MIN_VALUE)
      map["/news/voteDetail"] = RouteMeta.build(RouteType.ACTIVITY, VoteDetailActivity::class.java, "/news/votedetail", "news", mapOf("webUrl" to 8, "contentId" to 8, "contentType" to 3), -1, Int.MIN_VALUE)
      // The key "/news/webDetail" opens NewsDetailActivity, while "/news/NewsDetailFragment" above
      // creates NewsDetailFragment, so the activity and the fragment are reached through unrelated
      // keys.
      map["/news/webDetail"] = RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity::class.java, "/news/webdetail", "news", mapOf("contentId" to 8, "channelName" to 8, "contentType" to 3, "channelId" to 8), -1, Int.MIN_VALUE)
  }
}
