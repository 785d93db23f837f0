/*
 * Game-side callbacks for results, login, logout and real-name age checks.
 */
package com.braverel.sdk;

public interface UxmwSDKListener {
    void onResult(int code, String msg);
    void onLoginResult(String result);
    void onLogout();
    void onIDVerifyResult(int age, String birthday);
}
