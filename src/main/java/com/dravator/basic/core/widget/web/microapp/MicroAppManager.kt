/*
 * Keeps downloadable web micro apps on local storage and resolves the URL a web view should load
 * for one. updateMicroApps compares server versions with those kept in LiveOrderStore and either
 * flags an app for update or downloads it at once. openMicroApp chooses a local index, a bundled
 * asset or a fresh download, and reports each step as a DownloadState. Downloads are RxJava chains
 * that fetch and unzip off the main thread and deliver results on it; a locked map makes
 * concurrent requests for one app key share a single download.
 */
package com.dravator.basic.core.widget.web.microapp

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.main.AppMicroData
import download.DownloadResult
import download.MicroAppDownloader
import helper.MicroAppPaths
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import app.util.LogUtils
import app.store.LiveOrderStore

object MicroAppManager {

    /**
     * Maps an app key to the subject of its running download; every access holds the lock on this
     * map.
     */
    private val pendingDownloads = mutableMapOf<String, PublishSubject<String>>()

    private fun removePending(code: String) {
        synchronized(pendingDownloads) {
            pendingDownloads.remove(code)
        }
    }

    /**
     * The stored version is written and the update flag cleared only after the copy, so a failure
     * before that leaves the old version in place. A null unzip result throws here, and
     * subscribers receive it as an error.
     */
    private fun unzipAndInstallWith(
        context: Context,
        downloadedZip: File,
        targetDir: String,
        appKey: String,
        indexName: String,
        version: Int
    ): String {
        val target = File(targetDir)
        val tempDir = File("${targetDir}/unzip")
        val unzipped = ZipUtils.unzipFile(downloadedZip, tempDir)!!
        // If the zip wraps the app in a folder, the folder holding the first entry named indexName
        // is copied, so the index sits directly under targetDir.
        val index = unzipped.find { it.name == indexName }
        if (index != null) {
            FileUtils.copy(index.parentFile, target)
        } else {
            FileUtils.copy(tempDir, target)
        }
        FileUtils.delete(downloadedZip)
        FileUtils.delete(tempDir)
        LiveOrderStore().setVersion(MicroAppPaths.storeKey(appKey), version)
        LiveOrderStore().setFlag(MicroAppPaths.flagKey(appKey), false)
        return MicroAppPaths.indexUrl(context, appKey, indexName)
    }

    /**
     * The same download-and-install chain with no start or progress callbacks, used for background
     * updates.
     */
    private fun createDownloadObservable(
        context: Context,
        microData: AppMicroData,
        indexName: String
    ): Observable<String> = createDownloadSingle(
        context, microData, indexName,
        onStart = {},
        onProgress = {}
    )

    fun updateMicroApps(context: Context, microAppList: List<AppMicroData>?) {
        microAppList?.forEach { microData ->
            if (microData.state != 0) {
                val appKey = MicroAppPaths.keyFromCode(microData.code)
                val version = microData.version
                val storedV = LiveOrderStore().getVersion(MicroAppPaths.storeKey(appKey), 0)
                val assets = context.assets.list(MicroAppPaths.assetsDir(appKey))
                val indexFile = assets?.find { it == "index.html" }
                // Without a bundled index.html the app is only flagged for download on open; for
                // example, stored version 3 and server version 5 set the flag to true.
                if (indexFile.isNullOrEmpty()) {
                    val shouldUpdate = storedV < version
                    LiveOrderStore().setFlag(MicroAppPaths.flagKey(appKey), shouldUpdate)
                } else {
                    // With a bundled index, a newer server version is downloaded right away, and a
                    // failure is only logged.
                    if (storedV < version) {
                        downloadOnce(appKey) {
                            createDownloadObservable(context, microData, "index.html")
                        }.subscribe({}, { throwable ->
                            Log.e("MicroApp", "微应用[$appKey] 下载失败: ${throwable.message}", throwable)
                        })
                    }
                }
            }
        }
    }

