/*
 * Registers the "me" route group. When loadInto is handed a mutable map, it puts one RouteMeta per
 * route path. Each entry ties a path string to an Activity or Fragment class, a RouteType, a
 * lowercased copy of the path and the group name "me". As an ARouter IRouteGroup, the class is
 * meant to be called by the routing library, and the map it fills is where path lookups later find
 * their destination. The class keeps no state of its own, so each call with a non-null map writes
 * the same entries again, replacing any values already stored under those keys.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.me.activity.AboutUsActivity
import com.dravator.basic.me.activity.AnswerActivity
import com.dravator.basic.me.activity.BeansDetailActivity
import com.dravator.basic.me.activity.BindOrModifyPhoneActivity
import com.dravator.basic.me.activity.BindingCottageActivity
import com.dravator.basic.me.activity.BindingStreetActivity
import com.dravator.basic.me.activity.BroadcastSettingActivity
import com.dravator.basic.me.activity.BurstDetailActivity
import com.dravator.basic.me.activity.BurstListActivity
import com.dravator.basic.me.activity.BurstSubmitActivity
import com.dravator.basic.me.activity.CheckUserLoginActivity
import com.dravator.basic.me.activity.ExaminationActivity
import com.dravator.basic.me.activity.ExaminationListActivity
import com.dravator.basic.me.activity.FeedBackActivity
import com.dravator.basic.me.activity.FeedBackDetailActivity
import com.dravator.basic.me.activity.FeedBackListActivity
import com.dravator.basic.me.activity.FindPwdActivity
import com.dravator.basic.me.activity.FontSizeSettingActivity
import com.dravator.basic.me.activity.HistoryActivity
import com.dravator.basic.me.activity.IntegralDetailActivity
import com.dravator.basic.me.activity.IntegralRuleActivity
import com.dravator.basic.me.activity.InviteCodeActivity
import com.dravator.basic.me.activity.LeaveMessageActivity
import com.dravator.basic.me.activity.LightHouseActivity
import com.dravator.basic.me.activity.LiveAppointmentActivity
import com.dravator.basic.me.activity.LiveNewAppointmentActivity
import com.dravator.basic.me.activity.LoginByPhoneActivity
import com.dravator.basic.me.activity.MeActivity
import com.dravator.basic.me.activity.ModifyInfoActivity
import com.dravator.basic.me.activity.ModifyPwdActivity
import com.dravator.basic.me.activity.MyCKXXMsgActivity
import com.dravator.basic.me.activity.MyCKXXMsgDetailActivity
import com.dravator.basic.me.activity.MyCollectActivity
import com.dravator.basic.me.activity.MyEntryActivity
import com.dravator.basic.me.activity.PromotionActivity
import com.dravator.basic.me.activity.PunchTheClockActivity
import com.dravator.basic.me.activity.PushDetailActivity
import com.dravator.basic.me.activity.PushListActivity
import com.dravator.basic.me.activity.RealNameAuthenticationActivity
import com.dravator.basic.me.activity.ReceivedCommentActivity
import com.dravator.basic.me.activity.SetPassActivity
import com.dravator.basic.me.activity.SettingActivity
import com.dravator.basic.me.activity.SlidingVerifyActivity
import com.dravator.basic.me.fragment.AnswerFragment
import com.dravator.basic.me.fragment.BurstDetailFragment
import com.dravator.basic.me.fragment.BurstListFragment
import com.dravator.basic.me.fragment.CollectionFragment
import com.dravator.basic.me.fragment.CollectionMediaFragment
import com.dravator.basic.me.fragment.ExaminationListFragment
import com.dravator.basic.me.fragment.IntegralDaysTaskFragment
import com.dravator.basic.me.fragment.IntegralFragment
import com.dravator.basic.me.fragment.LeaveMessageFragment
import com.dravator.basic.me.fragment.MeFragment
import com.dravator.basic.me.fragment.MeStyle2Fragment
import com.dravator.basic.me.fragment.MediaCommentFragment
import com.dravator.basic.me.fragment.NewsCommentFragment
import com.dravator.basic.me.fragment.StraitCircleCommentFragment
import com.dravator.basic.me.shot.ShotDetailsActivity
import com.dravator.basic.me.shot.VideoListFragment
import app.me.ui.LiveAppointmentFragment
import app.me.ui.LiveNewAppointmentFragment
import app.me.ui.MeStyle3Fragment
import app.me.ui.MyMessageFragment
import app.me.ui.TranslationMessageFragment

/**
 * Declares no fields or constructor parameters, so one instance can be reused and calls to
 * loadInto do not depend on one another. The backticks are needed because the class name contains
 * dollar signs.
 */
