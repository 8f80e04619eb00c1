/*
 * Stand-in for the sign-in SDK's entry point (com.tencent.msdk.api.WGPlatform). Plain: there is no
 * QQ here. A login answers the observer, on the main thread, with a logged-in QQ account whose open
 * id comes from the system property "msdk.openid"; with "msdk.login.refuse" set to true every
 * login is refused instead. The last login is kept in the app's preferences (as the SDK keeps its
 * own), so the lookup calls and an auto-login (ePlatform_None) answer from it until WGLogout. On a
 * device where nobody has logged out yet, an auto-login signs in that same account. URL signing
 * adds the account's parameters to the URL; shares and event reports are recorded and logged.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.open.utils.Global;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WGPlatform {
    /** System property: the open id of the QQ account a login answers with. */
    public static final String OPEN_ID_SETTING = "msdk.openid";
    /** System property: "true" makes every login answer refused. */
    public static final String REFUSE_SETTING = "msdk.login.refuse";
    /** System property: the QQ nick name WGQueryQQMyInfo answers with. */
    public static final String NICKNAME_SETTING = "msdk.nickname";

    public static final String DEFAULT_OPEN_ID = "00000000000000000000000000000001";
    public static final int FLAG_SUCCESS = 0;
    public static final int FLAG_REFUSED = 1001;
    public static final int FLAG_NO_LOGIN = 1002;

    private static final String TAG = "MSDK";
    private static final String PREFS = "msdk_login_record";
    private static final long TOKEN_LIFETIME_SECONDS = 90L * 24 * 3600;

    private static WGPlatformObserver observer;
    private static Context appContext;
    private static LoginRet memoryRecord;
    private static boolean memoryLoggedOut;
    private static final List<String> shares = Collections.synchronizedList(new ArrayList<String>());

    private WGPlatform() {
    }

    public static boolean IsDifferentActivity(Activity activity) {
        return false;
    }

    public static void Initialized(Activity activity, MsdkBaseInfo info) {
        appContext = activity.getApplicationContext();
        Global.setContext(appContext);
        Log.i(TAG, "Initialized qqAppId=" + info.qqAppId);
    }

    public static void WGSetPermission(int permission) {
    }

    public static void WGSetObserver(WGPlatformObserver platformObserver) {
        observer = platformObserver;
    }

    public static void handleCallback(Intent intent) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onDestory(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * ePlatform_QQ signs in the QQ account of the setting. ePlatform_None answers with the saved
     * login; with none saved it signs in the same account, unless the user has logged out.
     */
    public static void WGLogin(EPlatform platform) {
        final LoginRet answer;
        if (Boolean.parseBoolean(System.getProperty(REFUSE_SETTING, "false"))) {
            answer = failed(FLAG_REFUSED, "login refused");
        } else if (platform == EPlatform.ePlatform_QQ) {
            answer = newQQLogin();
        } else {
            LoginRet saved = loadRecord();
            if (saved != null) {
                answer = saved;
            } else if (!isLoggedOut()) {
                answer = newQQLogin();
            } else {
                answer = failed(FLAG_NO_LOGIN, "no saved login");
            }
        }
        Log.i(TAG, "WGLogin(" + platform + ") answers " + answer.toLogStr());
        post(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.OnLoginNotify(copy(answer));
                }
            }
        });
    }

    /**
     * Copies the saved login into ret and returns its platform; without one, ret gets a non-zero
     * flag and 0 is returned.
     */
    public static int WGGetLoginRecord(LoginRet ret) {
        LoginRet saved = loadRecord();
        if (saved == null) {
            saved = failed(FLAG_NO_LOGIN, "no saved login");
        }
        copyInto(saved, ret);
        return ret.platform;
    }

    public static boolean WGLogout() {
        Log.i(TAG, "WGLogout");
        if (appContext != null) {
            prefs().edit().clear().putBoolean("logged_out", true).apply();
        }
        memoryRecord = null;
        memoryLoggedOut = true;
        return true;
    }

    /**
     * Answers OnRelationNotify with the profile of the logged-in account; false when nobody is
     * logged in.
     */
    public static boolean WGQueryQQMyInfo() {
        final LoginRet saved = loadRecord();
        final RelationRet ret = new RelationRet();
        if (saved == null) {
            ret.flag = FLAG_NO_LOGIN;
        } else {
            PersonInfo person = new PersonInfo();
            String openId = saved.open_id;
            person.nickName = System.getProperty(NICKNAME_SETTING,
                    "QQ" + openId.substring(Math.max(0, openId.length() - 4)));
            person.gender = "";
            ret.flag = FLAG_SUCCESS;
            ret.persons.add(person);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.OnRelationNotify(ret);
                }
            }
        });
        return saved != null;
    }

    /**
     * Returns the URL with the logged-in account's parameters added; unchanged when nobody is
     * logged in.
     */
    public static String WGGetEncodeUrl(String url) {
        LoginRet saved = loadRecord();
        if (url == null || saved == null) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "openid=" + Uri.encode(saved.open_id) + "&platid=" + saved.platform
                + "&pf=" + Uri.encode(saved.pf);
    }

    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
        recordShare(scene + " title=" + title + " desc=" + desc + " url=" + url + " img=" + imgUrl);
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
        recordShare(scene + " photo=" + imgFilePath);
    }

    public static void WGReportEvent(String name, HashMap<String, String> params, boolean isRealTime) {
        Log.i(TAG, "WGReportEvent " + name + " " + params + " realTime=" + isRealTime);
    }

    /**
     * What was shared through WGSendToQQ and WGSendToQQWithPhoto, oldest first.
     */
    public static List<String> getShares() {
        synchronized (shares) {
            return new ArrayList<String>(shares);
        }
    }

    private static void recordShare(final String what) {
        Log.i(TAG, "share " + what);
        shares.add(what);
        post(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    ShareRet ret = new ShareRet();
                    ret.flag = FLAG_SUCCESS;
                    ret.desc = what;
                    observer.OnShareNotify(ret);
                }
            }
        });
    }

    private static LoginRet newQQLogin() {
        String openId = System.getProperty(OPEN_ID_SETTING, DEFAULT_OPEN_ID);
        long now = System.currentTimeMillis() / 1000;
        LoginRet ret = new LoginRet();
        ret.flag = FLAG_SUCCESS;
        ret.platform = WeGame.QQPLATID;
        ret.open_id = openId;
        ret.pf = "qq_m_qq-android";
        ret.pf_key = sha1Hex("pf_key:" + openId);
        ret.desc = "";
        ret.token.add(new TokenRet(1, sha1Hex("access:" + openId + ":" + now), now + TOKEN_LIFETIME_SECONDS));
        ret.token.add(new TokenRet(2, sha1Hex("pay:" + openId + ":" + now), now + TOKEN_LIFETIME_SECONDS));
        saveRecord(ret);
        return ret;
    }

    private static LoginRet failed(int flag, String desc) {
        LoginRet ret = new LoginRet();
        ret.flag = flag;
        ret.platform = 0;
        ret.desc = desc;
        return ret;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean isLoggedOut() {
        return appContext != null ? prefs().getBoolean("logged_out", false) : memoryLoggedOut;
    }

    private static void saveRecord(LoginRet ret) {
        if (appContext == null) {
            memoryRecord = copy(ret);
            memoryLoggedOut = false;
            return;
        }
        SharedPreferences.Editor editor = prefs().edit().clear()
                .putInt("platform", ret.platform)
                .putString("open_id", ret.open_id)
                .putString("pf", ret.pf)
                .putString("pf_key", ret.pf_key)
                .putInt("tokens", ret.token.size());
        for (int i = 0; i < ret.token.size(); i++) {
            TokenRet token = ret.token.get(i);
            editor.putInt("token_type_" + i, token.type)
                    .putString("token_value_" + i, token.value)
                    .putLong("token_expiration_" + i, token.expiration);
        }
        editor.commit();
    }

    private static LoginRet loadRecord() {
        if (appContext == null) {
            return memoryRecord == null ? null : copy(memoryRecord);
        }
        SharedPreferences p = prefs();
        if (!p.contains("open_id")) {
            return null;
        }
        LoginRet ret = new LoginRet();
        ret.flag = FLAG_SUCCESS;
        ret.platform = p.getInt("platform", 0);
        ret.open_id = p.getString("open_id", "");
        ret.pf = p.getString("pf", "");
        ret.pf_key = p.getString("pf_key", "");
        int tokens = p.getInt("tokens", 0);
        for (int i = 0; i < tokens; i++) {
            ret.token.add(new TokenRet(p.getInt("token_type_" + i, 0), p.getString("token_value_" + i, ""),
                    p.getLong("token_expiration_" + i, 0)));
        }
        return ret;
    }

    private static LoginRet copy(LoginRet from) {
        LoginRet to = new LoginRet();
        copyInto(from, to);
        return to;
    }

    private static void copyInto(LoginRet from, LoginRet to) {
        to.flag = from.flag;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.desc = from.desc;
        to.token.clear();
        for (TokenRet token : from.token) {
            to.token.add(new TokenRet(token.type, token.value, token.expiration));
        }
    }

    private static String sha1Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
