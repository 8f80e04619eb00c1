package com.h3d.qqx5.model.hotupdate;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.storage.NameMap;

/**
 * 热更新的方法接口
 * 
 * 
 * @path com.h3d.qqx5.model.hotupdate.HotUpdateService.java
 */
public  interface HotUpdateService extends Module{
	
	/**
	 * 
	 * @方法描述：删除解析好的版本号
	 * 
	 * @param giftID
	 * @path com.h3d.qqx5.model.hotupdate
	 */
	void removeHotUpdateGiftVersionInfoByGiftId(int giftID);
	

	/**
	 * 
	 * @方法描述：下载礼物资源文件
	 * 
	 * @param giftItemVersion
	 * @path com.h3d.qqx5.model.hotupdate
	 */
	void checkGiftItemIfNeedUpdate(String cdnUrl,int giftId,String giftItemVersion);
	
	/**
	 * @方法说明：内存中存在 更换新版本后重新加载礼物 需要更新本地文件
	 * @param _entityList
	 * @return
	 */
	boolean setAnchorData(NameMap _entityList);
	
	/**
	 * @param giftSysId
	 * @return
	 * @方法说明:根据礼物ID查询是否使用热更新资源方案，如果是，返回对应的版本号
	 */
	String getGiftVersionByGiftId(int giftSysId);
	
	/**
	 * 
	 * @方法描述：  判断是否有热更新版本的内容，有则加载，没有返回false
	 * 
	 * @param giftSysId
	 * @return
	 */
	boolean hasHotUpdateGiftItemContent(int giftSysId);
	
	/*******************************独立礼物ITEM*********************************/
	
	/**冲方法描述：检测礼物和配置文档
	 * 
	 */
	void checkConfigUpdate();
	
	/**
	 * @return NameMap
	 */
	NameMap getHotUpdateGiftVersionInfo();

	/**底部图片是否需要覆盖
	 * @return
	 * @path com.h3d.qqx5.model.hotupdate
	 */
	boolean bottomIconUseHotUpdateResource();

	/**返回底部图片配置信息
	 * @return
	 * @path com.h3d.qqx5.model.hotupdate
	 */
	HotUpdateBottomViewConfig getBottomIconInfo();

}