class `ARouter$$Group$$me` : IRouteGroup {
  /**
   * Fills the given map with 68 distinct path keys, split between ACTIVITY and FRAGMENT entries.
   * All work is a straight run of put calls with no branching after the null check. The result is
   * therefore fixed: the same map contents come out no matter how often or in what order the calls
   * happen. Entries already in the map under other keys are left untouched.
   */
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // A null map ends the call silently with nothing registered and no exception, so a caller that
    // passes null sees no routes from this group.
    if (atlas == null) {
      return
    }
    // Layout shared by every entry below. The map key is the path exactly as written. The third
    // argument is the same path in lowercase, here "/me/AboutUsActivity" becoming
    // "/me/aboutusactivity". The fourth argument is the group "me", and the fifth is null whenever
    // the route declares no parameters. The last two integers are identical on every entry in this
    // group. put replaces any earlier value stored under the same key.
    atlas.put("/me/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity::class.java, "/me/aboutusactivity", "me", null, -1, -2147483648))
    atlas.put("/me/AnswerActivity", RouteMeta.build(RouteType.ACTIVITY, AnswerActivity::class.java, "/me/answeractivity", "me", null, -1, -2147483648))
    atlas.put("/me/BroadcastSettingActivity", RouteMeta.build(RouteType.ACTIVITY, BroadcastSettingActivity::class.java, "/me/broadcastsettingactivity", "me", null, -1, -2147483648))
    atlas.put("/me/BurstDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BurstDetailActivity::class.java, "/me/burstdetailactivity", "me", null, -1, -2147483648))
    atlas.put("/me/BurstSubmitActivity", RouteMeta.build(RouteType.ACTIVITY, BurstSubmitActivity::class.java, "/me/burstsubmitactivity", "me", null, -1, -2147483648))
    atlas.put("/me/CHECK_USER_LOGIN", RouteMeta.build(RouteType.ACTIVITY, CheckUserLoginActivity::class.java, "/me/check_user_login", "me", null, -1, -2147483648))
    atlas.put("/me/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity::class.java, "/me/feedbackactivity", "me", null, -1, -2147483648))
    atlas.put("/me/FeedBackDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackDetailActivity::class.java, "/me/feedbackdetailactivity", "me", null, -1, -2147483648))
    atlas.put("/me/FeedBackListActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackListActivity::class.java, "/me/feedbacklistactivity", "me", null, -1, -2147483648))
    atlas.put("/me/FindPwdActivity", RouteMeta.build(RouteType.ACTIVITY, FindPwdActivity::class.java, "/me/findpwdactivity", "me", null, -1, -2147483648))
    atlas.put("/me/FontSizeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, FontSizeSettingActivity::class.java, "/me/fontsizesettingactivity", "me", null, -1, -2147483648))
    atlas.put("/me/HistoryActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity::class.java, "/me/historyactivity", "me", null, -1, -2147483648))
    // The first FRAGMENT entry. The RouteType argument, not the wording of the path, decides
    // whether a destination is registered as a fragment or an activity; this path has no
    // "fragment/" segment yet maps to a fragment class.
    atlas.put("/me/IntegralDaysTaskFragment", RouteMeta.build(RouteType.FRAGMENT, IntegralDaysTaskFragment::class.java, "/me/integraldaystaskfragment", "me", null, -1, -2147483648))
    atlas.put("/me/LeaveMessageActivity", RouteMeta.build(RouteType.ACTIVITY, LeaveMessageActivity::class.java, "/me/leavemessageactivity", "me", null, -1, -2147483648))
    // MeStyle2Fragment is also registered under /me/MeHuiZhouFragment, /me/meStyle2Fragment and
    // /me/meStyleWDXCFragment, so a change to that class affects all four paths. Of the four, only
    // /me/meStyle2Fragment carries a parameter map.
    atlas.put("/me/MeBSGCFragment", RouteMeta.build(RouteType.FRAGMENT, MeStyle2Fragment::class.java, "/me/mebsgcfragment", "me", null, -1, -2147483648))
    atlas.put("/me/MeHuiZhouFragment", RouteMeta.build(RouteType.FRAGMENT, MeStyle2Fragment::class.java, "/me/mehuizhoufragment", "me", null, -1, -2147483648))
    atlas.put("/me/MeStyle3Fragment", RouteMeta.build(RouteType.FRAGMENT, MeStyle3Fragment::class.java, "/me/mestyle3fragment", "me", null, -1, -2147483648))
    atlas.put("/me/ModifyInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyInfoActivity::class.java, "/me/modifyinfoactivity", "me", null, -1, -2147483648))
    atlas.put("/me/ModifyPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdActivity::class.java, "/me/modifypwdactivity", "me", null, -1, -2147483648))
    atlas.put("/me/MyCKXXMsgActivity", RouteMeta.build(RouteType.ACTIVITY, MyCKXXMsgActivity::class.java, "/me/myckxxmsgactivity", "me", null, -1, -2147483648))
    atlas.put("/me/MyCKXXMsgDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MyCKXXMsgDetailActivity::class.java, "/me/myckxxmsgdetailactivity", "me", null, -1, -2147483648))
    atlas.put("/me/MyCollectActivity", RouteMeta.build(RouteType.ACTIVITY, MyCollectActivity::class.java, "/me/mycollectactivity", "me", null, -1, -2147483648))
    atlas.put("/me/MyEntryActivity", RouteMeta.build(RouteType.ACTIVITY, MyEntryActivity::class.java, "/me/myentryactivity", "me", null, -1, -2147483648))
    atlas.put("/me/MyMessageFragment", RouteMeta.build(RouteType.FRAGMENT, MyMessageFragment::class.java, "/me/mymessagefragment", "me", null, -1, -2147483648))
    // The key names an activity that is not its destination: "/me/MyMsgActivity" resolves to
    // PushListActivity. Renaming the class does not change the path callers use, and renaming the
    // path does not change the class.
    atlas.put("/me/MyMsgActivity", RouteMeta.build(RouteType.ACTIVITY, PushListActivity::class.java, "/me/mymsgactivity", "me", null, -1, -2147483648))
    atlas.put("/me/PromotionActivity", RouteMeta.build(RouteType.ACTIVITY, PromotionActivity::class.java, "/me/promotionactivity", "me", null, -1, -2147483648))
    atlas.put("/me/PushDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PushDetailActivity::class.java, "/me/pushdetailactivity", "me", null, -1, -2147483648))
    atlas.put("/me/RealNameAuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthenticationActivity::class.java, "/me/realnameauthenticationactivity", "me", null, -1, -2147483648))
    atlas.put("/me/ReceivedCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ReceivedCommentActivity::class.java, "/me/receivedcommentactivity", "me", null, -1, -2147483648))
    atlas.put("/me/SetPassActivity", RouteMeta.build(RouteType.ACTIVITY, SetPassActivity::class.java, "/me/setpassactivity", "me", null, -1, -2147483648))
    // This entry has the first non-null parameter map, holding exactly one pair. It links the name
    // "SHOT_ID" with the integer 8; routes that take no declared parameters pass null instead.
    atlas.put("/me/ShotDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ShotDetailsActivity::class.java, "/me/shotdetailactivity", "me", hashMapOf(Pair("SHOT_ID", 8)), -1, -2147483648))
    atlas.put("/me/TranslationMessageFragment", RouteMeta.build(RouteType.FRAGMENT, TranslationMessageFragment::class.java, "/me/translationmessagefragment", "me", null, -1, -2147483648))
    // A second path to ModifyPwdActivity, next to "/me/ModifyPwdActivity" above. Both keys lead to
    // the same class, so either path opens the same screen.
    atlas.put("/me/XuanChengModifyPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdActivity::class.java, "/me/xuanchengmodifypwdactivity", "me", null, -1, -2147483648))
    // The "/me/activity/" prefix groups both activities and fragments. AnswerFragment under this
    // prefix is registered as a FRAGMENT even though the path reads "activity".
    atlas.put("/me/activity/AnswerFragment", RouteMeta.build(RouteType.FRAGMENT, AnswerFragment::class.java, "/me/activity/answerfragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/BeansDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BeansDetailActivity::class.java, "/me/activity/beansdetailactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/BindingCottageActivity", RouteMeta.build(RouteType.ACTIVITY, BindingCottageActivity::class.java, "/me/activity/bindingcottageactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/BindingStreetActivity", RouteMeta.build(RouteType.ACTIVITY, BindingStreetActivity::class.java, "/me/activity/bindingstreetactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/BurstDetailFragment", RouteMeta.build(RouteType.FRAGMENT, BurstDetailFragment::class.java, "/me/activity/burstdetailfragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/CollectionFragment", RouteMeta.build(RouteType.FRAGMENT, CollectionFragment::class.java, "/me/activity/collectionfragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/CollectionMediaFragment", RouteMeta.build(RouteType.FRAGMENT, CollectionMediaFragment::class.java, "/me/activity/collectionmediafragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/ExaminationActivity", RouteMeta.build(RouteType.ACTIVITY, ExaminationActivity::class.java, "/me/activity/examinationactivity", "me", null, -1, -2147483648))
    // ExaminationListActivity and the ExaminationListFragment entry that follows both declare a
    // single "type" parameter with the same integer 3. The two maps are separate objects, so
    // changing one does not change the other.
    atlas.put("/me/activity/ExaminationListActivity", RouteMeta.build(RouteType.ACTIVITY, ExaminationListActivity::class.java, "/me/activity/examinationlistactivity", "me", hashMapOf(Pair("type", 3)), -1, -2147483648))
    atlas.put("/me/activity/ExaminationListFragment", RouteMeta.build(RouteType.FRAGMENT, ExaminationListFragment::class.java, "/me/activity/examinationlistfragment", "me", hashMapOf(Pair("type", 3)), -1, -2147483648))
    atlas.put("/me/activity/IntegralDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralDetailActivity::class.java, "/me/activity/integraldetailactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/IntegralFragment", RouteMeta.build(RouteType.FRAGMENT, IntegralFragment::class.java, "/me/activity/integralfragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/IntegralRuleActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralRuleActivity::class.java, "/me/activity/integralruleactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/InviteCodeActivity", RouteMeta.build(RouteType.ACTIVITY, InviteCodeActivity::class.java, "/me/activity/invitecodeactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/LeaveMessageFragment", RouteMeta.build(RouteType.FRAGMENT, LeaveMessageFragment::class.java, "/me/activity/leavemessagefragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/LightHouseActivity", RouteMeta.build(RouteType.ACTIVITY, LightHouseActivity::class.java, "/me/activity/lighthouseactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/LiveAppointmentActivity", RouteMeta.build(RouteType.ACTIVITY, LiveAppointmentActivity::class.java, "/me/activity/liveappointmentactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/LiveNewAppointmentActivity", RouteMeta.build(RouteType.ACTIVITY, LiveNewAppointmentActivity::class.java, "/me/activity/livenewappointmentactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/MediaCommentFragment", RouteMeta.build(RouteType.FRAGMENT, MediaCommentFragment::class.java, "/me/activity/mediacommentfragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/NewsCommentFragment", RouteMeta.build(RouteType.FRAGMENT, NewsCommentFragment::class.java, "/me/activity/newscommentfragment", "me", null, -1, -2147483648))
    atlas.put("/me/activity/PunchTheClockActivity", RouteMeta.build(RouteType.ACTIVITY, PunchTheClockActivity::class.java, "/me/activity/punchtheclockactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity::class.java, "/me/activity/settingactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/SlidingVerifyActivity", RouteMeta.build(RouteType.ACTIVITY, SlidingVerifyActivity::class.java, "/me/activity/slidingverifyactivity", "me", null, -1, -2147483648))
    atlas.put("/me/activity/StraitCircleCommentFragment", RouteMeta.build(RouteType.FRAGMENT, StraitCircleCommentFragment::class.java, "/me/activity/straitcirclecommentfragment", "me", null, -1, -2147483648))
    // Keys are case-sensitive map strings. A lookup must use "/me/bindPhone" with a capital P to
    // hit this entry, even though the stored lowercase path is "/me/bindphone". The key also
    // differs from the class name BindOrModifyPhoneActivity.
    atlas.put("/me/bindPhone", RouteMeta.build(RouteType.ACTIVITY, BindOrModifyPhoneActivity::class.java, "/me/bindphone", "me", null, -1, -2147483648))
    atlas.put("/me/burstActivity", RouteMeta.build(RouteType.ACTIVITY, BurstListActivity::class.java, "/me/burstactivity", "me", null, -1, -2147483648))
    atlas.put("/me/burstFragment", RouteMeta.build(RouteType.FRAGMENT, BurstListFragment::class.java, "/me/burstfragment", "me", null, -1, -2147483648))
    atlas.put("/me/fragment/LiveAppointmentFragment", RouteMeta.build(RouteType.FRAGMENT, LiveAppointmentFragment::class.java, "/me/fragment/liveappointmentfragment", "me", null, -1, -2147483648))
    atlas.put("/me/fragment/LiveNewAppointmentFragment", RouteMeta.build(RouteType.FRAGMENT, LiveNewAppointmentFragment::class.java, "/me/fragment/livenewappointmentfragment", "me", null, -1, -2147483648))
    // The only route here that declares "ONE_LOGIN", paired with 0. Callers reach phone login by
    // "/me/loginByPhone", not by the LoginByPhoneActivity class name.
    atlas.put("/me/loginByPhone", RouteMeta.build(RouteType.ACTIVITY, LoginByPhoneActivity::class.java, "/me/loginbyphone", "me", hashMapOf(Pair("ONE_LOGIN", 0)), -1, -2147483648))
    atlas.put("/me/meActivity", RouteMeta.build(RouteType.ACTIVITY, MeActivity::class.java, "/me/meactivity", "me", null, -1, -2147483648))
    // "/me/meFragment" and "/me/meStyle2Fragment" both declare "FROM_ACTIVITY" with 0, while the
    // other two MeStyle2Fragment paths pass null. A caller therefore gets different parameter
    // metadata for the same class depending on which path it uses.
    atlas.put("/me/meFragment", RouteMeta.build(RouteType.FRAGMENT, MeFragment::class.java, "/me/mefragment", "me", hashMapOf(Pair("FROM_ACTIVITY", 0)), -1, -2147483648))
    atlas.put("/me/meStyle2Fragment", RouteMeta.build(RouteType.FRAGMENT, MeStyle2Fragment::class.java, "/me/mestyle2fragment", "me", hashMapOf(Pair("FROM_ACTIVITY", 0)), -1, -2147483648))
    // The last of the four MeStyle2Fragment paths, registered with no parameter map.
    atlas.put("/me/meStyleWDXCFragment", RouteMeta.build(RouteType.FRAGMENT, MeStyle2Fragment::class.java, "/me/mestylewdxcfragment", "me", null, -1, -2147483648))
    // The final entry declares "channel" with 10, the only use of that name in this group. Nothing
    // runs after it, so the map holds all of this group's entries once the method returns.
    atlas.put("/me/videoListFragment", RouteMeta.build(RouteType.FRAGMENT, VideoListFragment::class.java, "/me/videolistfragment", "me", hashMapOf(Pair("channel", 10)), -1, -2147483648))
  }
}
