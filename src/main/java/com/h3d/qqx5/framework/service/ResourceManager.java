/*
 * Contract for copying bundled assets, running resource updates that report to a
 * LoginLoadingListener, path lookups, the local resource version and the image loader.
 */
package com.h3d.qqx5.framework.service;

import com.h3d.qqx5.ui.LoginLoadingListener;

import java.util.ArrayList;

public interface ResourceManager {

	public void startCopyAssets(LoginLoadingListener listener);

	public String getFilesDirPath();

	public String getCacheDirPath();

	public void startResourceUpdate(ArrayList<ResourceVersionInfo> resources,
			LoginLoadingListener listener);

	public String getResourcePath(String dirName);

	public int getLocalResourceVersion();

	public ImageLoader getResourceLoader();

	/**
	 * AssetsManager invokes this on the UI handler once asset copying has finished.
	 */
	public interface CompletionListener {
		public void onComplete();
	}
}
