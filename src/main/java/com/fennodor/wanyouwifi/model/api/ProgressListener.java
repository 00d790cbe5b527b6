/*
 * Callback that receives an integer progress value together with the content length.
 */
package com.fennodor.wanyouwifi.model.api;

public interface ProgressListener {
    void onProgress(int progress, long contentLength);
}