    /**
     * Deletes installed copies whose names match bundled asset folders, then resets those apps'
     * versions to 0, so the next openMicroApp takes the update branch.
     */
    fun installBundledApps(context: Context) {
        val appNames = context.assets.list("mapps")
        val mappRoot = MicroAppPaths.rootDir(context)
        FileUtils.deleteFilesInDirWithFilter(mappRoot) { file ->
            isAssetFile(mappRoot, appNames, file)
        }
        appNames?.forEach { appName ->
            LiveOrderStore().setVersion(MicroAppPaths.storeKey(appName), 0)
        }
    }

    // True when the file's path below the root directory is one of the bundled asset names
    private fun isAssetFile(mappExternalRootPath: String, mappAssertList: Array<String>?, file: File?): Boolean {
        // The +1 skips the separator: root /r/mapps and file /r/mapps/shop give shop.
        val appName = file?.path?.substring(mappExternalRootPath.length + 1) ?: ""
        return if (mappAssertList != null) {
            mappAssertList.contains(appName)
        } else {
            false
        }
    }

    fun openMicroApp(context: Context, url: String, onStateListener: (DownloadState) -> Unit) {
        // Empty or non-micro-app URLs, and URLs without an app key, are passed back unchanged.
        if (TextUtils.isEmpty(url) || !MicroAppPaths.isMicroAppUrl(url)) {
            onStateListener(DownloadState.Ready(url))
            return
        }

        val path = MicroAppPaths.pathSegment(url)
        val appKey = MicroAppPaths.appKey(path)
        if (TextUtils.isEmpty(appKey)) {
            onStateListener(DownloadState.Ready(url))
            return
        }

        val indexFileName = MicroAppPaths.indexFileName(path)
        val suffixUrl = MicroAppPaths.urlSuffix(url, path)

        val storedV = LiveOrderStore().getVersion(MicroAppPaths.storeKey(appKey), 0)
        val shouldUpdate = LiveOrderStore().getFlag(MicroAppPaths.flagKey(appKey), false)

        if (!shouldUpdate && storedV != 0) {
            val indexFilePath = MicroAppPaths.localIndexPath(context, appKey, indexFileName)
            if (File(indexFilePath).exists()) {
                val indexUrl = MicroAppPaths.indexUrl(context, appKey, indexFileName) + suffixUrl
                onStateListener(DownloadState.Ready(indexUrl))
            } else {
                // The installed index is missing. The version is reset to 0, so if no bundled
                // index exists, the recursive call takes the download branch and recursion happens
                // at most once.
                LiveOrderStore().setVersion(MicroAppPaths.storeKey(appKey), 0)
                val internalAssets = context.assets.list(MicroAppPaths.assetsDir(appKey))
                val internalIndexFile = internalAssets?.find { it == indexFileName }
                if (!internalIndexFile.isNullOrEmpty()) {
                    val indexUrl = MicroAppPaths.assetUrl(appKey, indexFileName) + suffixUrl
                    onStateListener(DownloadState.Ready(indexUrl))
                } else {
                    openMicroApp(context, url, onStateListener)
                }
            }
        } else {
            // Only apps listed in the theme config can be downloaded. Unknown apps fall back to
            // the bundled asset URL, even if that asset is absent.
            val appData = AppThemeInstance.getInstance()
                .getMicroAppList()
                ?.find { MicroAppPaths.keyFromCode(it.code) == appKey }
            if (appData == null) {
                val indexUrl = MicroAppPaths.assetUrl(appKey, indexFileName) + suffixUrl
                onStateListener(DownloadState.Ready(indexUrl))
                return
            }

            // If this key is already downloading, the shared subject is returned, and this
            // listener gets only the final Ready, not start or progress events.
            downloadOnce(appKey) {
                downloadWithState(context, appData, indexFileName, onStateListener)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ downloadedPath ->
                    onStateListener(DownloadState.Ready(downloadedPath + suffixUrl))
                }, { err ->
                    LogUtils.error("下载失败 for $appKey: ${err.message}")
                    // A failed download falls back to the bundled asset URL.
                    val indexUrl = MicroAppPaths.assetUrl(appKey, indexFileName) + suffixUrl
                    onStateListener(DownloadState.Ready(indexUrl))
                })
        }
    }

    private fun downloadWithState(
        context: Context,
        data: AppMicroData,
        indexName: String,
        onStateListener: (DownloadState) -> Unit,
    ): Observable<String> = createDownloadSingle(
        context, data, indexName,
        onStart = { notifyDownloadStart(onStateListener) },
        onProgress = { progress -> notifyDownloadProgress(onStateListener, progress) }
    )

    private fun notifyDownloadStart(onStateListener: (DownloadState) -> Unit) {
        onStateListener(DownloadState.DownloadStart)
    }

    private fun notifyDownloadProgress(onStateListener: (DownloadState) -> Unit, progress: Double) {
        onStateListener(DownloadState.DownloadProgress(progress))
    }

    /**
     * The download starts on the io scheduler, so DownloadStart is sent from an io thread. The
     * unzip in flatMap runs on the thread that delivers the success callback, and any exception it
     * throws arrives as onError.
     */
    private fun createDownloadSingle(
        context: Context,
        data: AppMicroData,
        indexName: String,
        onStart: () -> Unit,
        onProgress: (Double) -> Unit,
    ): Observable<String> = Observable
        .create<String> { emitter -> downloadAndUnzip(onStart, data, context, onProgress, emitter) }
        .subscribeOn(Schedulers.io())
        .flatMap { downloadedFilePath -> Observable.fromCallable { unzipDownloaded(downloadedFilePath, context, data, indexName) } }
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only starts the download and relays its callbacks to the emitter; unzipping happens
     * downstream. The zip, named after the app key, is saved in the directory it is later unpacked
     * into.
     */
    private fun downloadAndUnzip(
        onStart: () -> Unit,
        microData: AppMicroData,
        context: Context,
        onProgress: (Double) -> Unit,
        emitter: ObservableEmitter<String>,
    ) {
        onStart()
        val appKey = MicroAppPaths.keyFromCode(microData.code)
        val zipDir = MicroAppPaths.extractDir(context, appKey)
        val zipFileName = "$appKey.zip"
        MicroAppDownloader.download(microData.path, zipDir, zipFileName) {
            when (it) {
                is DownloadResult.DownloadingResult -> onProgress(it.progress)
                is DownloadResult.DownloadSuccess -> {
                    emitter.onNext(it.file.absolutePath)
                    emitter.onComplete()
                }
                is DownloadResult.DownloadFailure -> emitter.onError(it.error)
            }
        }
    }

    private fun unzipDownloaded(
        downloadedFilePath: String,
        context: Context,
        microData: AppMicroData,
        indexName: String,
    ): String = unzipAndInstallWith(
        context = context,
        downloadedZip = File(downloadedFilePath),
        targetDir = MicroAppPaths.extractDir(context, MicroAppPaths.keyFromCode(microData.code)),
        appKey = MicroAppPaths.keyFromCode(microData.code),
        indexName = indexName,
        version = microData.version,
    )

    // Hands out one shared subject per app key while its download is running
    private fun downloadOnce(appKey: String, download: () -> Observable<String>): Observable<String> {
        // The factory is called and subscribed while the lock is held, so two callers can never
        // start two downloads for one key.
        synchronized(pendingDownloads) {
            val existing = pendingDownloads[appKey]
            if (existing != null) {
                LogUtils.warn("微应用[$appKey] 已在下载中，复用同一任务")
                return existing
            }
            // PublishSubject does not replay, so the caller must subscribe at once; the result
            // arrives later because the work runs on the io scheduler.
            val result = PublishSubject.create<String>()
            pendingDownloads[appKey] = result
            download()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { removePending(appKey) }
                .subscribe({ url -> result.onNext(url); result.onComplete() }, { err -> result.onError(err) })
            return result
        }
    }
}
