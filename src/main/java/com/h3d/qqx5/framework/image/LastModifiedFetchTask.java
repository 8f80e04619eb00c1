/*
 * Fetches a URL's Last-Modified header and passes the time, with the pending
 * ImageManager.ImageTask, to an ImageManager.TaskCallback. execute opens the connection through
 * FileUtils.createConnection. afterExecute, holding this task's monitor, delivers the value, wakes
 * a waiting thread and clears the fields.
 */
package com.h3d.qqx5.framework.image;

import com.h3d.qqx5.framework.service.FileUtils;
import com.h3d.qqx5.framework.task.HashedTask;
import com.h3d.qqx5.utils.Logger2;

import java.net.HttpURLConnection;

public class LastModifiedFetchTask extends HashedTask {
	private String url = "";
	private ImageManager.TaskCallback urlCallback;
	private long lastModified;
	private ImageManager.ImageTask callback;
	
	public LastModifiedFetchTask(String s, ImageManager.TaskCallback cb, ImageManager.ImageTask imageTask){
		url = s;
		urlCallback = cb;
		lastModified = 0;
		callback = imageTask;
	}
	
	@Override
	public String getTaskName() {
		return "UrlLastModifiedTimeGetter";
	}

	@Override
	public void execute() {
		try {		
			HttpURLConnection connection = FileUtils.createConnection(url, true);
			// The current lastModified, 0, is the fallback, so a missing header or any caught
			// failure delivers 0.
			lastModified = connection.getHeaderFieldDate("Last-Modified", lastModified);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Logger2.a((Object) "ExecuteTask DONE");		
	}	
	
	@Override
	public void afterExecute() {
		synchronized (this) {	
			// A cancelled task returns without calling notify, so no waiting thread is woken from
			// here.
			if(cancelled){			
				Logger2.b("Filedownloader", "(postExecution) : canceled!");
				return;
			}

			Logger2.a("UrlLastModifiedTimeGetter", "m_siteUrl:", url);
			urlCallback.onDownloaded(url, lastModified, callback);
			Logger2.a((Object) ("will notify " + this));
			
			notify();
			onFinished();			
		}		
	}

	@Override
	public void beforeExecute() {
		
	}
	
	@Override
	public void onFinished(){
		url = "";
		urlCallback = null;
		lastModified = 0;
		callback = null;
	}
}
