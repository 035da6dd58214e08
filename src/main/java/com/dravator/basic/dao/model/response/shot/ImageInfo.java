package com.dravator.basic.dao.model.response.shot;

import java.io.Serializable;

/**
 * One picture of a nine-picture grid: its path or URL.
 */
public class ImageInfo implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }
}
