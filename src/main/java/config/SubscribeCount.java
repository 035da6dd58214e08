package config;

/**
 * Unread count of followed media, shown on the footer tab.
 */
public class SubscribeCount {

    public static class ScoreEvent {
        private final int score;

        public ScoreEvent(int score) {
            this.score = score;
        }

        public int getScore() {
            return score;
        }
    }
}
