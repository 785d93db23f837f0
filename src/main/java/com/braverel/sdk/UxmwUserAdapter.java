/*
 * Account plugin contract the game reaches through UxmwSDK.getUser: login, logout, exit, role
 * reporting and the anti-addiction query, with results coming back through UxmwSDKListener.
 */
package com.braverel.sdk;

import com.braverel.sdk.platform.UxmwExitListener;

public abstract class UxmwUserAdapter {
    public abstract void login();
    public abstract void switchLogin();
    public abstract void logout();
    public abstract void exit(UxmwExitListener callback);
    public abstract boolean isSupportMethod(String methodName);
    public abstract void submitExtraData(UserExtraData extraData);
    public abstract void queryAntiAddiction(String userid);
}
