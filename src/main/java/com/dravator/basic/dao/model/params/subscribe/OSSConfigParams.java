/*
 * Collects file names, a channel type, a storage type and a resource type for an object-storage
 * upload setup request, and puts all four into the map.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the object-storage credentials and object names for files to upload.
 */
public class OSSConfigParams extends BaseParam {

    private String fileNames;
    private String channelType;
    private String ossType;
    private int resourceType;

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setOssType(String ossType) {
        this.ossType = ossType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // These three puts are unconditional: a field never set is put with a null value, which
        // HashMap accepts, rather than being left out.
        map.put("fileNames", fileNames);
        map.put("channelType", channelType);
        map.put("ossType", ossType);
        // resourceType is an int, so it goes out as "0" unless set.
        map.put("resourceType", String.valueOf(resourceType));
        return map;
    }
}
