/*
 * Parses a VAST XML string into one flat VideoAdAsset. fromVast reads every matching element
 * anywhere in the document, so the text from all ads and creatives in it is merged into the same
 * lists. Plain URL lists are filled through texts, which trims and skips blank entries, while
 * Tracking elements are grouped through add. The getters hand out the live lists and maps, not
 * copies.
 */
package com.mitetix.admixer.common.videoads;

import com.mitetix.admixer.common.util.TimeStamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.util.HashMap;
import java.util.Map;

/**
 * A VAST video ad: a wrapper's tag URI, or the inline media files, trackers and skip offset.
 * Tracking URLs are kept by VAST event name; progress URLs by their offset in whole seconds.
 */
public class VideoAdAsset {

    /**
     * Each constant's toString is the VAST event attribute value, so
     * TrackingEvent.MID_POINT.toString() is the key to look up in getTrackingEventList.
     */
    public enum TrackingEvent {
        START("start"), CREATIVE_VIEW("creativeView"), FIRST_QUARTILE("firstQuartile"), MID_POINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"), COMPLETE("complete"), SKIP("skip"), PAUSE("pause"), MUTE("mute"),
        UN_MUTE("unmute");

        private final String vastName;

        TrackingEvent(String vastName) {
            this.vastName = vastName;
        }

        @Override
        public String toString() {
            return vastName;
        }
    }

    /**
     * When the document has several VASTAdTagURI elements, the last non-blank one read wins.
     */
    private String vastAdTagURI;
    private String skipOffset;
    /**
     * Stays null, not empty, until the first non-blank MediaFile is seen.
     */
    private ArrayList<String> mediaFileList;
    private final ArrayList<String> error = new ArrayList<>();
    private final ArrayList<String> impression = new ArrayList<>();
    private final ArrayList<String> clickTracking = new ArrayList<>();
    private final ArrayList<String> clickThrough = new ArrayList<>();
    private final Map<String, ArrayList<String>> trackingEventList = new HashMap<>();
    private final Map<String, ArrayList<String>> trackingEventProgressList = new HashMap<>();

    public String getVASTAdTagURI() {
        return vastAdTagURI;
    }

    public void setVASTAdTagURI(String vastAdTagURI) {
        this.vastAdTagURI = vastAdTagURI;
    }

    public String getSkipOffset() {
        return skipOffset;
    }

    /** Null when the VAST has no media file. */
    public ArrayList<String> getMediaFileList() {
        return mediaFileList;
    }

    public ArrayList<String> getError() {
        return error;
    }

    public ArrayList<String> getImpression() {
        return impression;
    }

    public ArrayList<String> getClickTracking() {
        return clickTracking;
    }

    public ArrayList<String> getClickThrough() {
        return clickThrough;
    }

    public Map<String, ArrayList<String>> getTrackingEventList() {
        return trackingEventList;
    }

    public Map<String, ArrayList<String>> getTrackingEventProgressList() {
        return trackingEventProgressList;
    }

    /** Reads a VAST document (InLine or Wrapper). */
    public static VideoAdAsset fromVast(String vast) throws Exception {
        // The default factory is not namespace-aware, so getElementsByTagName below matches plain
        // tag names. Malformed XML makes parse throw out of fromVast.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(vast.getBytes(StandardCharsets.UTF_8)));
        VideoAdAsset asset = new VideoAdAsset();
        for (String tag : texts(doc, "VASTAdTagURI")) asset.vastAdTagURI = tag;
        for (String url : texts(doc, "MediaFile")) {
            if (asset.mediaFileList == null) asset.mediaFileList = new ArrayList<>();
            asset.mediaFileList.add(url);
        }
        asset.error.addAll(texts(doc, "Error"));
        asset.impression.addAll(texts(doc, "Impression"));
        asset.clickTracking.addAll(texts(doc, "ClickTracking"));
        asset.clickThrough.addAll(texts(doc, "ClickThrough"));
        NodeList linear = doc.getElementsByTagName("Linear");
        // Only the first Linear element is consulted, and skipOffset stays null when it has no
        // skipoffset attribute. The value is kept as written, not converted to seconds.
        if (linear.getLength() > 0 && ((Element) linear.item(0)).hasAttribute("skipoffset")) {
            asset.skipOffset = ((Element) linear.item(0)).getAttribute("skipoffset");
        }
        NodeList trackings = doc.getElementsByTagName("Tracking");
        for (int i = 0; i < trackings.getLength(); i++) {
            Element tracking = (Element) trackings.item(i);
            String event = tracking.getAttribute("event");
            // The tracking text is trimmed but, unlike the entries texts collects, it is kept even
            // when blank.
            String url = tracking.getTextContent().trim();
            if ("progress".equals(event)) {
                // The offset is keyed as a string of whole seconds, so "00:00:05.500" becomes "5".
                // An offset that is not HH:mm:ss, such as a percentage, falls to "0" through
                // TimeStamp.toSeconds.
                add(asset.trackingEventProgressList, String.valueOf(TimeStamp.toSeconds(tracking.getAttribute("offset"))), url);
            } else {
                // Every other event, including names the enum does not list, is keyed by its
                // attribute value exactly as written, case included.
                add(asset.trackingEventList, event, url);
            }
        }
        return asset;
    }

    /**
     * Collects the trimmed text content of every element with this tag, in document order,
     * skipping blank ones. Nested markup contributes its joined text.
     */
    private static ArrayList<String> texts(Document doc, String tag) {
        ArrayList<String> texts = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            String text = nodes.item(i).getTextContent().trim();
            if (!text.isEmpty()) texts.add(text);
        }
        return texts;
    }

    /**
     * Appends url to the list under key, creating the list on first use. Duplicate URLs are kept,
     * in order.
     */
    private static void add(Map<String, ArrayList<String>> map, String key, String url) {
        ArrayList<String> list = map.get(key);
        if (list == null) map.put(key, list = new ArrayList<>());
        list.add(url);
    }
}
