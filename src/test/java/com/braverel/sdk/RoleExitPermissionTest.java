/*
 * Checks role reporting, exit, supported method names, the permission tip dialog and the
 * permission check. Role data reaches vivo only when it is non-null. Exit clears the config_Dialog
 * preferences, finishes the Activity and then calls the game's exit listener. Either tip button
 * logs in, but only the positive one stores the agreement.
 */
package com.braverel.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RoleExitPermissionTest extends SdkTest {
    @Test
    public void roleDataReachesVivo() {
        user().submitExtraData(null);
        assertNull(VivoUnionSDK.roleInfo);
        user().submitExtraData(new UserExtraData("r1", "30", "hero", 7, "s7"));
        VivoRoleInfo role = VivoUnionSDK.roleInfo;
        // serverID 7 arrives as the text "7", so the joined line reads "r1 30 hero 7 s7".
        assertEquals("r1 30 hero 7 s7", String.join(" ", role.roleId, role.roleLevel, role.roleName, role.serverId, role.serverName));
    }

    @Test
    public void exitClearsSettingsAndFinishes() {
        user().exit(() -> calls.add("exit"));
        assertTrue(prefs("config_Dialog").getAll().isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals("exit", calls.get(1));
    }

    @Test
    public void supportedMethods() {
        assertTrue(user().isSupportMethod("login"));
        assertFalse(user().isSupportMethod("pay"));
        assertTrue(UxmwSDK.getInstance().getPay().isSupportMethod("pay"));
    }

    /**
     * Shows the tip and checks the newest dialog's title and message. It then clicks the given
     * button, drains the main looper and expects a login result as the last recorded call.
     */
    private void tip(int button) {
        VivoSDK.getInstance().showPermissionTip(activity, "Tip", "Allow?");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tip", shadowOf(dialog).getTitle().toString());
        assertEquals("Allow?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
        assertTrue(calls.get(calls.size() - 1).startsWith("login "));
    }

    @Test
    public void permissionTipLogsInAndStoresAgreement() {
        tip(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs("config_Dialog").contains("HAS_AGREE"));
        tip(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs("config_Dialog").getBoolean("HAS_AGREE", false));
    }

    @Test
    public void permissionCheck() {
        String permission = Manifest.permission.ACCESS_NETWORK_STATE;
        // The permission starts ungranted here, so the check is false until the shadow application
        // grants it.
        assertFalse(VivoSDK.getInstance().selfPermissionGranted(activity, permission));
        shadowOf(activity.getApplication()).grantPermissions(permission);
        assertTrue(VivoSDK.getInstance().selfPermissionGranted(activity, permission));
    }
}
