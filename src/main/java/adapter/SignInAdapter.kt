/*
 * Renders a sign-in calendar in which each ActivitySignInBean's itemType picks a layout and a bind
 * method: types 0 and 4 only show a date label, 1 is a past day, 2 is today and 3 is an unsigned
 * future day. The past, today and future binders read two lateinit fields, the reward rules in
 * ruleInfo and the user's progress in activityDetail, so the caller must assign both before such
 * rows are bound or the read throws. These binders also write item.actionType, 1 for today's
 * sign-in and 2 for a repairable past day, which leaves that state on the data item. Milestone
 * reward text comes from findAwardBySignDays, which matches a day count against the configured
 * award list.
 */
package adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.util.DeviceUtils2
import app.util2.DateTimeUtils
import app.ui.ext.TextViewUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.me.R
import java.util.Calendar
import java.util.Date

class SignInAdapter : BaseMultiItemQuickAdapter<ActivitySignInBean, XYBaseViewHolder>(null) {

    /**
     * Reward rules: the base reward switch and type, the milestone award switch and list, and the
     * repair-sign switch, count limit and day range.
     */
    lateinit var ruleInfo: ActivitySignInRuleBean.RuleInfoBean
    /**
     * The user's progress: signed dates per cycle, current period bounds, streak and total day
     * counts, repairs used and today's sign state.
     */
    lateinit var activityDetail: ActivityDetail

    /**
     * Types 0 and 4 share one layout here and one binder in convert.
     */
    init {
        addItemType(0, R.layout.list_item_sign_in_not_started)
        addItemType(1, R.layout.list_item_sign_in_past)
        addItemType(2, R.layout.list_item_today_sign_in)
        addItemType(3, R.layout.list_item_future_unsigned)
        addItemType(4, R.layout.list_item_sign_in_not_started)
    }

    /**
     * tv_date is set to month-day for every type first; the today and date-label binders may then
     * replace it with the today string, and an itemType outside 0 to 4 gets only this date.
     */
    override fun convert(holder: XYBaseViewHolder, item: ActivitySignInBean) {
        item.let {
            holder.getTextView(R.id.tv_date).text = DateTimeUtils.formatMonthDay(it.date)
            when (it.itemType) {
                0 -> {
                    bindDateLabel(holder, it)
                }
                1 -> {
                    bindPastItem(holder, it)
                }
                2 -> {
                    bindTodayItem(holder, it)
                }
                3 -> {
                    bindFutureUnsigned(holder, it)
                }
                4 -> {
                    bindDateLabel(holder, it)
                }
            }
        }
    }

