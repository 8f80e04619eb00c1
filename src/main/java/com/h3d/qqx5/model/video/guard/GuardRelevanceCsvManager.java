/*
 * Reads the bundled GBK-encoded CSV asset video_config/ui_videoroom_relevance.csv once, at
 * construction, into a map from its first column to its second, and serves lookups on it.
 * GuardConfigManager uses getRelevance to turn each guard level's name text into the stored name.
 */
package com.h3d.qqx5.model.video.guard;

import android.content.Context;

import com.h3d.qqx5.utils.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 守护关系表管理类
 */
public class GuardRelevanceCsvManager {
	private String					logTag			= "GuardRelevanceCSVManager";
	private Context					context;
	/**从关系表读到的数据*/
	private HashMap<String,String> relevanceMap;

	public GuardRelevanceCsvManager(Context context) {
		this.context = context;
		loadCsv();
	}

	/**
	 * The first line is discarded as a header. Each later line is split on commas, with column 0
	 * as key and column 1 as value, so "a,b,c" maps a to b and a line without a comma maps to an
	 * empty string. A repeated key keeps the last line's value.
	 */
	private void loadCsv() {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			is = context.getAssets().open("video_config/ui_videoroom_relevance.csv");
			isr = new InputStreamReader(is, "gbk");
			br = new BufferedReader(isr);
			// 跳过表头
			String line = br.readLine();
			// Created only after the asset opens and the header is read, so a failure before that
			// leaves the map null.
			relevanceMap = new HashMap<String,String>();
			while ((line = br.readLine()) != null) {
				String[] lines = line.split(",");
				HashMap<String, String> lineMap =  new HashMap<String,String>();
				String mapKey="";
				String mapValue="";
				for (int j = 0; j < lines.length; j++) {
					if(j==0){
						mapKey =  lines[j];
					}else if(j==1){
						mapValue =  lines[j];
					}
				}
				relevanceMap.put(mapKey, mapValue);
			}
		} catch (IOException e) {
			Logger2.e(logTag, "ReadCSV" + e);
		} finally {
			// Runs whether or not reading failed.
			try {
				if (null != is) {
					is.close();
				}
				if (null != isr) {
					isr.close();
				}
				if (null != br) {
					br.close();
				}
			} catch (IOException e) {
				e.getMessage();
			}
		}
	}
	public HashMap<String, String> getRelevanceMap(){
		return relevanceMap;
	}
	/**
	 * 关系表查询
	 * 
	 */
	public String getRelevance(String st_id_str) {
		// Returns null for an unknown key, and also when loading failed before the map was
		// created.
		if(relevanceMap != null){
			return relevanceMap.get(st_id_str);
		}else{
			return null;
		}
	}
}
