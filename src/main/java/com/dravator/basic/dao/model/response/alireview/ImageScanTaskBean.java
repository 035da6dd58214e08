package com.dravator.basic.dao.model.response.alireview;

import java.util.List;

/**
 * Body of a scan request: the tasks (an image url or a text) and the scenes to check.
 */
public class ImageScanTaskBean {
    private List<TasksBean> tasks;
    private List<String> scenes;

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public void setScenes(List<String> scenes) {
        this.scenes = scenes;
    }

    public static class TasksBean {
        private String url;
        private String content;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