    /**
     * Picks one of three icons for a past day: signed, repairable or missed.
     */
    private fun bindPastItem(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        val cycleList = activityDetail.cycleList//签到数据
        var isSignIn = false
        //判断这天是否签到
        cycleList?.let {
            // A day counts as signed when any cycle's signDateList holds the item date formatted
            // as yyyy-MM-dd; null cycle or date lists are skipped, and the scan goes on after a
            // match without changing the result.
            for (signInBean in it) {
                val signDateList = signInBean.signDateList
                signDateList?.let { strings ->
                    for (s in strings) {
                        if (TextUtils.equals(s, DateTimeUtils.formatDate(item.date, "yyyy-MM-dd"))) {
                            isSignIn = true
                        }
                    }
                }
            }
        }
        when {
            // The signed check comes first, so a signed day never gets the repair icon even when
            // every repair condition holds.
            isSignIn -> {
                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_past_signed_in)
            }
            //判断是否能补签
            item.date.time > DateTimeUtils.parseToMillis(activityDetail.currentStartDate)
                    && item.date.time < DateTimeUtils.parseToMillis(activityDetail.currentEndDate)
                    && ruleInfo.repairSignOpen == 1
                    && (ruleInfo.perDayIntegralRepairMaxCount - activityDetail.repairSignNum > 0)
                    && DateTimeUtils.daysBetween(item.date, Calendar.getInstance().time) <= ruleInfo.repairSignRangeDays
            -> {
                // Reached only when all repair conditions hold: the date lies strictly between the
                // millis of the current period's start and end, repairSignOpen is 1, repairs
                // remain (a max of 3 with 3 used gives 0, so no), and daysBetween from the date to
                // now is at most repairSignRangeDays. Setting actionType 2 tags the item as
                // repairable; the other branches leave actionType untouched.
                item.actionType = 2
                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_supplementary_sign_in)
            }
            else -> {
                // Unsigned and not repairable, for example a date outside the current period or
                // one left after all repairs are used.
                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_missing_sign_in)
            }
        }
    }

    /**
     * Shows the today string when the formatDay strings of the item date and the current time
     * match, otherwise month-day again.
     */
    private fun bindDateLabel(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        //今天的日期
        val date = item.date
        helper.getTextView(R.id.tv_date).text = if (TextUtils.equals(DateTimeUtils.formatDay(date), DateTimeUtils.formatDay(Date(System.currentTimeMillis())))) {
            helper.context.getString(R.string.today)
        } else {
            DateTimeUtils.formatMonthDay(date)
        }
    }

    /**
     * Resets the title to the 30dp white circle with the sign text and clears the secondary line
     * first, so a recycled view starts from the same state before reward text is laid over it.
     */
    private fun bindTodayItem(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        helper.getTextView(R.id.tv_date).text = context.getString(R.string.today)
        val signInTitle = helper.getTextView(R.id.tv_sign_in_title)
        val multipleRewards = helper.getTextView(R.id.tv_multiple_rewards)
        val titleLayoutParams = signInTitle.layoutParams
        titleLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 30f).toInt()
        titleLayoutParams.height = DeviceUtils2.dpToPx(signInTitle.context, 30f).toInt()
        signInTitle.text = signInTitle.context.getString(R.string.string_sign)
        TextViewUtils.setTextColor(signInTitle, ContextCompat.getColor(signInTitle.context, R.color.color_today_sign_in))
        signInTitle.background = ContextCompat.getDrawable(signInTitle.context, R.drawable.shape_oval_white)
        multipleRewards.text = ""
        //判断是否已签到
        if (activityDetail.currentSign == 0) {
            // Marks this item as today's sign-in target.
            item.actionType = 1//签到按钮
            ruleInfo.let {
                //基础奖励
                if (it.perSignAward == 1) {
                    when (it.perSignAwardType) {
                        1 -> {
                            signInTitle.text = signInTitle.context.getString(R.string.add_score, it.perSignIntegralCount)
                        }
                        2 -> {
                            signInTitle.text = signInTitle.context.getString(R.string.luck_draw)
                        }
                        3 -> {
                            signInTitle.text = signInTitle.context.getString(R.string.voucher)
                        }
                        4 -> {
                            val signInAwardLayoutParams = signInTitle.layoutParams
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                            signInTitle.text = signInTitle.context.getString(R.string.preferential_purchase)
                            TextViewUtils.setTextColor(signInTitle, ContextCompat.getColor(signInTitle.context, R.color.white))
                            signInTitle.background = null
                        }
                        5 -> {
                            val signInAwardLayoutParams = signInTitle.layoutParams
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                            signInTitle.text = signInTitle.context.getString(R.string.coin_num_format, it.perSignCoinCount)
                            TextViewUtils.setTextColor(signInTitle, ContextCompat.getColor(signInTitle.context, R.color.white))
                            signInTitle.background = null
                        }
                    }
                }
                //连续签到奖励
                if (it.continueSignAward == 1) {
                    var awardBySignDays: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? = null
                    if (it.continueSignType == 1) {
                        awardBySignDays = findAwardBySignDays(activityDetail.continuityDays + 1)
                    } else {
                        awardBySignDays = findAwardBySignDays(activityDetail.cumulativeDays + 1)
                    }
                    awardBySignDays?.let { bean ->
                        val isEqual = it.perSignAward == 0
                        when (bean.awardType) {
                            1 -> {
                                val string = context.getString(R.string.add_score, bean.awardIntegralCount)
                                if (isEqual) {
                                    signInTitle.text = string
                                } else {
                                    multipleRewards.text = string
                                }
                            }
                            2 -> {
                                val string = context.getString(R.string.luck_draw)
                                if (isEqual) {
                                    signInTitle.text = string
                                } else {
                                    multipleRewards.text = string
                                }
                            }
                            3 -> {
                                val string = context.getString(R.string.voucher)
                                if (isEqual) {
                                    signInTitle.text = string
                                } else {
                                    multipleRewards.text = string
                                }
                            }
                            4 -> {
                                val string = context.getString(R.string.preferential_purchase)
                                if (isEqual) {
                                    val signInAwardLayoutParams = signInTitle.layoutParams
                                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                                    signInTitle.text = string
                                    TextViewUtils.setTextColor(signInTitle, ContextCompat.getColor(signInTitle.context, R.color.white))
                                    signInTitle.background = null
                                } else {
                                    multipleRewards.text = string
                                }
                            }
                            5 -> {
                                // Both placements here use coin_num, while the base coin reward
                                // above uses coin_num_format.
                                val string = context.getString(R.string.coin_num, bean.awardCoinCount)
                                if (isEqual) {
                                    val signInAwardLayoutParams = signInTitle.layoutParams
                                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                                    signInTitle.text = string
                                    TextViewUtils.setTextColor(signInTitle, ContextCompat.getColor(signInTitle.context, R.color.white))
                                    signInTitle.background = null
                                } else {
                                    multipleRewards.text = string
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Already signed today: both texts are cleared and the background becomes the
            // signed-in image; actionType is left as it was.
            multipleRewards.text = ""
            signInTitle.text = ""
            signInTitle.background = ContextCompat.getDrawable(signInTitle.context, R.drawable.ic_activity_signed_in)
        }
    }

    /**
     * Same reward layout as today, but in gray unsigned styling, with no actionType change and the
     * milestone day projected forward from today.
     */
    private fun bindFutureUnsigned(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        val signInTitle = helper.getTextView(R.id.tv_sign_in_title)
        val multipleRewards = helper.getTextView(R.id.tv_multiple_rewards)
        signInTitle.text = signInTitle.context.getString(R.string.string_sign)
        TextViewUtils.setTextColor(signInTitle, ContextCompat.getColor(signInTitle.context, R.color.color_unsigned))
        signInTitle.background = ContextCompat.getDrawable(signInTitle.context, R.drawable.shape_oval_unsigned)
        val signInLayoutParams = signInTitle.layoutParams
        signInLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 30f).toInt()
        multipleRewards.text = ""
        // Local copy of the lateinit property, read once for the projections below.
        val activityDetail = activityDetail
        //基础奖励
        if (ruleInfo.perSignAward == 1) {
            when (ruleInfo.perSignAwardType) {
                1 -> signInTitle.text = signInTitle.context.getString(R.string.add_score, ruleInfo.perSignIntegralCount)
                2 -> signInTitle.text = signInTitle.context.getString(R.string.luck_draw)
                3 -> signInTitle.text = signInTitle.context.getString(R.string.voucher)
                4 -> {
                    val signInAwardLayoutParams = signInTitle.layoutParams
                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                    signInTitle.text = signInTitle.context.getString(R.string.preferential_purchase)
                    signInTitle.background = null
                }
                5 -> {
                    val signInAwardLayoutParams = signInTitle.layoutParams
                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                    signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                    signInTitle.text = signInTitle.context.getString(R.string.coin_num_format, ruleInfo.perSignCoinCount)
                    signInTitle.background = null
                }
            }
        }
        //连续签到奖励
        if (ruleInfo.continueSignAward == 1) {
            //计算今天是第几天
            val daysBetween = DateTimeUtils.daysBetween(Calendar.getInstance().time, item.date)
            //今天第几天 天-连续 次-累计
            var awardBySignDays: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? = null
            if (ruleInfo.continueSignType == 1) {
                // Projects the count as if every day up to this one gets signed: with
                // continuityDays 4, daysBetween 2 and today unsigned it looks up day 4 + 2 + 1 =
                // 7; once today is signed it is already counted, so the +1 drops and the lookup is
                // day 6.
                awardBySignDays = findAwardBySignDays(activityDetail.continuityDays + daysBetween + (if (activityDetail.currentSign == 1) 0 else 1))
            } else {
                // The cumulative variant uses the same arithmetic with cumulativeDays.
                awardBySignDays = findAwardBySignDays(activityDetail.cumulativeDays + daysBetween + (if (activityDetail.currentSign == 1) 0 else 1))
            }
            awardBySignDays?.let {
                // Same placement rule as for today: title when the base reward is off, secondary
                // line otherwise.
                val isEqual = ruleInfo.perSignAward == 0
                when (it.awardType) {
                    1 -> {
                        val string = context.getString(R.string.add_score, it.awardIntegralCount)
                        if (isEqual) {
                            signInTitle.text = string
                        } else {
                            multipleRewards.text = string
                        }
                    }
                    2 -> {
                        val string = context.getString(R.string.luck_draw)
                        if (isEqual) {
                            signInTitle.text = string
                        } else {
                            multipleRewards.text = string
                        }
                    }
                    3 -> {
                        val string = context.getString(R.string.voucher)
                        if (isEqual) {
                            signInTitle.text = string
                        } else {
                            multipleRewards.text = string
                        }
                    }
                    4 -> {
                        val string = context.getString(R.string.preferential_purchase)
                        if (isEqual) {
                            val signInAwardLayoutParams = signInTitle.layoutParams
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                            signInTitle.text = string
                            signInTitle.background = null
                        } else {
                            multipleRewards.text = string
                        }
                    }
                    5 -> {
                        // The coin string depends on placement: coin_num_format on the title,
                        // coin_num on the secondary line.
                        if (isEqual) {
                            val string = context.getString(R.string.coin_num_format, it.awardCoinCount)
                            val signInAwardLayoutParams = signInTitle.layoutParams
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 50f).toInt()
                            signInAwardLayoutParams.width = DeviceUtils2.dpToPx(signInTitle.context, 40f).toInt()
                            signInTitle.text = string
                            signInTitle.background = null
                        } else {
                            val string = context.getString(R.string.coin_num, it.awardCoinCount)
                            multipleRewards.text = string
                        }
                    }
                }
            }
        }

    }


    /**
     * Linear scan that returns the first award whose signDays equals days exactly; a null list or
     * no exact match gives null, so with entries for days 3 and 7, day 5 shows no milestone text.
     */
    fun findAwardBySignDays(days: Int): ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? {
        ruleInfo.continueSignAwardList?.let {
            for (award in it) {
                if (days == award.signDays) {
                    return award
                }
            }
        }
        return null
    }
}
