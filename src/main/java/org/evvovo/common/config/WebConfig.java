/*
 * Holds the web service base URLs and returns the development one whenever AppCore reports debug
 * mode.
 */
package org.evvovo.common.config;

import org.evvovo.common.core.AppCore;

public class WebConfig {

    public static String WEB_API = "http://service.example/api";
    public static String WEB_DEV = "http://service.example/api";

    public static String getWebAddress() {
        return AppCore.isDebugModel() ? WEB_DEV : WEB_API;
    }
}
