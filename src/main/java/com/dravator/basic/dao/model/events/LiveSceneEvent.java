package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.live.LiveReportBean;

/**
 * A scene of a live was picked from its scene list.
 */
public class LiveSceneEvent {

    private final LiveReportBean scene;

    public LiveSceneEvent(LiveReportBean scene) {
        this.scene = scene;
    }

    public LiveReportBean getScene() {
        return scene;
    }
}
