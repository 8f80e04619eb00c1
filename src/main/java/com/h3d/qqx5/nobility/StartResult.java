package com.h3d.qqx5.nobility;

/**
 * Declaration order sets ordinal(); appending is fine, but reordering changes the ordinal of every
 * later constant.
 */
public enum StartResult {
	//未知
  	Unknown,
  	//开通成功
  	StartSuccess,
  	//续费成功
  	RenewSuccess,
  	//钻石余额不足
  	DiamondLess,
  	//梦幻币余额不足
  	MenghuanbiLess,
  	//即将过期
  	Expiring,
  	NeedRestart;
  		
}
