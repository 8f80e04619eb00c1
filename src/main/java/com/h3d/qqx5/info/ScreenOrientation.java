/*
 * Screen orientation settings: unset, landscape and portrait, mapped to 0, 1 and 2 through a
 * public mutable value field.
 */
package com.h3d.qqx5.info;

public enum ScreenOrientation {
    /*
    * 方向设定无效
    * */
   USOT_NULL(0),
   /*
   * 横屏
   * */
   USOT_LANDSCAPE(1),
   /*
   * 竖屏
   * */
   USOT_PORTRAIT(2);

   public int value;
   ScreenOrientation(int value) {
      this.value = value;
   }
}
