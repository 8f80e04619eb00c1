/*
 * Stand-in for the push SDK (com.tencent.android.tpush.XGPushManager). There is no push server:
 * registerPush answers with a token made from the device id (and reports the registration to the
 * app's receiver), and deliverTextMessage / deliverClick, called by a test or a try, hand a
 * pass-through message or a notification action to the app's XGPushBaseReceiver through the
 * broadcasts it is declared for in the manifest.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class XGPushManager {
    private static final String TAG = "XGPush";

    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        registerPush(context, null, null);
    }

    /**
     * Answers callback.onSuccess(token, 0) on the main thread and reports the registration, with
     * the account (null for none), to the receiver.
     */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        final String token = deviceToken(context);
        log("registerPush account=" + account + " token=" + token);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
        Intent intent = feedback(context, XGPushBaseReceiver.KIND_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        log("unregisterPush");
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.KIND_UNREGISTER));
    }

    /**
     * The notification action that opened the activity: none, since no notification is shown.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }

    /**
     * Hands a pass-through message to the app's receiver (onTextMessage).
     */
    public static void deliverTextMessage(Context context, XGPushTextMessage message) {
        log("deliver " + message);
        Intent intent = message(context, XGPushBaseReceiver.KIND_TEXT, message.title, message.content, message.customContent);
        context.sendBroadcast(intent);
    }

    /**
     * Hands a notification action (0 click, 2 removal) to the app's receiver
     * (onNotifactionClickedResult).
     */
    public static void deliverClick(Context context, XGPushClickedResult result) {
        log("deliver " + result);
        Intent intent = message(context, XGPushBaseReceiver.KIND_CLICK, result.title, result.content, result.customContent);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, result.actionType);
        context.sendBroadcast(intent);
    }

    private static Intent message(Context context, String kind, String title, String content, String customContent) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_KIND, kind);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        return intent;
    }

    private static Intent feedback(Context context, String kind) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_KIND, kind);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        return intent;
    }

    /**
     * 40 hex digits made from the device id (ANDROID_ID; the package name where there is none).
     */
    private static String deviceToken(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = context.getPackageName();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(("xg:" + deviceId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String message) {
        if (XGPushConfig.debug) {
            Log.d(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }
}
