/*
 * Describes one resource patch (its version, download URL, expected MD5 and size), with each field
 * tagged by a ProtoField index from 1 to 4.
 */
package com.h3d.qqx5.framework.service;

import com.h3d.qqx5.framework.network.ProtoField;

public class ResourceVersionInfo {

	@ProtoField(index = 1)
	public int version;

	@ProtoField(index = 2)
	public String downloadUrl;

	@ProtoField(index = 3)
	public String patchMd5;

	@ProtoField(index = 4)
	public int patchSize;

	@Override
	public String toString() {
		return "ResourceVerUpdateInfo [" + "resource_version=" + version
				+ ", download_url=" + downloadUrl + ", patch_md5=" + patchMd5
				+ ", patch_size=" + patchSize + "]";
	}
}
