/*
 * Answers each query by searching the whole document for elements by tag name, wherever they sit.
 * Elements from every Ad and Creative are therefore mixed together in document order. The text
 * getters share texts, which trims content and drops empty elements. The single-value getters take
 * the first result.
 */
package com.lorrera.VastParser.adsplay.vast.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the parts of a VAST document (Ad/InLine/Creatives/Creative/Linear) that VastClient uses.
 */
public class VASTModel {
	private final Document document;

	public VASTModel(Document document) {
		this.document = document;
	}

	private List<String> texts(String tag) {
		List<String> list = new ArrayList<>();
		// Matches the tag at any depth and returns the elements in document order.
		NodeList nodes = document.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			String text = nodes.item(i).getTextContent().trim();
			if (!text.isEmpty()) list.add(text);
		}
		return list;
	}

	private String firstText(String tag) {
		List<String> list = texts(tag);
		// Returns null, not an empty string, when no element has text, as with a missing Duration.
		return list.isEmpty() ? null : list.get(0);
	}

	public String getDuration() {
		return firstText("Duration");
	}

	/**
	 * The skipoffset attribute of the first Linear; "" when it has none.
	 */
	public String getSkipOffset() {
		NodeList linears = document.getElementsByTagName("Linear");
		return linears.getLength() == 0 ? "" : ((Element) linears.item(0)).getAttribute("skipoffset");
	}

	public VideoClicks getVideoClicks() {
		VideoClicks videoClicks = new VideoClicks();
		videoClicks.setClickThrough(firstText("ClickThrough"));
		// Collects the click tracking URLs of every creative, not only the first one.
		videoClicks.getClickTracking().addAll(texts("ClickTracking"));
		videoClicks.getCustomClick().addAll(texts("CustomClick"));
		return videoClicks;
	}

	/**
	 * Tracking elements whose event is not a TRACKING_EVENTS_TYPE are left out.
	 */
	public ArrayList<Tracking> getTrackingUrls() {
		ArrayList<Tracking> list = new ArrayList<>();
		NodeList nodes = document.getElementsByTagName("Tracking");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			Tracking tracking = new Tracking();
			try {
				// valueOf is case sensitive, so "Start" or "creativeView" throws, and that element
				// is skipped.
				tracking.setEvent(TRACKING_EVENTS_TYPE.valueOf(element.getAttribute("event")));
			} catch (IllegalArgumentException e) {
				continue;
			}
			// Unlike texts, this keeps an empty URL.
			tracking.setValue(element.getTextContent().trim());
			// An absent offset is left unset instead of being set to an empty string.
			if (element.hasAttribute("offset")) tracking.setOffset(element.getAttribute("offset"));
			list.add(tracking);
		}
		return list;
	}

	public List<VASTMediaFile> getMediaFiles() {
		List<VASTMediaFile> list = new ArrayList<>();
		for (String url : texts("MediaFile")) list.add(new VASTMediaFile(url));
		return list;
	}

	public List<String> getImpressions() {
		return texts("Impression");
	}

	public List<String> getErrorUrl() {
		return texts("Error");
	}
}
