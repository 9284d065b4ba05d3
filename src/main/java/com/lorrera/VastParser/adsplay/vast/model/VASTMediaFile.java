/*
 * Holds the text of one MediaFile element, which VASTModel trims and keeps only when non-empty.
 */
package com.lorrera.VastParser.adsplay.vast.model;

public class VASTMediaFile {
	private final String value;

	public VASTMediaFile(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
