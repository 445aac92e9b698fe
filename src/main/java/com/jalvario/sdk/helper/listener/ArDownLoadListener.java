/*
 * Download progress: started, failed, or finished with the file path.
 */
package com.jalvario.sdk.helper.listener;

public interface ArDownLoadListener {
    void startLoad();

    void failedLoad();

    void successLoad(String path);
}
