package data;

/**
 * Keys of the values that CacheRepository keeps for the signed-in user.
 */
public class CacheKeys {
    public static final String FOLLOW_LIST_KEY = "FOLLOW_LIST_KEY";
    public static final String PRAISED_NEWS_KEY = "PRAISED_NEWS_KEY";
    public static final String punchTheClockKey = "punchTheClockKey";
}
