/*
 * The constants are spelled exactly like the VAST event attribute values, because VASTModel
 * matches them with the case-sensitive valueOf.
 */
package com.lorrera.VastParser.adsplay.vast.model;

/**
 * The Tracking events of a VAST Linear creative that VastClient fires.
 */
public enum TRACKING_EVENTS_TYPE {
	close, complete, skip, progress, start, firstQuartile, midpoint, thirdQuartile
}
