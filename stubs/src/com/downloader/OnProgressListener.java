// Stand-in for the downloader library's OnProgressListener: told how many bytes have arrived.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
