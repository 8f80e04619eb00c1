/*
 * Carries the reply to a dynamic update check: a result code, a CDN address and two package names,
 * read from protocol fields one to four, with a toString for logging.
 */
package com.h3d.qqx5.model.checkupdate;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class CheckDynamicUpdateRes extends Message2 {

    @ProtoField(index = 1)
    public int ret;

    @ProtoField(index = 2)
    public String cdnUrl;

    @ProtoField(index = 3)
    public String giftPackageName;

    @ProtoField(index = 4)
    public String updatePackageName;

    public CheckDynamicUpdateRes(){

    }

    @Override
    public int getMessageId() {
        return CheckDynamicUpdateIds.CHECK_DYNAMIC_UPDATE_RES;
    }

    @Override
    public String toString() {
        // The printed labels differ from the Java field names, so logs show m_ret and cdn_url
        // rather than ret and cdnUrl.
        return "CEventCheckDynamicUpdateRes{" +
                "m_ret=" + ret +
                ", cdn_url='" + cdnUrl + '\'' +
                ", m_gift_package_name='" + giftPackageName + '\'' +
                ", m_update_package_name='" + updatePackageName + '\'' +
                '}';
    }
}
