// Stand-in for the AdMob mediation adapter, named only as the key of network extras: see README,
// "Stand-ins".
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike AdMob's real adapter.
 */
public class AdMobAdapter {
}
