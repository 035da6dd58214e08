package stats;

import java.util.ArrayList;
import java.util.List;

import app.model.AnalyticsItem;

/**
 * The user's own collect and praise actions on content, newest first, kept for the "my
 * collections / praises" record.
 */
public class UserActionRecorder {

    private static final UserActionRecorder INSTANCE = new UserActionRecorder();

    private final List<AnalyticsItem> collects = new ArrayList<>();
    private final List<AnalyticsItem> praises = new ArrayList<>();

    public static UserActionRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordCollect(AnalyticsItem item) {
        collects.add(0, item);
    }

    public synchronized void recordPraise(AnalyticsItem item) {
        praises.add(0, item);
    }
}
