// Stand-in for the Play billing service (billing is not rebuilt): see README, "Stand-ins".
// It has no store: it always answers unpaid, and no purchase flow completes. Only a test's own
// call may record the remove-ads purchase.
package com.android.billingclient.api;

public final class BillingStandIn {
    private static boolean removeAdsPurchased = false;

    private BillingStandIn() {
    }

    /** Whether the remove-ads product has been bought. */
    public static boolean isRemoveAdsPurchased() {
        return removeAdsPurchased;
    }

    /** The purchase flow: with no store behind it, it never completes a purchase. */
    public static boolean launchRemoveAdsPurchase() {
        return false;
    }

    /** For tests only. */
    public static void setRemoveAdsPurchasedForTest(boolean purchased) {
        removeAdsPurchased = purchased;
    }
}
