package refresh;

/**
 * A refresh header that can show a tip bar after a refresh finishes.
 */
public interface RefreshHeaderExtension {

    void showTip(String tip);

    void hideTip();
}
