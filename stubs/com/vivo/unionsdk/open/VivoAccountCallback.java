// Stand-in for vivo's union SDK, which no registry serves.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String openid, String authtoken);
    void onVivoAccountLogout(int result);
    void onVivoAccountLoginCancel();
}
