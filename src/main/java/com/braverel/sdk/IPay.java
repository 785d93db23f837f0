/*
 * Channel payment plugin: pay starts a purchase, and isSupportMethod answers by method name.
 */
package com.braverel.sdk;

public interface IPay {
    void pay(PayParams data);
    boolean isSupportMethod(String methodName);
}
