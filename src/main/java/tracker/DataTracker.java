package tracker;

/**
 * User properties sent to the XY analytics SDK.
 */
public interface DataTracker {
    /**
     * Sets the property, replacing an earlier value.
     */
    void updateProperty(String propertyKey, String propertyValue);

    /**
     * Sets the property only when it has no value yet.
     */
    void recordProperty(String propertyKey, String propertyValue);
}
