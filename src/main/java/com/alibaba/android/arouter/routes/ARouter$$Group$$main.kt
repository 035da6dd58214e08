package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY
import com.alibaba.android.arouter.facade.enums.RouteType.FRAGMENT
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.model.RouteMeta.build
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.main.activity.AQLeaderDetailActivity
import com.dravator.basic.main.activity.AlreadyPraiseVideoActivity
import com.dravator.basic.main.activity.BasicFunctionsActivity
import com.dravator.basic.main.activity.ClassifySearchActivity
import com.dravator.basic.main.activity.DGServiceSearchActivity
import com.dravator.basic.main.activity.EerDuoSiSearchActivity
import com.dravator.basic.main.activity.ElderEditionMainActivity
import com.dravator.basic.main.activity.FlyCardActivity
import com.dravator.basic.main.activity.InnerModule46ChannelActivity
import com.dravator.basic.main.activity.InstitutionsActivity
import com.dravator.basic.main.activity.JYQHElderEditionMainActivity
import com.dravator.basic.main.activity.LabelNewsActivity
import com.dravator.basic.main.activity.LeaderDetailActivity
import com.dravator.basic.main.activity.LeaderListActivity
import com.dravator.basic.main.activity.LeaderMoreActivity
import com.dravator.basic.main.activity.LiveReportActivity
import com.dravator.basic.main.activity.LocalSearchActivity
import com.dravator.basic.main.activity.MASRadioActivity
import com.dravator.basic.main.activity.MainActivity
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.activity.ReadNewsActivity
import com.dravator.basic.main.activity.SearchActivity
import com.dravator.basic.main.activity.SearchAnQingActivity
import com.dravator.basic.main.activity.SearchHuiZhouActivity
import com.dravator.basic.main.activity.SelectChannelActivity
import com.dravator.basic.main.activity.SelectFirstActivity
import com.dravator.basic.main.activity.SelectLocationActivity
import com.dravator.basic.main.activity.SelectedNewsPaperActivity
import com.dravator.basic.main.activity.ServiceActivity
import com.dravator.basic.main.activity.ServiceManageActivity
import com.dravator.basic.main.activity.SmartRobotActivity
import com.dravator.basic.main.activity.StyleCardMoreActivity
import com.dravator.basic.main.activity.SubstationActivity
import com.dravator.basic.main.activity.SubstationDetailActivity
import com.dravator.basic.main.fragment.BeiHaiMinshengFragment
import com.dravator.basic.main.fragment.ChildChannelFragment
import com.dravator.basic.main.fragment.ChildChannelJiaYuanFragment
import com.dravator.basic.main.fragment.EmptyChannelFragment
import com.dravator.basic.main.fragment.LeaderListNthhFragment
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment
import com.dravator.basic.main.fragment.LeaderParentFragment
import com.dravator.basic.main.fragment.LiveFullscreenFragment
import com.dravator.basic.main.fragment.MainAQFragment
import com.dravator.basic.main.fragment.MainBSGCFragment
import com.dravator.basic.main.fragment.MainBeiHaiFragment
import com.dravator.basic.main.fragment.MainCQLJFragment
import com.dravator.basic.main.fragment.MainCanKaoFragment
import com.dravator.basic.main.fragment.MainCollapseFragment
import com.dravator.basic.main.fragment.MainDGFragment
import com.dravator.basic.main.fragment.MainEerDuoSiFragment
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.basic.main.fragment.MainGSHFragment
import com.dravator.basic.main.fragment.MainHLWDFragment
import com.dravator.basic.main.fragment.MainHouJieFragment
import com.dravator.basic.main.fragment.MainHuiZhouFragment
import com.dravator.basic.main.fragment.MainJNHFragment
import com.dravator.basic.main.fragment.MainJXNMFragment
import com.dravator.basic.main.fragment.MainJXXWFragment
import com.dravator.basic.main.fragment.MainJYQHFragment
import com.dravator.basic.main.fragment.MainJiaXiuFragment
import com.dravator.basic.main.fragment.MainMASFragment
import com.dravator.basic.main.fragment.MainNMZXFragment
import com.dravator.basic.main.fragment.MainNTHFragment
import com.dravator.basic.main.fragment.MainNewsBeiHaiFragment
import com.dravator.basic.main.fragment.MainNewsHuiZhouFragment
import com.dravator.basic.main.fragment.MainNewsQinLaiFragment
import com.dravator.basic.main.fragment.MainPZHFragment
import com.dravator.basic.main.fragment.MainQinLaiFragment
import com.dravator.basic.main.fragment.MainSGY2Fragment
import com.dravator.basic.main.fragment.MainSGY3Fragment
import com.dravator.basic.main.fragment.MainSGYFragment
import com.dravator.basic.main.fragment.MainSHSJFragment
import com.dravator.basic.main.fragment.MainSanMenFragment
import com.dravator.basic.main.fragment.MainWAXCFragment
import com.dravator.basic.main.fragment.MainWDXCFragment
import com.dravator.basic.main.fragment.MainYiWuFragment
import com.dravator.basic.main.fragment.MainZJJFragment
import com.dravator.basic.main.fragment.MainZZGYFragment
import com.dravator.basic.main.fragment.MainZhuoZhouFragment
import com.dravator.basic.main.fragment.NewsShortVideoFragment
import com.dravator.basic.main.fragment.NuanRongRongFragment
import com.dravator.basic.main.fragment.ReadNewsFragment
import com.dravator.basic.main.fragment.ServiceContentFragment
import com.dravator.basic.main.fragment.ServiceListFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.basic.main.fragment.VerticalShortVideoFragment
import com.dravator.basic.main.guide.GuideActivity
import com.dravator.basic.main.guide.SplashActivity
import com.dravator.basic.main.guide.TbsReaderActivity
import com.dravator.basic.main.guide.UrlActivity
import com.dravator.basic.main.shortvideo.ShortVideoChannelHomeActivity
import com.dravator.basic.main.shortvideo.ShortVideoDetailActivity
import com.dravator.basic.main.shortvideo.ShortVideoFullscreenFragment
import com.dravator.basic.main.shortvideo.ShortVideoListFragment
import com.dravator.basic.main.shortvideo.ShortVideoSingleDetailActivity

