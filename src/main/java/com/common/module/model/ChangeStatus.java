/*
 * A read-only holder for the promotion notice's four strings; each getter returns its field
 * unchanged, and no parsing of the "##" form happens here.
 */
package com.common.module.model;

/**
 * The promotion notice: its logo, text, button text ("name##button" or just the button) and link.
 */
public class ChangeStatus {
    private String appLogo;
    private String description;
    private String buttonText;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
