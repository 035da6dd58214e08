package upload;

import android.content.Context;

import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.wrapper.OnUploadListener;

import app.upload.ObsUploader;

/**
 * Uploads one file to the cloud storage of storage type 2, through the app's object-storage
 * client with the config's credentials and bucket.
 */
public class CloudUploader {

    private static final CloudUploader INSTANCE = new CloudUploader();

    public static CloudUploader getInstance() {
        return INSTANCE;
    }

    public void upload(Context context, OSSConfigBean config, String objectName, String filePath, OnUploadListener listener) {
        new ObsUploader().upload(context, config, 0, objectName, filePath, listener);
    }
}
