/*
 * Empty payload type that MainView's loadAdvertisementConfiguration receives; it has no fields.
 */
package com.dorlerex.jhbz.bean;

public class AdsBean {
}
