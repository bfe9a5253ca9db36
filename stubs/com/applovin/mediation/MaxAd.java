// Stand-in for an AppLovin MAX ad. No ad network pays for the stand-in's ads: revenue is 0.
package com.applovin.mediation;

public class MaxAd {
    public double getRevenue() {
        return 0;
    }
}
