/*
 * Appearance data for a character: avatar ids, medal ids and a new-character flag, plus shared
 * size limits.
 */
package com.h3d.qqx5.info;

import java.util.List;

public class AvatarInfo {
    /**
     * Both lists start null and the setters store the caller's list itself, so readers must
     * null-check, and edits to the passed list show here.
     */
    private List<Integer> avatars = null;
    private List<Integer> medals = null;
    private boolean newChar;        ///新号

    public static final int MAX_AVATARS = 17;  // 基础外观数量(角色选择界面使用)
    /**
     * DEFAULT_LIMIT and MIN_AVATARS are static but not final, so any code can change them at
     * runtime for every instance.
     */
    public static int DEFAULT_LIMIT = 30;     ///默认限制(前多少组为自定义外观,新外观)
    public static int MIN_AVATARS = 16;     ///最小基础外观数
    /**
     * Takes DEFAULT_LIMIT's value (30) once, at class initialization; a later change to
     * DEFAULT_LIMIT does not reach this copy.
     */
    public static int DEFAULT_LIMIT_COPY = DEFAULT_LIMIT;   ///默认限制(前多少组为自定义外观,新外观)

    public List<Integer> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<Integer> avatars) {
        this.avatars = avatars;
    }

    public List<Integer> getMedals() {
        return medals;
    }

    public void setMedals(List<Integer> medals) {
        this.medals = medals;
    }

    public boolean isNewChar() {
        return newChar;
    }

    public void setNewChar(boolean newChar) {
        this.newChar = newChar;
    }

    @Override
    public String toString() {
        return "AvatarInfo [m_avatars=" + avatars + ", m_medals=" + medals + ", m_newchar=" + newChar + "]";
    }

}
