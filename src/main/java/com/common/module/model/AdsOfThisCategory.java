/*
 * One promoted app's name, logo address and store link, read through getters; CommonUtils and
 * FileUtils take these values to show the app and ask before opening it.
 */
package com.common.module.model;

/**
 * One promoted app.
 */
public class AdsOfThisCategory {
    private String appName;
    private String appLogo;
    private String playStoreUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
