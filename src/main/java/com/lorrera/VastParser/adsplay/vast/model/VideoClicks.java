/*
 * Holds the click data of a VAST video ad: one click-through URL plus lists of click-tracking and
 * custom-click URLs.
 */
package com.lorrera.VastParser.adsplay.vast.model;

import java.util.ArrayList;
import java.util.List;

public class VideoClicks {
	private String clickThrough;
	private final List<String> clickTracking = new ArrayList<>();
	private final List<String> customClick = new ArrayList<>();

	public String getClickThrough() {
		return clickThrough;
	}

	public void setClickThrough(String clickThrough) {
		this.clickThrough = clickThrough;
	}

	/**
	 * Returns the held list itself, so callers add tracking URLs to it directly.
	 */
	public List<String> getClickTracking() {
		return clickTracking;
	}

	public List<String> getCustomClick() {
		return customClick;
	}
}
