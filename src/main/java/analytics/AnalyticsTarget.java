package analytics;

/**
 * One entry of the analytics list that a url resolved to: its kind ("module_id", "page_id" or
 * "mini_app_id"), its id and its name.
 */
public class AnalyticsTarget {
    public final String type;
    public final String id;
    public final String name;

    public AnalyticsTarget(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
