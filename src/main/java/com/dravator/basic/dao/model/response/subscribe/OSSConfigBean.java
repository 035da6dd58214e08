package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/**
 * The object storage's upload config from the back end: temporary credentials, end point and
 * bucket, the object names to upload to and the URLs the uploaded files will have.
 */
public class OSSConfigBean extends com.dravator.basic.common.base.BaseResponse {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endPoint;
    private String bucketName;
    private List<String> objectName;
    private List<String> fileUrl;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<String> getObjectName() {
        return objectName;
    }

    public List<String> getFileUrl() {
        return fileUrl;
    }
}
