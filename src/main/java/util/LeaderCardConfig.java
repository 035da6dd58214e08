package util;

/**
 * The leader card settings read from the leader config: whether "more" shows and the card style.
 */
public class LeaderCardConfig {

    private static boolean showMore;
    private static String showStyle;

    public static void setShowMore(boolean showMore) {
        LeaderCardConfig.showMore = showMore;
    }

    public static void setShowStyle(String showStyle) {
        LeaderCardConfig.showStyle = showStyle;
    }

    public static boolean isShowLeaderMore() { return showMore; }

    /**
     * The card style number (1 one row, 2 two rows, 3 grid); 1 while the config names none.
     */
    public static int getLeaderCardStyle() { return showStyle == null || !showStyle.matches("\\d+") ? 1 : Integer.parseInt(showStyle); }
}
