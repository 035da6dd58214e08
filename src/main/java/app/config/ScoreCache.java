/*
 * Holds a process-wide score string. getScore exposes it only when service-visit or score display
 * is enabled and returns "0" otherwise, while resetScore zeroes it and posts a ScoreEvent to
 * EventBus.
 */
package app.config;

public class ScoreCache {

    public static String currentScore = "0";

    public static void resetScore() {
        currentScore = "0";
        org.greenrobot.eventbus.EventBus.getDefault().post(new ScoreEvent("0"));
    }

    public static String getScore(){
        return AppConfig.isServiceVisitEnabled() || AppConfig.isScoreEnabled() ? currentScore : "0";
    }

    public static class ScoreEvent {
        public String score;

        public ScoreEvent(String score) {
            this.score = score;
        }

        public String getScore() {
            return score;
        }
    }
}
