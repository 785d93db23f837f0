/*
 * Application entry point that loads the channel settings into the UxmwSDK singleton and forwards
 * each lifecycle event to a VivoApplication, always after the framework's own step.
 */
package com.braverel.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class UxmwApplication extends Application {
    private IApplicationListener listener = new VivoApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This call comes before the listener's, so the settings are ready before the listener's
        // attach and create steps run.
        UxmwSDK.getInstance().setApplication(this);
        listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener.onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listener.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        listener.onProxyTerminate();
    }
}
