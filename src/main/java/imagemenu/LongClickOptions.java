/*
 * Holds the settings for an image long-press menu on a web page: they are filled through a Builder
 * and read back through getConfig. The Builder writes into one Config object, and build wraps that
 * same object. So setters called on the Builder after build still change the options already
 * built, and repeated builds share one Config.
 */
package imagemenu;

import java.util.ArrayList;
import java.util.List;

/** What a web page's image long press offers: on/off, save, share, extra items and a url handler. */
public class LongClickOptions {

    public interface UrlHandler {
        void handle(String url);
    }

    public static class Config {
        /**
         * All flags default to false, so a config whose flags are never set leaves the menu off.
         */
        boolean enabled;
        boolean saveEnabled;
        boolean shareEnabled;
        /**
         * Starts empty, so getExtraOptions returns a list, not null, when no extra items were
         * given.
         */
        List<String> extraOptions = new ArrayList<>();
        UrlHandler urlHandler;

        public boolean isEnabled() { return enabled; }
        public boolean isSaveEnabled() { return saveEnabled; }
        public boolean isShareEnabled() { return shareEnabled; }
        public List<String> getExtraOptions() { return extraOptions; }
        public UrlHandler getUrlHandler() { return urlHandler; }
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder setEnabled(boolean enabled) { config.enabled = enabled; return this; }
        public Builder setSaveEnabled(boolean enabled) { config.saveEnabled = enabled; return this; }
        public Builder setShareEnabled(boolean enabled) { config.shareEnabled = enabled; return this; }
        public Builder setUrlHandler(UrlHandler handler) { config.urlHandler = handler; return this; }

        public LongClickOptions build() {
            return new LongClickOptions(config);
        }
    }

    private final Config config;

    /**
     * Private, so instances come only from Builder.build.
     */
    private LongClickOptions(Config config) {
        this.config = config;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Config getConfig() {
        return config;
    }
}
