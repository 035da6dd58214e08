package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;
import java.io.File;

/**
 * Head image upload: the file goes as a multipart part, fileType with the fields.
 */
public class UploadHeadImgParams extends BaseParam {
    private File file;
    private String fileType;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("fileType", fileType);
        return map;
    }
}
