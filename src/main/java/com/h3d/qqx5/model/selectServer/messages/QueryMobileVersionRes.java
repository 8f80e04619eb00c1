/*
 * Reply to the pre-login version query, keyed by MOBILE_QUERY_VERSION_RES_ID. It holds the
 * current, minimum-compatible and minimum-silent APK versions, a download URL, a resource version,
 * a list of resource updates, a flag for non-final APKs and a notice object, each tagged with a
 * ProtoField index from 1 to 8.
 */
package com.h3d.qqx5.model.selectServer.messages;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.GiftItem;
import com.h3d.qqx5.model.selectServer.MobileVersionNotice;

import java.util.ArrayList;

/**
 * 请求服务器版本相应
 * */
public class QueryMobileVersionRes extends Message2 {


    @ProtoField(index = 1)
    public String currentApkVersion;
    @ProtoField(index = 2)
    public String minCompatibleApkVersion;

    @ProtoField(index = 3)
    public String minSilentApkVersion;
    
    @ProtoField(index = 4)
    public String currentApkDownloadUrl;
    
    /**
     * Boxed Integer, so it can be null, while allowNotFinalApk below is a primitive that reads
     * false until assigned.
     */
    @ProtoField(index = 5)
    public Integer currentResourceVersion;
    
    /**
     * Entries are GiftItem objects.
     */
    @ProtoField(index = 6)
    public ArrayList<GiftItem> resourcesVerUpdates;

    @ProtoField(index = 7)
    public boolean allowNotFinalApk;
    
    /**
     * 公告信息
     * */
    @ProtoField(index = 8)
    public MobileVersionNotice serverInfo;
    
    @Override
    public int getMessageId() {
        return EventIds.MOBILE_QUERY_VERSION_RES_ID;
    }


    @Override
    public String toString() {
        // Prints fields 1 to 7 and the message id; serverInfo is not printed.
        return "MobileEventQueryMobileVersionRes [current_apk_verion="
                + currentApkVersion + ", min_compatible_apk_version="
                + minCompatibleApkVersion + ", min_silent_apk_version="
                + minSilentApkVersion + ", current_apk_download_url="
                + currentApkDownloadUrl + ", current_resource_verion="
                + currentResourceVersion + ", resources_ver_updates="
                + resourcesVerUpdates + ", allow_not_final_apk="
                + allowNotFinalApk + ", CLSID()=" + getMessageId()
                + "]";
    }
}
