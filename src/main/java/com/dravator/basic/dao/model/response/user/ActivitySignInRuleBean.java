/*
 * Exposes one activity's rule tree through getters only: share info holds its scene list, and rule
 * info holds the per-sign-in reward, the streak or total-day reward tiers and the repair-sign
 * settings. The nested types are reached only through these getters, and any of them is null if
 * absent.
 */
package com.dravator.basic.dao.model.response.user;

import java.util.List;

/**
 * A sign-in activity rule from the published rule list: the scenes it is shown in and its rewards
 * (per sign-in, and per streak or total day count in continueSignAwardList).
 */
public class ActivitySignInRuleBean {
    private String id;
    private ShareInfoBean shareInfo;
    private RuleInfoBean ruleInfo;

    public String getId() {
        return id;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public RuleInfoBean getRuleInfo() {
        return ruleInfo;
    }

    /**
     * This and the other nested types are static, so they can be created without an enclosing
     * ActivitySignInRuleBean.
     */
    public static class ShareInfoBean {
        private List<SceneBean> sceneList;

        public List<SceneBean> getSceneList() {
            return sceneList;
        }
    }

    /**
     * A scene is identified only by its code string.
     */
    public static class SceneBean {
        private String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * Each flag here is a plain int code rather than a boolean, so a check must compare it with
     * the codes noted on the fields, not test it as true or false.
     */
    public static class RuleInfoBean {
        private int perSignAward;//1 每次签到有奖励
        private int perSignAwardType;//1 积分 2 抽奖 3 券 4 优惠购 5 金币
        private int perSignIntegralCount;
        private int perSignCoinCount;
        private int continueSignAward;//1 连续/累计签到有奖励
        private int continueSignType;//1 连续 其他 累计
        /**
         * Holds the reward tiers. Each tier's signDays is read as a streak or a running total,
         * depending on continueSignType. For example, with continueSignType 1, a tier with
         * signDays 7 concerns a 7-day streak; with any other value it concerns 7 days in total.
         */
        private List<ContinueSignAwardListBean> continueSignAwardList;
        private int repairSignOpen;//1 可补签
        /**
         * repairSignRangeDays and perDayIntegralRepairMaxCount are plain counts, kept apart from
         * the repairSignOpen switch.
         */
        private int repairSignRangeDays;
        private int perDayIntegralRepairMaxCount;

        public int getPerSignAward() {
            return perSignAward;
        }

        public int getPerSignAwardType() {
            return perSignAwardType;
        }

        public int getPerSignIntegralCount() {
            return perSignIntegralCount;
        }

        public int getPerSignCoinCount() {
            return perSignCoinCount;
        }

        public int getContinueSignAward() {
            return continueSignAward;
        }

        public int getContinueSignType() {
            return continueSignType;
        }

        public List<ContinueSignAwardListBean> getContinueSignAwardList() {
            return continueSignAwardList;
        }

        public int getRepairSignOpen() {
            return repairSignOpen;
        }

        public int getRepairSignRangeDays() {
            return repairSignRangeDays;
        }

        public int getPerDayIntegralRepairMaxCount() {
            return perDayIntegralRepairMaxCount;
        }

        /**
         * One reward tier: its day threshold, an award type, and separate integral and coin
         * counts.
         */
        public static class ContinueSignAwardListBean {
            private int signDays;
            private int awardType;
            private int awardIntegralCount;
            private int awardCoinCount;

            public int getSignDays() {
                return signDays;
            }

            public int getAwardType() {
                return awardType;
            }

            public int getAwardIntegralCount() {
                return awardIntegralCount;
            }

            public int getAwardCoinCount() {
                return awardCoinCount;
            }
        }
    }
}
