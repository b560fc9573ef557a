/*
 * The formats TakuAd.load switches on; Splash is reached through its default branch.
 */
package com.dorlerex.jhbz.widget.ads.core;

public enum AdType {
    Banner, Native, Insert, Reward, Splash
}
