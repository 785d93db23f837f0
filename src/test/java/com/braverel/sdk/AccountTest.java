/*
 * Checks the vivo account flow through the recorded listener calls. Login yields an auth token and
 * stores the agreement flag. Offline login and a cancelled login report failures. Logout from
 * either the game or vivo clears the flag. Switching accounts logs out, then in. Orders that vivo
 * holds as missed are reported complete at login.
 */
package com.braverel.sdk;

import static org.junit.Assert.*;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

public class AccountTest extends SdkTest {
    /**
     * Matches a login result holding a 36-character hex-and-dash token, the form of a random UUID.
     */
    private static final String LOGIN = "login \\{\"authtoken\":\"[-0-9a-f]{36}\"\\}";

    @Test
    public void loginGivesTheAuthTokenAndStoresTheAgreement() {
        user().login();
        // Index 0 is always the init result, so the login result lands at index 1.
        assertTrue(calls.get(1).matches(LOGIN));
        assertTrue(prefs("xieyi_Dialog").getBoolean("HAS_agree", false));
    }

    @Test
    public void loginWithoutNetworkOrCancelledFails() {
        noNetwork();
        user().login();
        assertEquals("0 The network now is unavailable", calls.get(1));
        assertEquals(2, calls.size());
        VivoUnionSDK.accountCallback.onVivoAccountLoginCancel();
        assertEquals("5  msg:登录失败", calls.get(2));
    }

    @Test
    public void logoutByGameOrVivo() {
        user().login();
        user().logout();
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertEquals("[8 logout success, logout, 8 logout success, logout]", calls.subList(2, 6).toString());
        assertFalse(prefs("xieyi_Dialog").getBoolean("HAS_agree", true));
    }

    @Test
    public void switchLoginLogsOutThenIn() {
        user().switchLogin();
        assertEquals("[8 logout success, logout]", calls.subList(1, 3).toString());
        assertTrue(calls.get(3).matches(LOGIN));
    }

    @Test
    public void loginReportsMissedOrders() {
        VivoUnionSDK.orders.add(new OrderResultInfo("T1", "cp1")); // paid while the game died
        user().login();
        assertTrue(VivoUnionSDK.orders.isEmpty());
    }
}
