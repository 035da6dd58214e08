/*
 * Uploads a local file in 1 MiB chunks through three server calls: an info request, the chunk
 * uploads, and a merge. uploadFile drives them. The info reply arrives through UploadInfoObserver
 * on an IO thread, where the chunk phase blocks on the shared latch until it has been counted down
 * once per chunk. Only then is notifyUploadComplete sent, and its reply text reaches the caller on
 * the main thread through TextResponseObserver. One XhJsUploadInfoBean carries the stored path and
 * name from the chunk replies into the merge request.
 */
package app.melsano

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.dravator.basic.common.base.ObjResponse
import com.dravator.basic.common.http.MultipartBodies
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoParam
import com.dravator.basic.dao.model.params.BaseParam
import filetype.FileTypeUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CountDownLatch

class ChunkedUploader {

    /**
     * One field per instance, replaced by each uploadFile call with a count equal to the chunk
     * total.
     */
    private var latch: CountDownLatch? = null

    /** 上传文件 */
    @Throws(JSONException::class)
    fun uploadFile(
        path: String?,
        infoUrl: String?,
        chunkUrl: String?,
        completeUrl: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        isCompleteUrlUsePost: Boolean,
        callback: (String) -> Unit,
    ) {
        // A null or empty path returns without ever invoking the callback.
        if (path.isNullOrEmpty()) {
            return
        }
        val file = File(path)
        //获取文件类型 假如是视频，则标记为视频，其他按文件处理
        val fileType = if (isVideoPath(FileTypeUtils.getType(file))) {
            1
        } else {
            0
        }
        //单块上传 1M；
        val chunkSize = 1024 * 1024
        val fileName = file.name
        val fileLength = file.length()
        val fileMd5 = FileUtils.getFileMD5ToString(file)
        //计算需要拆分的数量
        val chunks = (fileLength / chunkSize + if (fileLength % chunkSize != 0L) 1 else 0).toInt()
        // The lambda passed here runs on an RxJava IO thread, so the blocking await inside it does
        // not stall the main thread.
        requestUploadInfo(
            chunkSize,
            chunks,
            fileMd5,
            fileName,
            fileType,
            infoUrl,
            headers,
            paramsMap
        ) { info: XhJsUploadInfoBean ->
            if (!info.isFinish) {
                // Skipped when the server reports the file finished, in which case the merge goes
                // out at once with isMoreOnce true; with 0 chunks the latch starts at zero and
                // await returns immediately.
                latch = CountDownLatch(chunks)
                //分块读取文件，每读到一块即上传
                val reader = FileChunkReader(file, 4, chunkSize) { chunk, size, bytes ->
                    if (bytes != null) {
                        uploadChunkSync(
                            chunkSize,
                            chunks,
                            fileMd5,
                            fileName,
                            chunk,
                            size,
                            bytes,
                            chunkUrl,
                            headers,
                            paramsMap
                        ) { filePath: String, originName: String ->
                            info.filePath = filePath
                            // Fires only for a chunk reply with status "201"; until then the path
                            // and name stay as the info response set them.
                            info.originName = originName
                        }
                    }
                }
                reader.start(null)
                //等待所有分块上传结束后，再通知合并
                latch?.await()
            }
            // Runs on both branches, carrying the info object, which chunk replies have updated
            // when chunks were sent.
            notifyUploadComplete(fileMd5, completeUrl, headers, paramsMap, info, isCompleteUrlUsePost, callback)
        }
    }

    /** 请求上传信息 */
    @Throws(JSONException::class)
    fun requestUploadInfo(
        chunkSize: Int,
        chunks: Int,
        fileMd5: String,
        fileName: String,
        fileType: Int,
        infoUrl: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        callback: (XhJsUploadInfoBean) -> Unit,
    ) {
        // The info request carries the chunk plan, the MD5 and name, plus an extension JSON string
        // holding infoType 0 and the video flag.
        val param = XhJsUploadInfoParam()
        param.chunkSize = chunkSize
        param.chunks = chunks
        param.md5 = fileMd5
        param.name = fileName
        val ext = JSONObject()
        ext.put("infoType", 0)
        ext.put("fileType", fileType) //文件类型，1为视频，0为其他
        param.extendParam = ext.toString()
        val requestParams = param.mapNotNull
        // Caller parameters are copied last, so a caller key such as "md5" overwrites the computed
        // value; the chunk and merge requests follow the same order.
        if (!paramsMap.isEmpty()) {
            for (entry: MutableMap.MutableEntry<String, String> in paramsMap.entries) {
                val key = entry.key
                val value = entry.value
                requestParams[key] = value
            }
        }
        val body = MultipartBodies.create(requestParams) as MultipartBody
        // Observed on an IO thread rather than the main thread so the callback may block; a null
        // URL becomes an empty string.
        RetrofitManager.getInstance().create(UploadApi::class.java)
            .postUploadInfoAsync(infoUrl ?: "", headers, body.parts())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(UploadInfoObserver(callback))
    }

