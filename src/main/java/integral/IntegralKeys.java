/*
 * Groups the relative request paths of the points service under one constant, DEFAULT. There is
 * one path each for signing in, fetching activity tasks and adding points, and callers read them
 * through the getters.
 */
package integral;

/**
 * Addresses of the integral (points) task service: signing in, activity tasks, adding points.
 */
public enum IntegralKeys {
    DEFAULT("integralapi/api/task/sign", "integralapi/api/activity/task", "integralapi/api/activity/addIntegral");

    private final String signKey;
    private final String activityKey;
    private final String addIntegralKey;

    IntegralKeys(String signKey, String activityKey, String addIntegralKey) {
        this.signKey = signKey;
        this.activityKey = activityKey;
        this.addIntegralKey = addIntegralKey;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getActivityKey() {
        return activityKey;
    }

    public String getAddIntegralKey() {
        return addIntegralKey;
    }
}
