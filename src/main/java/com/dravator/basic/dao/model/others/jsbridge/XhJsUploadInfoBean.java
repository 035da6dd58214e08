package com.dravator.basic.dao.model.others.jsbridge;

import androidx.annotation.Keep;

/**
 * A chunked upload's state from the upload server: uploaded already (isFinish), the stored path
 * and original name, and a chunk's status ("201": chunk stored).
 */
@Keep
public class XhJsUploadInfoBean {
    private boolean isFinish;
    private String filePath;
    private String originName;
    private String status;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getStatus() {
        return status;
    }
}
