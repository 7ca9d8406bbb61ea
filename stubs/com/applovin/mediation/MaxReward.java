// Stand-in for the mediation SDK's reward type; the project reads nothing from it.
package com.applovin.mediation;

/**
 * Unlike AppLovin's, declares no getLabel or getAmount.
 */
public interface MaxReward {
}
