package app.dialog;

/**
 * Something shown in a search result with a name and an icon (a service or a channel).
 */
public interface NamedIcon {
    String getName();

    String getIcon();
}
