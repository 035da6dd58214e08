package com.dravator.basic.dao.wrapper;

/**
 * Hears one upload: progress, the uploaded file's URL, or its failure (index = the file's place in
 * its batch).
 */
public interface OnUploadListener {
    void onConfigFailure();

    void onSuccess(int index, String result, String fileUrl);

    void onFailure(int index);

    void onProgress(int index, long currentProgress, long totalProgress);
}