import app.main.home.VideoLiveListFragment
import app.main.home.SixShuangFragment
import app.main.home.LeaderNewsContentFragment
import app.main.home.SjServiceFragment
import app.main.home.SubstationDetailFragment
import app.main.home.SubstationFragment
import app.main.home.LiveExplorationShopFragment
import app.main.home.DgServiceFragment
import app.main.home.GovernmentServiceFragment
import app.main.home.HjServiceListFragment
import app.main.home.LeaderHomeFragment
import app.main.home.ServiceOtherLinkFragment
import app.main.home.LeaderHomeNthhFragment
import app.main.home.ServiceRecommendFragment

import app.search2.SearchProgramFragment

/**
 * DO NOT EDIT THIS FILE!!! IT WAS GENERATED BY AROUTER. */
public class `ARouter$$Group$$main` : IRouteGroup {
  override fun loadInto(routes: MutableMap<String, RouteMeta>?) {
    if (routes == null) return
    routes["/main/AQLeaderDetailActivity"] = build(
        ACTIVITY,
        AQLeaderDetailActivity::class.java,
        "/main/aqleaderdetailactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/AlreadyPraiseVideoActivity"] = build(
        ACTIVITY,
        AlreadyPraiseVideoActivity::class.java,
        "/main/alreadypraisevideoactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/BasicFunctionsActivity"] = build(
        ACTIVITY,
        BasicFunctionsActivity::class.java,
        "/main/basicfunctionsactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/BeiHaiMinshengFragment"] = build(
        FRAGMENT,
        BeiHaiMinshengFragment::class.java,
        "/main/beihaiminshengfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/DGServiceFragment"] = build(
        FRAGMENT,
        DgServiceFragment::class.java,
        "/main/dgservicefragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/DGServiceSearchActivity"] = build(
        ACTIVITY,
        DGServiceSearchActivity::class.java,
        "/main/dgservicesearchactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/EerDuoSiSearchActivity"] = build(
        ACTIVITY,
        EerDuoSiSearchActivity::class.java,
        "/main/eerduosisearchactivity", "main",
        hashMapOf(
          Pair("search_key", 8),
          Pair("is_home_news", 0),
          Pair("type", 3),
          Pair("toolType", 8),
          Pair("channelId", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/ElderEditionMainActivity"] = build(
        ACTIVITY,
        ElderEditionMainActivity::class.java,
        "/main/eldereditionmainactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/EmptyChannelFragment"] = build(
        FRAGMENT,
        EmptyChannelFragment::class.java,
        "/main/emptychannelfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/FlyCardActivity"] = build(
        ACTIVITY,
        FlyCardActivity::class.java,
        "/main/flycardactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/GovernmentServiceFragment"] = build(
        FRAGMENT,
        GovernmentServiceFragment::class.java,
        "/main/governmentservicefragment", "main",
        hashMapOf(
          Pair("tabName", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/GovernmentServiceSearchActivity"] = build(
        ACTIVITY,
        LocalSearchActivity::class.java,
        "/main/governmentservicesearchactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/GuideActivity"] = build(
        ACTIVITY,
        GuideActivity::class.java,
        "/main/guideactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/HJServiceListFragment"] = build(
        FRAGMENT,
        HjServiceListFragment::class.java,
        "/main/hjservicelistfragment", "main",
        hashMapOf(
          Pair("tabName", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/InnerModule46ChannelActivity"] = build(
        ACTIVITY,
        InnerModule46ChannelActivity::class.java,
        "/main/innermodule46channelactivity", "main",
        hashMapOf(
          Pair("channelCode", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/JYQHElderEditionMainActivity"] = build(
        ACTIVITY,
        JYQHElderEditionMainActivity::class.java,
        "/main/jyqheldereditionmainactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LabelNewsActivity"] = build(
        ACTIVITY,
        LabelNewsActivity::class.java,
        "/main/labelnewsactivity", "main",
        hashMapOf(
          Pair("KEY_NEWS_LABEL", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/LeaderDetailActivity"] = build(
        ACTIVITY,
        LeaderDetailActivity::class.java,
        "/main/leaderdetailactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LeaderFragment"] = build(
        FRAGMENT,
        LeaderParentFragment::class.java,
        "/main/leaderfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LeaderHomeNthhFragment"] = build(
        FRAGMENT,
        LeaderHomeNthhFragment::class.java,
        "/main/leaderhomenthhfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LeaderListActivity"] = build(
        ACTIVITY,
        LeaderListActivity::class.java,
        "/main/leaderlistactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LeaderListNthhFragment"] = build(
        FRAGMENT,
        LeaderListNthhFragment::class.java,
        "/main/leaderlistnthhfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LeaderListStyle4Fragment"] = build(
        FRAGMENT,
        LeaderListStyle4Fragment::class.java,
        "/main/leaderliststyle4fragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LeaderMoreActivity"] = build(
        ACTIVITY,
        LeaderMoreActivity::class.java,
        "/main/leadermoreactivity", "main",
        hashMapOf(
          Pair("title", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/LeaderNewsContentFragment"] = build(
        FRAGMENT,
        LeaderNewsContentFragment::class.java,
        "/main/leadernewscontentfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LeaderParentFragment"] = build(
        FRAGMENT,
        LeaderHomeFragment::class.java,
        "/main/leaderparentfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LinkChannelFragment"] = build(
        FRAGMENT,
        UrlChannelFragment::class.java,
        "/main/linkchannelfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LiveExplorationShopFragment"] = build(
        FRAGMENT,
        LiveExplorationShopFragment::class.java,
        "/main/liveexplorationshopfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/LiveFullscreenFragment"] = build(
        FRAGMENT,
        LiveFullscreenFragment::class.java,
        "/main/livefullscreenfragment", "main",
        hashMapOf(
          Pair("channel", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/LiveReportActivity"] = build(
        ACTIVITY,
        LiveReportActivity::class.java,
        "/main/livereportactivity", "main",
        hashMapOf(
          Pair("contentId", 8),
          Pair("title", 8),
          Pair("mediaId", 8),
          Pair("contentType", 3)
          ), -1, Integer.MIN_VALUE)
    routes["/main/MainAQFragment"] = build(
        FRAGMENT,
        MainAQFragment::class.java,
        "/main/mainaqfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainBSGCFragment"] = build(
        FRAGMENT,
        MainBSGCFragment::class.java,
        "/main/mainbsgcfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainBeiHaiFragment"] = build(
        FRAGMENT,
        MainBeiHaiFragment::class.java,
        "/main/mainbeihaifragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainCQLJFragment"] = build(
        FRAGMENT,
        MainCQLJFragment::class.java,
        "/main/maincqljfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainCanKaoFragment"] = build(
        FRAGMENT,
        MainCanKaoFragment::class.java,
        "/main/maincankaofragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainCollapseFragment"] = build(
        FRAGMENT,
        MainCollapseFragment::class.java,
        "/main/maincollapsefragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainDGFragment"] = build(
        FRAGMENT,
        MainDGFragment::class.java,
        "/main/maindgfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainEerDuoSiFragment"] = build(
        FRAGMENT,
        MainEerDuoSiFragment::class.java,
        "/main/maineerduosifragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainFragment"] = build(
        FRAGMENT,
        MainFragment::class.java,
        "/main/mainfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainGSHFragment"] = build(
        FRAGMENT,
        MainGSHFragment::class.java,
        "/main/maingshfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainHLWDFragment"] = build(
        FRAGMENT,
        MainHLWDFragment::class.java,
        "/main/mainhlwdfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainHouJieFragment"] = build(
        FRAGMENT,
        MainHouJieFragment::class.java,
        "/main/mainhoujiefragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainHuiZhouFragment"] = build(
        FRAGMENT,
        MainHuiZhouFragment::class.java,
        "/main/mainhuizhoufragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainJNHFragment"] = build(
        FRAGMENT,
        MainJNHFragment::class.java,
        "/main/mainjnhfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainJXNMFragment"] = build(
        FRAGMENT,
        MainJXNMFragment::class.java,
        "/main/mainjxnmfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainJXXWFragment"] = build(
        FRAGMENT,
        MainJXXWFragment::class.java,
        "/main/mainjxxwfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainJYQHFragment"] = build(
        FRAGMENT,
        MainJYQHFragment::class.java,
        "/main/mainjyqhfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainJiaXiuFragment"] = build(
        FRAGMENT,
        MainJiaXiuFragment::class.java,
        "/main/mainjiaxiufragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainMASFragment"] = build(
        FRAGMENT,
        MainMASFragment::class.java,
        "/main/mainmasfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainNMZXFragment"] = build(
        FRAGMENT,
        MainNMZXFragment::class.java,
        "/main/mainnmzxfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainNTHFragment"] = build(
        FRAGMENT,
        MainNTHFragment::class.java,
        "/main/mainnthfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainNewsBeiHaiFragment"] = build(
        FRAGMENT,
        MainNewsBeiHaiFragment::class.java,
        "/main/mainnewsbeihaifragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainNewsHuiZhouFragment"] = build(
        FRAGMENT,
        MainNewsHuiZhouFragment::class.java,
        "/main/mainnewshuizhoufragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainNewsQinLaiFragment"] = build(
        FRAGMENT,
        MainNewsQinLaiFragment::class.java,
        "/main/mainnewsqinlaifragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainPZHFragment"] = build(
        FRAGMENT,
        MainPZHFragment::class.java,
        "/main/mainpzhfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainQinLaiFragment"] = build(
        FRAGMENT,
        MainQinLaiFragment::class.java,
        "/main/mainqinlaifragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainSGY2Fragment"] = build(
        FRAGMENT,
        MainSGY2Fragment::class.java,
        "/main/mainsgy2fragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainSGY3Fragment"] = build(
        FRAGMENT,
        MainSGY3Fragment::class.java,
        "/main/mainsgy3fragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainSGYFragment"] = build(
        FRAGMENT,
        MainSGYFragment::class.java,
        "/main/mainsgyfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainSHSJFragment"] = build(
        FRAGMENT,
        MainSHSJFragment::class.java,
        "/main/mainshsjfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainSanMenFragment"] = build(
        FRAGMENT,
        MainSanMenFragment::class.java,
        "/main/mainsanmenfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainWAXCFragment"] = build(
        FRAGMENT,
        MainWAXCFragment::class.java,
        "/main/mainwaxcfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainWDXCFragment"] = build(
        FRAGMENT,
        MainWDXCFragment::class.java,
        "/main/mainwdxcfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainYiWuFragment"] = build(
        FRAGMENT,
        MainYiWuFragment::class.java,
        "/main/mainyiwufragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainZJJFragment"] = build(
        FRAGMENT,
        MainZJJFragment::class.java,
        "/main/mainzjjfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainZZGYFragment"] = build(
        FRAGMENT,
        MainZZGYFragment::class.java,
        "/main/mainzzgyfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MainZhuoZhouFragment"] = build(
        FRAGMENT,
        MainZhuoZhouFragment::class.java,
        "/main/mainzhuozhoufragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/MasRadioActivity"] = build(
        ACTIVITY,
        MASRadioActivity::class.java,
        "/main/masradioactivity", "main",
        hashMapOf(
          Pair("channel", 10),
          Pair("channelName", 8),
          Pair("channelId", 8),
          Pair("channelCode", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/NewsActivity"] = build(
        ACTIVITY,
        NewsActivity::class.java,
        "/main/newsactivity", "main",
        hashMapOf(
          Pair("channel", 10),
          Pair("channelName", 8),
          Pair("channelId", 8),
          Pair("channelCode", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/NewsShortVideoFragment"] = build(
        FRAGMENT,
        NewsShortVideoFragment::class.java,
        "/main/newsshortvideofragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SearchAnQingActivity"] = build(
        ACTIVITY,
        SearchAnQingActivity::class.java,
        "/main/searchanqingactivity", "main",
        hashMapOf(
          Pair("pageType", 3),
          Pair("search_key", 8),
          Pair("is_home_news", 0),
          Pair("type", 3),
          Pair("toolType", 8),
          Pair("channelId", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/SearchHuiZhouActivity"] = build(
        ACTIVITY,
        SearchHuiZhouActivity::class.java,
        "/main/searchhuizhouactivity", "main",
        hashMapOf(
          Pair("pageType", 3),
          Pair("search_key", 8),
          Pair("is_home_news", 0),
          Pair("type", 3),
          Pair("toolType", 8),
          Pair("channelId", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/SearchProgramFragment"] = build(
        FRAGMENT,
        SearchProgramFragment::class.java,
        "/main/searchprogramfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SelectFirstActivity"] = build(
        ACTIVITY,
        SelectFirstActivity::class.java,
        "/main/selectfirstactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SelectedNewsPaperActivity"] = build(
        ACTIVITY,
        SelectedNewsPaperActivity::class.java,
        "/main/selectednewspaperactivity", "main",
        hashMapOf(
          Pair("openList", 0)
          ), -1, Integer.MIN_VALUE)
    routes["/main/ServiceContentFragment"] = build(
        FRAGMENT,
        ServiceContentFragment::class.java,
        "/main/servicecontentfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/ServiceManageActivity"] = build(
        ACTIVITY,
        ServiceManageActivity::class.java,
        "/main/servicemanageactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/ServiceRecommendFragment"] = build(
        FRAGMENT,
        ServiceRecommendFragment::class.java,
        "/main/servicerecommendfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/ShortVideoChannelHomeActivity"] = build(
        ACTIVITY,
        ShortVideoChannelHomeActivity::class.java,
        "/main/shortvideochannelhomeactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/ShortVideoDetailActivity"] = build(
        ACTIVITY,
        ShortVideoDetailActivity::class.java,
        "/main/shortvideodetailactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/ShortVideoFullscreenFragment"] = build(
        FRAGMENT,
        ShortVideoFullscreenFragment::class.java,
        "/main/shortvideofullscreenfragment", "main",
        hashMapOf(
          Pair("channel", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/ShortVideoListFragment"] = build(
        FRAGMENT,
        ShortVideoListFragment::class.java,
        "/main/shortvideolistfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SixShuangFragment"] = build(
        FRAGMENT,
        SixShuangFragment::class.java,
        "/main/sixshuangfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SjServiceFragment"] = build(
        FRAGMENT,
        SjServiceFragment::class.java,
        "/main/sjservicefragment", "main",
        hashMapOf(
          Pair("tabName", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/SmartRobotActivity"] = build(
        ACTIVITY,
        SmartRobotActivity::class.java,
        "/main/smartrobotactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SplashActivity"] = build(
        ACTIVITY,
        SplashActivity::class.java,
        "/main/splashactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SubstationActivity"] = build(
        ACTIVITY,
        SubstationActivity::class.java,
        "/main/substationactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SubstationDetailActivity"] = build(
        ACTIVITY,
        SubstationDetailActivity::class.java,
        "/main/substationdetailactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SubstationDetailFragment"] = build(
        FRAGMENT,
        SubstationDetailFragment::class.java,
        "/main/substationdetailfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/SubstationFragment"] = build(
        FRAGMENT,
        SubstationFragment::class.java,
        "/main/substationfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/TbsReaderurl"] = build(
        ACTIVITY,
        TbsReaderActivity::class.java,
        "/main/tbsreaderurl", "main",
        hashMapOf(
          Pair("officeUrl", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/UrlChannelOrdosBroadcastFragment"] = build(
        FRAGMENT,
        UrlChannelOrdosBroadcastFragment::class.java,
        "/main/urlchannelordosbroadcastfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/UrlFragment"] = build(
        FRAGMENT,
        UrlFragment::class.java,
        "/main/urlfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/VerticalShortVideoFragment"] = build(
        FRAGMENT,
        VerticalShortVideoFragment::class.java,
        "/main/verticalshortvideofragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/VideoLiveListFragment"] = build(
        FRAGMENT,
        VideoLiveListFragment::class.java,
        "/main/videolivelistfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/activity/InstitutionsActivity"] = build(
        ACTIVITY,
        InstitutionsActivity::class.java,
        "/main/activity/institutionsactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/activity/ServiceActivity"] = build(
        ACTIVITY,
        ServiceActivity::class.java,
        "/main/activity/serviceactivity", "main",
        hashMapOf(
          Pair("newsItemBean", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/activity/ServiceOtherLinkFragment"] = build(
        FRAGMENT,
        ServiceOtherLinkFragment::class.java,
        "/main/activity/serviceotherlinkfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/epaperActivity"] = build(
        ACTIVITY,
        ReadNewsActivity::class.java,
        "/main/epaperactivity", "main",
        hashMapOf(
          Pair("lastPeriod", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/fragment/ChildChannelFragment"] = build(
        FRAGMENT,
        ChildChannelFragment::class.java,
        "/main/fragment/childchannelfragment", "main",
        hashMapOf(
          Pair("channel", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/fragment/ChildChannelJiaYuanFragment"] = build(
        FRAGMENT,
        ChildChannelJiaYuanFragment::class.java,
        "/main/fragment/childchanneljiayuanfragment", "main",
        hashMapOf(
          Pair("channel", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/fragment/NuanRongRongFragment"] = build(
        FRAGMENT,
        NuanRongRongFragment::class.java,
        "/main/fragment/nuanrongrongfragment", "main",
        hashMapOf(
          Pair("channel", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/ljSearchActivity"] = build(
        ACTIVITY,
        ClassifySearchActivity::class.java,
        "/main/ljsearchactivity", "main",
        hashMapOf(
          Pair("search_key", 8),
          Pair("toolType", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/main"] = build(
        ACTIVITY,
        MainActivity::class.java,
        "/main/main", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/paperFragment"] = build(
        FRAGMENT,
        ReadNewsFragment::class.java,
        "/main/paperfragment", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/searchActivity"] = build(
        ACTIVITY,
        SearchActivity::class.java,
        "/main/searchactivity", "main",
        hashMapOf(
          Pair("search_key", 8),
          Pair("is_home_news", 0),
          Pair("type", 3),
          Pair("toolType", 8),
          Pair("channelId", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/selectChannelActivity"] = build(
        ACTIVITY,
        SelectChannelActivity::class.java,
        "/main/selectchannelactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/selectLocationActivity"] = build(
        ACTIVITY,
        SelectLocationActivity::class.java,
        "/main/selectlocationactivity", "main",
        null, -1, Integer.MIN_VALUE)
    routes["/main/serviceListFragment"] = build(
        FRAGMENT,
        ServiceListFragment::class.java,
        "/main/servicelistfragment", "main",
        hashMapOf(
          Pair("tabName", 8),
          Pair("serviceTitle", 8)
          ), -1, Integer.MIN_VALUE)
    routes["/main/shortVideoSingleDetail"] = build(
        ACTIVITY,
        ShortVideoSingleDetailActivity::class.java,
        "/main/shortvideosingledetail", "main",
        hashMapOf(
          Pair("contentId", 8),
          Pair("contentType", 3)
          ), -1, Integer.MIN_VALUE)
    routes["/main/styleCardMoreActivity"] = build(
        ACTIVITY,
        StyleCardMoreActivity::class.java,
        "/main/stylecardmoreactivity", "main",
        hashMapOf(
          Pair("styleCardBean", 10)
          ), -1, Integer.MIN_VALUE)
    routes["/main/url"] = build(
        ACTIVITY,
        UrlActivity::class.java,
        "/main/url", "main",
        hashMapOf(
          Pair("getHtmlTitle", 0),
          Pair("web_url", 8),
          Pair("webBean", 10),
          Pair("page_info", 10),
          Pair("title", 8)
          ), -1, Integer.MIN_VALUE)
  }
}
