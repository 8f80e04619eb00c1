/*
 * Stand-in for the short-video player's settings (com.tencent.rtmp.TXVodPlayConfig): the cache
 * folder and how many videos it keeps; the stand-in player caches nothing.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    String cacheFolderPath;
    int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int count) {
        maxCacheItems = count;
    }
}
