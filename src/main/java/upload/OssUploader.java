package upload;

import android.content.Context;

import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.wrapper.OnUploadListener;

import app.upload.ObsUploader;

/**
 * Uploads a file to the object storage that a config names (the site's default storage type),
 * through the app's object-storage client with the config's credentials and bucket.
 */
public class OssUploader {

    private static final OssUploader INSTANCE = new OssUploader();
    private OSSConfigBean config;

    public static OssUploader getInstance() {
        return INSTANCE;
    }

    public OssUploader init(OSSConfigBean config) {
        this.config = config;
        return this;
    }

    public void upload(Context context, int position, String objectName, String filePath, OnUploadListener listener) {
        new ObsUploader().upload(context, config, position, objectName, filePath, listener);
    }
}
