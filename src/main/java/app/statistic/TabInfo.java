package app.statistic;

/**
 * The tab a page belongs to, for page statistics: the footer tool type, the channel name and id.
 */
public class TabInfo {
    public String toolType;
    public String name;
    public String id;

    public TabInfo(String toolType) {
        this(toolType, null, null);
    }

    public TabInfo(String toolType, String name, String id) {
        this.toolType = toolType;
        this.name = name;
        this.id = id;
    }
}
