/*
 * Downloads a URL into a target file as a HashedTask and reports the outcome to an
 * ImageManager.FileCallback. execute reuses an existing non-empty file unless the request asks for
 * a reload. Otherwise it prepares the parent folders and an empty file, then fills it through
 * FileUtils.downloadFile. afterExecute, holding the task's monitor, delivers the result, wakes any
 * thread waiting on this task and clears the fields.
 */
package com.h3d.qqx5.framework.image;

import com.h3d.qqx5.framework.service.FileUtils;
import com.h3d.qqx5.framework.task.HashedTask;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;

public class FileDownloadTask extends HashedTask{
	private String url = "";
	private File targetFile;
	private String cachedValue = "";
	private ImageManager.FileCallback callback;
	private Object requestParams;
	private boolean noCache = false;
	private boolean downloadDone;
	
	public FileDownloadTask(String u, String t, 
			ImageManager.FileCallback cb, Object obj) {
		url = u;
		callback = cb;
		targetFile = new File(t);
		requestParams = obj;
		
		// The request object must be an ImageManager.ImageTask, or the cast throws here in the
		// constructor.
		noCache = ((ImageManager.ImageTask)requestParams).needReload;
	}
	
	public boolean hasCachedValue(){
		return cachedValue != null && cachedValue.length() != 0;
	}
	
	@Override
	public String getTaskName() {
		return "Filedownloader";
	}

	@Override
	public void execute() {
		try{
			
			// With needReload set, a cached non-empty file is removed so that the download below
			// rewrites it.
			if(noCache){
				if(targetFile.exists() && targetFile.length() > 0){
					targetFile.delete();
				}
			}else if(targetFile.exists() && targetFile.length() > 0){
				Logger2.b("Assets_manager","filedownloader " + url + " local file alreay exist."); 
				downloadDone = true;
				return;
			}
			
			File parent = targetFile.getParentFile();
			
			if (!parent.exists()) {
				parent.mkdirs();
			}
			
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			
			boolean fromNetwork = ((ImageManager.ImageTask)requestParams).fromNetwork;			
	
			while (targetFile.length() <= 0) {
				// The last argument is the inverse of fromNetwork.
				FileUtils.downloadFile(targetFile, url, null, !fromNetwork);
			}
			
			if (targetFile.length() == 0) {
				targetFile.delete();
			}
			
			downloadDone = true;
		}catch(Exception e){
			e.printStackTrace();
			// Any exception removes the partial file and reports failure.
			targetFile.delete();
			
			downloadDone = false;
		}
		
		Logger2.a((Object) "ExecuteTask DONE");	
	}

	@Override
	public void afterExecute() {
		synchronized (this) {
			if (cancelled) {
				Logger2.b("Filedownloader",  "(postExecution) : canceled!");
				return;
			}

			if (callback != null) {

				callback.onFileDownloaded(downloadDone , url,
						targetFile, requestParams);
				Logger2.a((Object) (targetFile +" downloaded. size:" + targetFile.length() + " m_res:" + downloadDone));
				Logger2.a((Object) ("will notify " + this));
				// Wakes a thread blocked in wait on this task; notify and onFinished run only when
				// a callback was set.
				notify();
				onFinished();
			}
		}
	}

	@Override
	public void beforeExecute() {
		
	}
	
	@Override
	public void onFinished(){
		url = "";
		callback = null;
		targetFile = null;
		requestParams = null;
		noCache = false;
	}
	
}
