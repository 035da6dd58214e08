package com.dravator.module_uar.statistic.xh;

import java.util.List;

/**
 * The analytics ids the server knows: pages, modules and mini apps, each matched by name or url.
 */
public class AnalyticsListInfo {

    private List<ModuleBean> page;
    private List<ModuleBean> module;
    private List<ModuleBean> miniApp;

    public List<ModuleBean> getPage() {
        return page;
    }

    public List<ModuleBean> getModule() {
        return module;
    }

    public List<ModuleBean> getMiniApp() {
        return miniApp;
    }

    public static class ModuleBean {
        private String id;
        private String name;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
