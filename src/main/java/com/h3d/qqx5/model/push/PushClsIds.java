/*
 * Message ids used by PushListEvent (62102) and PushTextEvent (62103).
 */
package com.h3d.qqx5.model.push;

public class PushClsIds {
    public static final int LIST_CLSID = 62102;
    public static final int TEXT_CLSID = 62103;
}
