/*
 * Parses a VAST XML ad response into a caller-supplied VastAd by filling its fields in place;
 * nothing is returned. parseXml builds a DOM from the text and picks one of three fillers from the
 * root: vastTypeXml for a full ad, errorType2Xml for a VAST root with only an error URL, and
 * errorType1Xml for an Error root. The fillers share the DOM helpers at the bottom. Most
 * exceptions are caught inside parseXml, so a failed parse can leave the ad partly filled.
 */
package kr.co.dorlaro.coviad

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kr.co.dorlaro.coviad.vast.model.MediaFile
import kr.co.dorlaro.coviad.vast.model.Tracking
import kr.co.dorlaro.coviad.vast.model.VastAd
import kr.co.dorlaro.coviad.vast.model.VideoClicks
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.SAXException
import org.xml.sax.SAXParseException

/**
 * xmlText is the raw response. adOrNull is the object parsing writes into; without one, the XML is
 * still parsed but every filler returns early.
 */
class VastParser (private val xmlText: String,
                  private val adOrNull: VastAd? = null ) {

    /**
     * Throws NullPointerException when the parser was built without an ad. Read it after parseXml,
     * which fills this same object.
     */
    val vastAd: VastAd
        get() = adOrNull!!

    /**
     * Throws CoviException for blank text or SAX errors. Other failures are printed and swallowed,
     * so a normal return does not guarantee a complete ad.
     */
    fun parseXml() {
        // This check sits outside the try block, so its CoviException reaches the caller directly.
        if (xmlText.isBlank()) {
            throw CoviException("text가 빈 값입니다.")
        }

        try {
            val input = ByteArrayInputStream((xmlText.toByteArray(Charsets.UTF_8)))
            val factory = DocumentBuilderFactory.newInstance()
            // keep external entities out of server responses; not every parser supports these features
            for (feature in listOf("http://xml.org/sax/features/external-general-entities",
                                   "http://xml.org/sax/features/external-parameter-entities")) {
                try {
                    factory.setFeature(feature, false)
                } catch (ignored: ParserConfigurationException) {
                }
            }
            val doc: Document = factory.newDocumentBuilder().parse(input)
            // Normalizing merges adjacent text nodes and removes empty ones before text is read.
            doc.documentElement.normalize()

            val rootElem : Element = doc.documentElement
            val rootTag : String = rootElem.nodeName

            // A root with any other tag matches neither branch, and the ad is left untouched.
            when(rootTag) {
                "VAST" -> {
                    // an ad node means a regular ad, otherwise the response only carries an error URL
                    if (getFirstNode(rootElem, "") != null) {
                        vastTypeXml(rootElem)
                    }
                    else {
                        errorType2Xml(rootElem)
                    }
                }
                "Error" -> {
                    //parse Error Type1 XML
                    errorType1Xml(rootElem)
                }
            }
        }

        catch (e: Throwable) {
            // Catching Throwable also traps the NullPointerException from `!!` on a missing
            // element and NumberFormatException from parseInt.
            e.printStackTrace()

            // There is no else branch, so any throwable not listed here ends the method normally
            // after its stack trace is printed.
            when (e) {
                is IOException,
                is ParserConfigurationException -> return

                is SAXException -> {
                    throw CoviException("유효하지 않은 포맷입니다.")
                }

                is SAXParseException -> {
                    throw CoviException("유효하지 않은 포맷입니다.")
                }
            }
        }
    }

    /**
     * Every `!!` lookup below is a required element: if it is absent, parsing stops there, and the
     * fields already set stay on the ad.
     */
    private fun vastTypeXml (rootElem: Element) {
        if (adOrNull == null) return

        // getElementsByTagName searches all descendants, not only direct children, so the first
        // match in document order is taken even when it is nested deeper.
        val adElem = getFirstNode(rootElem, "")!!
        adOrNull.adId = getAttributeValue(adElem, "")

        val inLineElem = getFirstNode(adElem, "InLine")!!
        adOrNull.adSystem = getTextContentFromElement(getFirstNode(inLineElem, "AdSystem")!!)
        adOrNull.adTitle = getTextContentFromElement(getFirstNode(inLineElem, "AdTitle")!!)
        for (node in getNodeList(inLineElem, "Impression").asList()) {
            val urlAddress = getTextContentFromElement((node))
            // `?.add` appends only when the map already holds a list under that key; unlike the
            // progress entries below, no list is created here.
            adOrNull.creative.trackEvents[""]?.add(Tracking("", 0.0, urlAddress, 0))
        }
        adOrNull.description = getTextContentFromElement(getFirstNode(inLineElem, "Description")!!)

        val creativeElem = getFirstNode(getFirstNode(inLineElem, "Creatives")!!, "Creative")!!
        // A missing attribute comes back as an empty string, which makes parseInt throw
        // NumberFormatException; parseXml swallows it.
        adOrNull.creative.creativeId = Integer.parseInt(getAttributeValue(creativeElem, ""))

        val linearElem = getFirstNode(creativeElem, "Linear")!!
        val formatter = getTextContentFromElement(getFirstNode(linearElem, "Duration")!!)
        adOrNull.creative.duration = Util.timeFormatToSeconds(formatter)
        // The Int duration feeds the quartile offsets below.
        val timeFormatToSeconds = Util.timeFormatToSeconds(formatter)

        for (node in getNodeList(getFirstNode(linearElem, "TrackingEvents")!!, "Tracking").asList()) {
            val attribute = getAttributeValue(node, "event")
            when (attribute) {
                "start"
                -> {
                    val urlAddress = getTextContentFromElement(node)
                    adOrNull.creative.trackEvents["start"]?.add(Tracking("start", 0.0, urlAddress, 0))
                }
                "firstQuartile"
                -> {
                    val urlAddress = getTextContentFromElement(node)
                    // The offset is a quarter of the duration rounded to hundredths, e.g. 30 →
                    // rint(750.0)/100 = 7.5 seconds; midpoint gives 15.0 and thirdQuartile gives
                    // 22.5.
                    val rint = Math.rint((timeFormatToSeconds * 25) * 1.0) / 100
                    adOrNull.creative.trackEvents[""]?.add(Tracking("", rint, urlAddress, 0))
                }
                "midpoint"
                -> {
                    val urlAddress = getTextContentFromElement(node)
                    val rint = Math.rint((timeFormatToSeconds  * 50) * 1.0)/100
                    adOrNull.creative.trackEvents[""]?.add(Tracking("", rint, urlAddress, 0))
                }
                "thirdQuartile"
                -> {
                    val urlAddress = getTextContentFromElement(node)
                    val rint = Math.rint((timeFormatToSeconds * 75) * 1.0) / 100
                    adOrNull.creative.trackEvents[""]?.add(Tracking("", rint, urlAddress, 0))
                }
                "complete"
                -> {
                    val urlAddress = getTextContentFromElement(node)
                    // This is the full duration, e.g. 30 → 30.0.
                    val rint = (Math.rint((timeFormatToSeconds * 100) * 1.0) / 100)
                    adOrNull.creative.trackEvents[""]?.add(Tracking("", rint, urlAddress, 0))
                }
                "progress"
                -> {
                    val offset = getTextContentFromElement(node)
                    // The offset attribute becomes whole seconds and keys a bucket, e.g. offset 5
                    // → key "sec5" holding Tracking("progress5", 5.0, url, 0). Despite its name,
                    // offset holds the element's text, which is the URL.
                    val stringToTimeFormat = Util.timeFormatToSeconds(getAttributeValue(node, "offset"))
                    val key = "sec$stringToTimeFormat"
                    val seconds: Int = stringToTimeFormat

                    // Entries with blank URL text are dropped. The list is created on first use,
                    // so several progress events with the same offset share one bucket.
                    if (offset.isNotBlank()) {
                        if (!adOrNull.creative.trackEvents.containsKey(key)) {
                            adOrNull.creative.trackEvents[key] = mutableListOf()
                        }
                        adOrNull.creative.trackEvents[key]?.add(Tracking("progress$seconds", seconds*1.0, offset, 0))
                    }

                }
            }
        }


        // VideoClicks is optional, but once it is present its ClickThrough is required.
        val videoClickElem = getFirstNode(linearElem, "VideoClicks")
        if (videoClickElem != null) {
            val videoClicks : VideoClicks = adOrNull.creative.videoClicks
            videoClicks.clickThrough = getTextContentFromElement(getFirstNode(videoClickElem, "ClickThrough")!!)
            for ( node in getNodeList(videoClickElem, "ClickTracking").asList()) {
                videoClicks.clickTracking.add(getTextContentFromElement(node))
            }
        }



        // Every video/mp4 entry overwrites the same MediaFile object, so the last one in document
        // order wins; other types are skipped.
        for (node in getNodeList(getFirstNode(linearElem, "MediaFiles")!!, "MediaFile").asList()) {
            if (getAttributeValue(node, "type") == "video/mp4") {
                val mediaFile : MediaFile = adOrNull.creative.mediaFile
                mediaFile.delivery = getAttributeValue(node, "delivery")
                mediaFile.type = getAttributeValue(node, "type")
                // A missing width or height parses as an empty string and throws, which parseXml
                // swallows.
                mediaFile.width = Integer.parseInt(getAttributeValue(node, "width"))
                mediaFile.height = Integer.parseInt(getAttributeValue(node, "height"))
                mediaFile.url = node.textContent.trim()
            }
        }

        // Extensions is required even for ads that carry no extensions.
        for (node in getNodeList(getFirstNode(inLineElem, "Extensions")!!, "Extension").asList()) {
            when (getAttributeValue(node, "type")) {
                "AdVerifications"
                -> {
                    // The Verification elements are read from InLine's AdVerifications, not from
                    // this Extension node. Each one overwrites the single verification object, so
                    // only the last survives.
                    for (n in getNodeList(getFirstNode(inLineElem, "AdVerifications")!!, "Verification").asList()) {
                        val vendor : String = getAttributeValue(n, "vendor")
                        val jsResourceNode : Node = getFirstNode(n, "JavaScriptResource")!!
                        val apiFramework : String = getAttributeValue(jsResourceNode, "apiFramework")
                        val browserOptional : String = getAttributeValue(jsResourceNode, "browserOptional")
                        val javaScriptResourceUrl : String = getTextContentFromElement(jsResourceNode)

                        adOrNull.verification.vendor = vendor
                        adOrNull.verification.apiFramework = apiFramework
                        adOrNull.verification.browserOptional = browserOptional
                        adOrNull.verification.javascriptResourceUrl = javaScriptResourceUrl
                    }
                }
                "video_aspect_ratio"
                -> {
                    // The lookup is scoped to this Extension element.
                    val nodeVideoAspect = getNode(node, "VideoAspectRatio")!!
                    adOrNull.videoAspectRatio = getTextContentFromElement(nodeVideoAspect)
                }
                "viewable_rate"
                -> {
                    val nodeViewableRate = getNode(node, "Rate")!!
                    // Non-numeric rate text throws NumberFormatException here.
                    adOrNull.viewableRate = Integer.parseInt(getTextContentFromElement(nodeViewableRate))
                }
                "play_type"
                -> {
                    for (n in getNodeList(node, "Tracking").asList()) {
                        val `val` = getAttributeValue(n, "event")
                        val urlAddress = getTextContentFromElement(n)
                        if ("" == `val`) {
                            adOrNull.playTypeAtpUrl = urlAddress
                        } else if ("" == `val`) {
                            adOrNull.playTypeCtpUrl = urlAddress
                        }
                    }
                }
                "native_item"
                -> {
                    // Unknown attr values match no branch and are ignored. A repeated attr
                    // overwrites the earlier value.
                    for (n in getNodeList(node, "NativeItem").asList()) {
                        val attr = getAttributeValue(n, "attr")
                        val urlAddress = getTextContentFromElement(n)

                        when (attr) {
                            "title"
                            ->
                                adOrNull.nativeItem.title = urlAddress

                            "body_copy"
                            ->
                                adOrNull.nativeItem.bodyCopy = urlAddress

                            "sub_copy"
                            ->
                                adOrNull.nativeItem.subCopy = urlAddress

                            "thumbnail"
                            ->
                                adOrNull.nativeItem.thumbnail = urlAddress

                            "logo"
                            ->
                                adOrNull.nativeItem.logo = urlAddress

                            "ad_channel"
                            ->
                                adOrNull.nativeItem.adChannel = urlAddress

                            "landing_button"
                            ->
                                adOrNull.nativeItem.landingButton = urlAddress

                            "ad_identity"
                            ->
                                adOrNull.nativeItem.adIdentity = urlAddress

                            "name"
                            ->
                                adOrNull.nativeItem.name = urlAddress

                            "landing_title"
                            ->
                                adOrNull.nativeItem.landingTitle = urlAddress

                            "end_card"
                            ->
                                adOrNull.nativeItem.endCard = urlAddress
                        }
                    }
                }
            }
        }

        // These lines run only when every step above completed without throwing.
        adOrNull.adError.errorCode = ""
        adOrNull.adError.errorMessage = "No Error"
    }

    private fun errorType1Xml ( rootElem: Element )
    {
        if (adOrNull == null) return

        // item(0) is null when the tag is absent, so reading textContent then throws
        // NullPointerException, which parseXml swallows.
        val errorCode = rootElem.getElementsByTagName("Code").item(0).textContent.trim()
        val errorString = rootElem.getElementsByTagName("Message").item(0).textContent.trim()

        adOrNull.adError.errorCode = errorCode
        adOrNull.adError.errorMessage = errorString
    }

    @Throws(MalformedURLException::class)
    private fun errorType2Xml ( rootElem: Element )
    {
        if (adOrNull == null) return

        // The Error element's text must be a full URL whose query carries code and message
        // parameters.
        val errorElem : Node = getFirstNode(rootElem, "Error")!!

        val urlAddress = getTextContentFromElement(errorElem);
        // Text without a valid protocol throws MalformedURLException.
        val url = URL(urlAddress)

        // A missing parameter yields null here, and `!!` then throws before either field is
        // written.
        val errorCode = findParameterValue(url, "code")!!;
        val errorMessage = findParameterValue(url, "message")!!;

        adOrNull.adError.errorCode = errorCode
        adOrNull.adError.errorMessage = errorMessage
    }

    /**
     * The cast throws ClassCastException for non-element nodes. The returned list includes
     * matching descendants at any depth.
     */
    private fun getNodeList(node: Node, tagName: String): NodeList {
        val element: Element = node as Element
        return element.getElementsByTagName(tagName)
    }

    /**
     * Returns null when nothing matches, because item(0) on an empty NodeList is null.
     */
    private fun getFirstNode(node: Node, tagName: String): Node? {
        val nodeList = getNodeList(node, tagName)
        return nodeList.item(0)
    }

    private fun getNode(node: Node, tagName: String): Node? {
        return getFirstNode(node, tagName)
    }

    /**
     * Returns an empty string when the node has no attribute map, as with non-element nodes, or
     * lacks the named attribute, so callers cannot tell "missing" from "empty".
     */
    private fun getAttributeValue(node: Node, attrName: String): String {
        var value = ""
        if (node.attributes != null) {
            val attr = node.attributes.getNamedItem(attrName)
            if (attr != null) {
                value = attr.nodeValue
            }
        }
        return value
    }

    /**
     * textContent joins the text of all descendants. Surrounding whitespace from indentation is
     * trimmed.
     */
    private fun getTextContentFromElement(node: Node): String {
        val nodeText = node.textContent
        return nodeText.trim()
    }

    /**
     * URL.query is null when the URL has no query, which throws on split. In each piece, the first
     * component is the key and the second is the value, with missing parts becoming "". The first
     * matching key wins, and null means no match.
     */
    private fun findParameterValue(url: URL, parameterName: String): String? {
        val queryString = url.query
        val queryParametersList = queryString.split(*charArrayOf()).map { parameterString ->
            val components = parameterString.split(*charArrayOf())
            val key = components.firstOrNull() ?: ""
            val value = components.drop(1).firstOrNull() ?: ""
            key to value
        }
        return queryParametersList.find { (key, _) -> key == parameterName }?.second
    }


}
