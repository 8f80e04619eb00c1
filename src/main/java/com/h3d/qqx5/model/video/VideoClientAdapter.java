/*
 * Reads the local player's account and character data from the PlayerService passed in at
 * construction and hands it to the video code. If the service returns nothing, the getters fall
 * back to fixed defaults and log an error. The account getters go through getAvatarCache and the
 * character getters through getGameState. The remaining getters each forward a single
 * PlayerService call and return its result. A separate enabled flag is toggled by enable and
 * disable and read by isEnabled, and startVideoModule tells the VideoRoomView module that the
 * player is ready.
 */
package com.h3d.qqx5.model.video;

import android.text.TextUtils;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.info.AccountInfo;
import com.h3d.qqx5.info.CharInfo;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.utils.Logger2;

/**
 * Gives the video module access to the local player's data held by the player module.
 */
public class VideoClientAdapter {
    private static final String TAG = "VideoClientAdapter";
    private PlayerService playerModule = null;
    /**
     * Starts false and changes only through enable and disable.
     */
    private boolean enabled = false;
    private short[] samples = new short[128];
    final int timeoutSeconds = 30;

    public VideoClientAdapter(PlayerService module) {
        playerModule = module;
    }

    public long getLocalPlayerPstid() {
        // Stays 0 when getAvatarCache returns null, so a caller cannot tell missing account data
        // from a real id of 0.
        long ret = 0;
        AccountInfo account = playerModule.getAvatarCache();
        if (account != null)
            ret = account.getPstId();
        else
            Logger2.error(TAG, "GetLocalPlayerPstid m_player_module.getAccountInfo return null");
        return ret;
    }

    public long getLocalPlayerAccountId() {
        // Same fallback as the pstid getter: 0 when no account data is available.
        long ret = 0;
        AccountInfo account = playerModule.getAvatarCache();
        if (account != null)
            ret = account.getAccountId();
        else
            Logger2.error(TAG, "GetLocalPlayerPstid m_player_module.getAccountInfo return null");
        return ret;
    }

    public String getLocalPlayerName() {
        // A null character, a null nick and an empty nick all return "", so this method never
        // returns null.
        String nick = "";
        CharInfo cur_char_info = playerModule.getGameState();
        Logger2.debug(TAG, "GetLocalPlayerName:" + cur_char_info);
        if (cur_char_info != null) {

            if (TextUtils.isEmpty(cur_char_info.getNick()))
                nick = "";
            else
                nick = cur_char_info.getNick();
        } else
            Logger2.error(TAG, "GetLocalPlayerName m_player_module.getCharInfo return null");
        return nick;
    }

    /**
     * Without character info the player is treated as male.
     */
    public boolean isLocalPlayerMale() {
        boolean ret = true;
        CharInfo cur_char_info = playerModule.getGameState();
        // Sex code 1 counts as male; any other code from a present CharInfo returns false.
        if (cur_char_info != null)
            ret = cur_char_info.getSex() == 1;
        else
            Logger2.error(TAG, "IsLocalPlayerMale m_player_module.getCharInfo return null");
        return ret;
    }

    public int getZoneId() {
        int server_list = playerModule.getRoleCount();

        // Returns whatever getRoleCount gives, logged first under the zone tag.
        Logger2.debug(TAG, "[debugZoneId]VideoClientAdapter::GetZoneID " + server_list);
        return server_list;
    }

    public int getLocalChannelId() {

        int id = playerModule.getLevel();

        Logger2.debug(TAG, "(GetLocalChannelID) - channelId:" + id);
        return id;
    }

    public String getAccessToken() {
        String tk = playerModule.getBirthdayText();

        // The token itself is not logged: a non-empty token shows as *** and an empty or null one
        // as an empty string.
        Logger2.debug(TAG, "(GetAccessToken) - AccessToken:" + (TextUtils.isEmpty(tk) ? "" : "***"));
        return tk;
    }

    public String getOpenId() {
        String id = playerModule.getNickname();

        Logger2.debug(TAG, "(GetOpenId) - openId:" + id);
        return id;
    }

    public int getPlayerLevel() {
        // Level 1 is the fallback when there is no character info.
        int cur_level = 1;
        CharInfo cur_char_info = playerModule.getGameState();
        if (cur_char_info != null)
            cur_level = cur_char_info.getLevel();
        else
            Logger2.error(TAG, "GetPlayerLevel m_player_module.getCharInfo return null");
        return cur_level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public int getMobileDiamondBalance() {
        return playerModule.getDefaultRole();
    }

    public void refreshMobileDiamondBalance(int new_balance) {
        // The balance is logged before it is handed to setRoleFlag, whose second argument is
        // always true here.
        Logger2.info(TAG + "[Balance]", "(RefreshMobilePlayerDiamondBalance) balance:" + new_balance);

        playerModule.setRoleFlag(new_balance, true);
    }

    public String getPlayerInfoString() {
        return playerModule.getSelfDesc();
    }

    public void startVideoModule() {
        // Looks the VideoRoomView module up on each call rather than keeping a reference to it.
        ModuleManager.getInstance().getModule(VideoRoomView.class).notifyPlayerReady();

    }
}
