/*
 * Lover data for a character: the partner's nickname and a palpitation count. nick starts null and
 * the count starts at 0.
 */
package com.h3d.qqx5.info;

public class LoverInfo {

    private String nick;                    ///情侣昵称
    private int palpitation;                ///心动次数

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getPalpitation() {
        return palpitation;
    }

    public void setPalpitation(int palpitation) {
        this.palpitation = palpitation;
    }

    @Override
    public String toString() {
        return "LoverInfo [m_nick=" + nick + ", m_palpitation=" + palpitation + "]";
    }
}
