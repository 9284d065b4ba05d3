/*
 * Holds one VAST tracking entry: its event type, its URL and an offset stored in whole seconds.
 * VastClient sets and clears the public isTracked flag so that each entry fires once.
 */
package com.lorrera.VastParser.adsplay.vast.model;

import com.lorrera.VastParser.adsplay.util.VastTimeUtils;

public class Tracking {
	private TRACKING_EVENTS_TYPE event;
	public boolean isTracked = false;
	private String value;
	private long offset;

	public TRACKING_EVENTS_TYPE getEvent() {
		return event;
	}

	public long getOffset() {
		return offset;
	}

	public String getValue() {
		return value;
	}

	public void setEvent(TRACKING_EVENTS_TYPE event) {
		this.event = event;
	}

	/**
	 * A missing or unparseable time gives offset 0.
	 */
	public void setOffset(String timeStr) {
		offset = VastTimeUtils.convertTimeStrToIntValue(timeStr);
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Tracking [event=" + event + ", value=" + value + ", offset=" + offset + "]";
	}
}
