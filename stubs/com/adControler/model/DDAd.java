// Stand-in for the ad mediation SDK's impression data: every impression earns the same revenue.
package com.adControler.model;

public class DDAd {
    public static final double IMPRESSION_REVENUE_USD = 0.04;

    public double getRevenue() {
        return IMPRESSION_REVENUE_USD;
    }
}
