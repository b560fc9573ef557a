/*
 * Getters return the public fields as set; ATAd fills only placementId and format, so the rest
 * stay null or zero.
 */
package com.anythink.core.api;

/**
 * Stand-in for the ad SDK's ATAdInfo: what it tells of a shown ad.
 */
public class ATAdInfo {

    public String placementId, networkPlacementId, networkName, currency, showId, format, scenarioId;
    public int networkFirmId, segmentId, adsourceIndex, isHeaderBiddingAdsource, adSourceAdType, bidType;
    public double ecpm;

    public String getPlacementId() { return placementId; }
    public String getNetworkPlacementId() { return networkPlacementId; }
    public int getNetworkFirmId() { return networkFirmId; }
    public String getNetworkName() { return networkName; }
    public int getSegmentId() { return segmentId; }
    public int getAdsourceIndex() { return adsourceIndex; }
    public double getEcpm() { return ecpm; }
    public String getCurrency() { return currency; }
    public int isHeaderBiddingAdsource() { return isHeaderBiddingAdsource; }
    public String getShowId() { return showId; }
    public String getFormat() { return format; }
    public int getAdSourceAdType() { return adSourceAdType; }
    public int getBidType() { return bidType; }
    public String getScenarioId() { return scenarioId; }
}
