/*
 * Stand-in for the Adjust SDK (attribution service): the project holds only a placeholder app
 * token, so the real SDK cannot run here. It keeps what it is handed and never touches the network.
 */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;

    @Override
    public String toString() {
        return "tt:" + trackerToken + " tn:" + trackerName + " net:" + network;
    }
}
