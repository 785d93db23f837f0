/*
 * Initializes the vivo union SDK when the application process starts. It passes the VivoAppId from
 * the SDK params and whether privacy was already accepted. Only onProxyCreate does any work; the
 * other proxy callbacks are empty.
 */
package com.braverel.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoApplication implements IApplicationListener {
    private String appId;
    private SharedPreferences xySharedPreferences;
    private boolean hasAgree = false;

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyCreate() {

        if (xySharedPreferences == null) {
            xySharedPreferences = UxmwSDK.getInstance().getApplication().getSharedPreferences("xieyi_Dialog", Context.MODE_PRIVATE);
        }
        appId = UxmwSDK.getInstance().getSDKParams().getString("VivoAppId");
        // VivoSDK.login writes HAS_agree in xieyi_Dialog as true and logout writes it as false, so
        // the privacy pass follows the last session; an absent key counts as false.
        if (xySharedPreferences != null && xySharedPreferences.getBoolean("HAS_agree", false))
            hasAgree = true;
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(hasAgree);
        VivoUnionSDK.initSdk(UxmwSDK.getInstance().getApplication(), appId, false, configInfo);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
