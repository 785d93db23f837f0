/*
 * Lifecycle hooks with empty bodies, so a subclass overrides only the activity events it needs.
 */
package com.braverel.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {
    public void onResume(){
    }
    public void onPause(){
    }
    public void onStop(){
    }
    public void onDestroy(){
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }
}
