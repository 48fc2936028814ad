/*
 * Plain holders read through getters only: a caller walks getData, then each Category's
 * getAdsOfThisCategory, to reach the AdsOfThisCategory entries, and reads the notice through
 * getChangeStatus.
 */
package com.common.module.model;

import java.util.List;

/**
 * The stored ad data: the promoted apps by category, the privacy page and the promotion notice.
 */
public class AdDataResponse {
    /**
     * Each getter returns its field as is, with no copy and no null check, so an absent list comes
     * back null rather than empty.
     */
    private List<Category> data;
    private String privacyUrl;
    private ChangeStatus changeStatus;

    public List<Category> getData() {
        return data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    /**
     * Holds nothing but its list of ads.
     */
    public static class Category {
        private List<AdsOfThisCategory> adsOfThisCategory;

        public List<AdsOfThisCategory> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
