// Stand-in for the downloader library's OnDownloadListener: told when a download ends or fails.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
