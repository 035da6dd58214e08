package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.io.File;

/**
 * Uploads one picture (a media account's logo) as the multipart part "file".
 */
public class UploadMissiveParams extends BaseParam {

    public File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
