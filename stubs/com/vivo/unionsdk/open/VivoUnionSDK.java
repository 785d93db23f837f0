// Stand-in for vivo's union SDK, which no registry serves.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Keeps what the game registers and answers through it as vivo would; tests read and set its fields.
public class VivoUnionSDK {
    public static String appId;
    public static VivoConfigInfo configInfo;
    public static VivoAccountCallback accountCallback;
    public static MissOrderEventHandler missOrderEventHandler;
    public static boolean payPaid = false; // unpaid unless a test sets it
    public static Integer realNameAge; // null: not a real-name user
    public static VivoRoleInfo roleInfo;
    public static final List<OrderResultInfo> orders = new ArrayList<>(); // paid, not yet reported complete

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        VivoUnionSDK.configInfo = configInfo;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void onPrivacyAgreed(Context context) {
    }

    /**
     * Answers at once with a random openid and auth token and no account screen, unlike vivo's
     * SDK, which shows its login page and calls back later.
     */
    public static void login(Activity activity) {
        String openid = UUID.randomUUID().toString();
        accountCallback.onVivoAccountLogin("vivo_" + openid.substring(0, 8), openid, UUID.randomUUID().toString());
    }

    public static void queryMissOrderResult(String openid) {
        if (!orders.isEmpty()) missOrderEventHandler.process(new ArrayList<>(orders));
    }

    public static void reportOrderComplete(List<String> transNos, boolean missOrder) {
        orders.removeIf(order -> transNos.contains(order.getTransNo()));
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (!payPaid) {
            callback.onVivoPayResult(-1, null);
            return;
        }
        OrderResultInfo order = new OrderResultInfo(UUID.randomUUID().toString(), payInfo.values.get("cpOrderNo"));
        orders.add(order);
        callback.onVivoPayResult(0, order);
    }

    /**
     * Confirms the exit at once, where vivo's SDK first shows its own exit dialog.
     */
    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoSucc(realNameAge != null, realNameAge == null ? 0 : realNameAge);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.roleInfo = roleInfo;
    }
}
