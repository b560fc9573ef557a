/*
 * Gson model of the systemInfo answer, read along data.ad to reach the five strings that MyApp and
 * the ad code build ads from. Any object or field missing from the JSON stays null.
 */
package com.dorlerex.jhbz.bean;

public class SystemInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the JSON has no ad object, and MyApp's ad getters then throw a
         * NullPointerException on first use.
         */
        private AdBean ad;

        public AdBean getAd() {
            return ad;
        }
    }

    /**
     * The placement ids of the five ad formats.
     */
    public static class AdBean {

        private String bannerAd;
        private String feedAd;
        private String insertAd;
        private String rewardAd;
        private String splashAd;

        public String getBannerAd() {
            return bannerAd;
        }

        public String getFeedAd() {
            return feedAd;
        }

        public String getInsertAd() {
            return insertAd;
        }

        public String getRewardAd() {
            return rewardAd;
        }

        public String getSplashAd() {
            return splashAd;
        }
    }
}