    /** 上传分块文件 */
    fun uploadChunkSync(
        chunkSize: Int,
        chunks: Int,
        fileMd5: String,
        fileName: String,
        chunk: Int,
        size: Long,
        bytes: ByteArray,
        url: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        callback: (String, String) -> Unit,
    ) {
        // The request below is executed synchronously on the calling thread, which on Android must
        // not be the main thread. The callback fires only when the HTTP call succeeds, the wrapper
        // reports success and the data status is "201"; other outcomes are dropped and exceptions
        // printed.
        val param = XhJsUploadInfoParam()
        param.chunkSize = chunkSize
        param.chunks = chunks
        param.md5 = fileMd5
        param.name = fileName
        val requestParams = param.mapNotNull
        requestParams["chunk"] = chunk.toString() //当前的分割序号
        // The length of the bytes actually sent, so in the 3-chunk example the last chunk reports
        // 524288.
        requestParams["size"] = bytes.size.toString()
        requestParams["signature"] = ""
        if (!paramsMap.isEmpty()) {
            for (entry: MutableMap.MutableEntry<String, String> in paramsMap.entries) {
                val key = entry.key
                val value = entry.value
                requestParams[key] = value
            }
        }
        val body = MultipartBodies.build(requestParams, hashMapOf<String, Any>("file" to bytes)) as MultipartBody
        try {
        val response: Response<ObjResponse<XhJsUploadInfoBean>> =
            RetrofitManager.getInstance().getRetrofit()
                .create(UploadApi::class.java)
                .postUploadInfo(url ?: "", headers, body.parts())
                .execute()
        if (response.isSuccessful) {
            val ret: ObjResponse<XhJsUploadInfoBean>? = response.body()
            if (null != ret && ret.isSuccess()) {
                val data = ret.obj
                if (null != data && TextUtils.equals("201", data.status)) {
                    val filePath = data.filePath
                    val originName = data.originName
                    callback.invoke(filePath, originName)
                }
            }
        }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Counted down in finally so a failed or thrown request still releases the thread
            // waiting in uploadFile.
            latch?.countDown()
        }
    }

    /**
     * Builds the merge request from md5, isMoreOnce as "true" or "false" from isFinish, and the
     * stored path and name (empty when null), then caller params; the reply text reaches callback
     * on the main thread, or "" on error.
     */
    fun notifyUploadComplete(
        fileMd5: String,
        completeUrl: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        uploadInfo: XhJsUploadInfoBean,
        isPostMethod: Boolean,
        callback: (String) -> Unit,
    ) {
        val param = BaseParam()
        val requestParams = param.mapNotNull
        requestParams["md5"] = fileMd5
        requestParams["isMoreOnce"] = uploadInfo.isFinish.toString()
        requestParams["filePath"] = uploadInfo.filePath ?: ""
        requestParams["originName"] = uploadInfo.originName ?: ""
        if (!paramsMap.isEmpty()) {
            for (entry: MutableMap.MutableEntry<String, String> in paramsMap.entries) {
                val key = entry.key
                val value = entry.value
                requestParams[key] = value
            }
        }
        (if (isPostMethod) {
            // Both branches POST: true sends the map as a serialized body via postMerge, false
            // sends it as form fields via postFormMerge.
            RetrofitManager.getInstance().create(UploadApi::class.java)
                .postMerge(completeUrl ?: "", headers, requestParams)
        } else {
            RetrofitManager.getInstance().create(UploadApi::class.java)
                .postFormMerge(completeUrl ?: "", headers, requestParams)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TextResponseObserver(callback))
    }

    /** 是否是视频文件 */
    fun isVideoPath(path1: String): Boolean {
        // Matching is by substring on the lowercased string, so "video/MP4" and "webm" both count,
        // and an empty string is never video.
        if (TextUtils.isEmpty(path1)) {
            return false
        }
        //这里作了小写，如果判断不完全，可以自己根据实际情况扩展
        val lower = path1.lowercase(Locale.getDefault())
        return (lower.contains("mp4") || lower.contains("avi")
                || lower.contains("mkv") || lower.contains("mov")
                || lower.contains("wmv") || lower.contains("flv")
                || lower.contains("3gp") || lower.contains("rmvb")
                || lower.contains("webm") || lower.contains("mpeg")
                || lower.contains("m4v"))
    }


    interface UploadApi {
        @POST
        @Multipart
        fun postUploadInfoAsync(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>,
            @Part parts: List<MultipartBody.Part>
        ): Observable<ObjResponse<XhJsUploadInfoBean>>

        @Headers(
            "filterSignature:true",
            "X-Requested-With:XMLHttpRequest",
            "referer:https://news-portal.example/"
        )
        @Multipart
        @POST
        fun postUploadInfo(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>,
            @Part parts: List<MultipartBody.Part>
        ): Call<ObjResponse<XhJsUploadInfoBean>>


        @Headers(
            "filterSignature:true",
            "X-Requested-With:XMLHttpRequest",
            "referer:https://news-portal.example/"
        )
        @POST
        @FormUrlEncoded
        fun postFormMerge(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>,
            @FieldMap params: HashMap<String, String>
        ): Observable<Response<ResponseBody>>


        @Headers(
            "filterSignature:true",
            "X-Requested-With:XMLHttpRequest",
            "referer:https://news-portal.example/"
        )
        @POST
        fun postMerge(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>,
            @Body params: HashMap<String, String>
        ): Observable<Response<ResponseBody>>
    }
}
