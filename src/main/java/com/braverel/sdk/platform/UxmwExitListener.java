/*
 * Called back when the channel's exit flow has finished.
 */
package com.braverel.sdk.platform;

public interface UxmwExitListener {
    void onExitFinish();
}
