/*
 * Process-wide singleton holding the channel settings, the game's Activity and listener, and the
 * channel plugins. UxmwApplication calls setApplication first, which loads uxmw_config.properties
 * from assets. The game then calls init, which stores its Activity and listener and creates
 * VivoUser and VivoPay. getUser and getPay return null until init has run. The on* methods relay
 * plugin results straight to the game's UxmwSDKListener, so they also need init first.
 */
package com.braverel.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UxmwSDK {
    private static UxmwSDK instance = null;
    private Application application;
    private SDKParams sdkParams;
    private Activity context;
    private UxmwSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    private UxmwUserAdapter user;
    private IPay pay;

    private UxmwSDK(){
    }

    public static UxmwSDK getInstance(){
        if(instance == null){
            instance = new UxmwSDK();
        }
        return instance;
    }
    // 由Application调用，读取assets中的渠道配置
    public void setApplication(Application application){
        this.application = application;
        Properties properties = new Properties();
        // The try-with-resources block closes the asset stream. A missing or unreadable file is
        // only logged and leaves empty settings, so every settings getter below then returns null.
        try (InputStream in = application.getAssets().open("uxmw_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            Log.e("UxmwSDK", "load uxmw_config.properties failed", e);
        }
        sdkParams = new SDKParams(properties);
    }
    // 由游戏调用，创建渠道插件
    public void init(Activity context, UxmwSDKListener listener){
        this.context = context;
        this.listener = listener;
        // Each init replaces both plugins, so handles fetched before a repeated init still point
        // to the old ones.
        user = new VivoUser(context);
        pay = new VivoPay(context);
    }
    public UxmwUserAdapter getUser(){
        return user;
    }
    public IPay getPay(){
        return pay;
    }
    public Application getApplication(){
        return application;
    }
    public SDKParams getSDKParams(){
        return sdkParams;
    }
    public Activity getContext(){
        return context;
    }
    public String getChannleName(){
        return sdkParams.getString("ChannelName");
    }
    public String getChannleAppID(){
        return sdkParams.getString("ChannelAppID");
    }
    public String getUxmwServerURL(){
        return sdkParams.getString("UxmwServerURL");
    }
    public void setActivityCallback(ActivityCallbackAdapter callback){
        this.activityCallback = callback;
    }
    public void onResult(int code, String msg){
        listener.onResult(code, msg);
    }
    public void onLoginResult(String result){
        listener.onLoginResult(result);
    }
    public void onLogout(){
        listener.onLogout();
    }
    public void onIDVerifyResult(int age, String birthday){
        listener.onIDVerifyResult(age, birthday);
    }
}
