/*
 * Forwards each pay request to the VivoSDK singleton with the activity given at construction, and
 * reports every method name as supported.
 */
package com.braverel.sdk;

import android.app.Activity;

public class VivoPay implements IPay{
    private Activity context;
    public VivoPay(Activity context) {
        this.context = context;
    }

    @Override
    public void pay(PayParams data) {
        VivoSDK.getInstance().pay(context,data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
