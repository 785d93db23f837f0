/*
 * User plugin that starts VivoSDK initialization from the SDK params when it is built. It forwards
 * login, switch, logout, exit, role reporting and anti-addiction queries to the singleton with its
 * stored activity.
 */
package com.braverel.sdk;

import android.app.Activity;

import com.braverel.sdk.platform.UxmwExitListener;
import com.braverel.sdk.utils.Arrays;

public class VivoUser extends UxmwUserAdapter {
    /**
     * isSupportMethod matches names against these five entries only.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "switchLogin",
            "logout",
            "exit",
            "queryAntiAddiction"
    };
    private Activity context;
    /**
     * Constructing this runs initSDK, which reports init success through UxmwSDK before any login
     * call made through this object.
     */
    public VivoUser(Activity context){
        this.context = context;
        VivoSDK.getInstance().initSDK(UxmwSDK.getInstance().getSDKParams());
    }
    @Override
    public void login() {
        VivoSDK.getInstance().login(context);
    }
    @Override
    public void switchLogin() {
        VivoSDK.getInstance().switchLogin(context);

    }
    public void logout() {
        VivoSDK.getInstance().logout(context);

    }
    public void exit(UxmwExitListener callback) {
        VivoSDK.getInstance().exitSDK(context,callback);
    }
    public boolean isSupportMethod(String methodName){
        return Arrays.contain(supportedMethods,methodName);
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        VivoSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void queryAntiAddiction(String userid) {
        VivoSDK.getInstance().queryAntiAddiction(context,userid);
    }
}
