/*
 * Read-only view of the loaded channel settings; getString gives null for any absent key.
 */
package com.braverel.sdk;

import java.util.Properties;

public class SDKParams {
    private Properties properties;

    public SDKParams(Properties properties){
        this.properties = properties;
    }

    public String getString(String key){
        return properties.getProperty(key);
    }
}
