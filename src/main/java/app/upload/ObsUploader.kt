/*
 * Uploads one local file to an OBS bucket as a public-read object on a background AsyncTask,
 * reporting progress, success with the object URL, or failure to a listener. Each callback carries
 * the caller's position so results can be matched to their source. upload stores its arguments in
 * fields and builds a new ObsClient from the config's credentials and endpoint, and the task reads
 * those fields when it runs.
 */
package app.upload

import android.content.Context
import android.os.AsyncTask
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import com.obs.services.model.AccessControlList
import com.obs.services.model.PutObjectRequest
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean
import com.dravator.basic.dao.wrapper.OnUploadListener
import java.io.File

class ObsUploader {
    var config: OSSConfigBean? = null
    var position = 0
    var objectName: String? = null
    var filePath: String? = null
    var listener: OnUploadListener? = null
    var client: ObsClient? = null

    fun upload(context: Context, configBean: OSSConfigBean, position: Int, objectName: String, uploadFilePath: String, onUploadListener: OnUploadListener) {
        this.config = configBean
        this.position = position
        this.objectName = objectName
        this.filePath = uploadFilePath
        this.listener = onUploadListener
        client = ObsClient(configBean.accessKeyId, configBean.accessKeySecret, configBean.securityToken, configBean.endPoint)
        // The fields and client must be assigned before this call, because the task reads them.
        UploadTask().execute()
    }

    inner class UploadTask : AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg voids: Void?): Void? {
            val put = PutObjectRequest(config?.bucketName, objectName)
            // A null path becomes a File with an empty path.
            put.setFile(File(if (filePath != null) filePath else ""))
            put.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ)
            put.setProgressListener { status -> if (listener != null) listener!!.onProgress(position, status.transferredBytes, status.totalBytes) }
            try {
                // If client is null, result is null, and onSuccess receives a null URL.
                val result = client?.putObject(put)
                if (listener != null) listener!!.onSuccess(position, filePath, result?.objectUrl)
            } catch (ex: ObsException) {
                if (listener != null) listener!!.onFailure(position)
                ex.printStackTrace()
            } catch (e: Exception) {
                if (listener != null) listener!!.onFailure(position)
                e.printStackTrace()
            } finally {
                // The client is closed after success or failure alike, and upload creates a new
                // client for each call.
                if (client != null) {
                    client!!.close()
                }
            }
            return null
        }
    }
}
