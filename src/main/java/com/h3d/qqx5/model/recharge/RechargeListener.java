package com.h3d.qqx5.model.recharge;

/**
 * 余额界面通知
 */
public interface RechargeListener {
    /**
     * 余额查询返回 -1 时调用
     */
    void onBalanceError();

    /**
     * 余额更新时候调用
     */
    void onBalanceUpdated();
}
