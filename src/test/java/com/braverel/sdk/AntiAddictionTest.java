/*
 * Checks the real-name age query. An adult real-name user yields one ID result and one
 * certification post. A repeat query for the same user is skipped through a stored flag. A user
 * without a real name gets no callback.
 */
package com.braverel.sdk;

import static org.junit.Assert.*;

import com.braverel.server.UxmwServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Calendar;

import org.junit.Test;

public class AntiAddictionTest extends SdkTest {
    private void query(String userId) {
        user().queryAntiAddiction(userId);
        idle();
    }

    @Test
    public void realNameUserIsCertifiedOnce() {
        VivoUnionSDK.realNameAge = 20;
        query("u1");
        // The birthday is January 1 of the year the age implies: for age 20 it is the current year
        // minus 20, followed by 0101.
        assertEquals("id 20 " + (Calendar.getInstance().get(Calendar.YEAR) - 20) + "0101", calls.get(1));
        assertTrue(UxmwServer.lastForms.get("/certification").get("data").contains("\"userId\":\"u1\""));
        assertTrue(prefs("auth_submit").getBoolean("u1_hasAdault", false));
        query("u1");
        assertEquals(2, calls.size());
        query("u2");
        assertEquals(3, calls.size());
    }

    @Test
    public void userWithoutRealNameGetsNothing() {
        query("u3");
        assertEquals(1, calls.size());
        assertTrue(prefs("auth_submit").getAll().isEmpty());
    }
}
