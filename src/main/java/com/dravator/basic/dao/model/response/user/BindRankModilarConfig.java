/*
 * Exposes the street binding switch as an int, its template names and a cover layer image through
 * getters only.
 */
package com.dravator.basic.dao.model.response.user;

import java.util.List;

/**
 * Street binding config read from a static host.
 */
public class BindRankModilarConfig {
    private List<String> template;
    private int enabled;
    private String coverLayerImage;

    public List<String> getTemplate() {
        return template;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getCoverLayerImage() {
        return coverLayerImage;
    }
}
