/*
 * Runs a local demo. main first configures CoviConfig through its builder. It then hands an
 * embedded VAST 3.0 sample and a fresh VastAd to VastParser and calls parseXml(). errorXml
 * supplies a sample error response in the same raw-string style.
 */
package kr.co.dorlaro.coviad

import kr.co.dorlaro.coviad.vast.model.VastAd

fun main() {
    // The built config is not assigned to anything, so only the work that build() does itself
    // takes effect here. Every value passed to the builder is hard-coded.
    CoviConfig.Builder()
        .type("dev")
        .pcode("covi-pub")
        .category("gametest")
        .playtype("atp")
        .build()

    // VastParser receives the raw XML text and the VastAd instance together. parseXml() is then
    // called, and any value it returns is not used.
    val vastXml = vastXml()
    val vastAd = VastAd()
    val parser = VastParser(vastXml, vastAd)
    parser.parseXml()
}

/**
 * Returns a fixed error response whose Error root holds a Code and a Message. Both are wrapped in
 * CDATA, so an XML parser takes their text literally.
 */
fun errorXml(): String {
    // The declaration follows the opening quotes with nothing in between, because XML allows no
    // character before <?xml. The same holds in vastXml.
    return """<?xml version="1.0" encoding="UTF-8"?>
<Error>
    <Code><![CDATA[E001]]></Code>
    <Message><![CDATA[type 값이 정의되지 않았습니다.]]></Message>
</Error>"""
}

/**
 * Returns a fixed VAST 3.0 response with one InLine ad. It has an impression URL and one Linear
 * creative lasting 00:00:15, with quartile and progress tracking events. It also carries a single
 * progressive MP4 media file and Extensions for native items, play-type tracking, viewable rate,
 * aspect ratio and click-through. Several entries are empty: the progress event at offset 00:00:30
 * has an empty CDATA, and some NativeItem elements are self-closing. Durations and offsets use
 * hh:mm:ss, the form Util.timeFormatToSeconds turns into seconds, so 00:00:15 becomes 15.
 */
fun vastXml(): String {
    // No trimIndent is applied, so the lines after the declaration keep their leading spaces.
    // These are only whitespace between elements. Some NativeItem values are plain text rather
    // than CDATA, which gives the same text content either way.
    return """<?xml version="1.0" encoding="UTF-8"?>
<VAST version="3.0" xmlns:xs="http://www.w3.org/2001/XMLSchema">
  <Ad id="508">
    <InLine>
      <AdSystem version="1.0">SampleAds</AdSystem>
      <AdTitle><![CDATA[messenger편]]></AdTitle>
      <Impression id="Impression"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/imp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Impression>
      <Description><![CDATA[퇴근 후 카톡 보기 싫다면 지금이 이직 준비를 시작할 때]]></Description>
      <Creatives>
        <Creative id="431" sequence="1">
          <Linear>
            <Duration>00:00:15</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/atp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="firstQuartile"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr1?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="midpoint"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr2?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="thirdQuartile"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr3?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="complete"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr4?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="progress" offset="00:00:03"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/vimp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="progress" offset="00:00:15"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/sec15?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="progress" offset="00:00:30"><![CDATA[]]></Tracking>
            </TrackingEvents>
            <MediaFiles>
              <MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[https://api.wecandeo.com/video/default/BOKNS9AQWrF5luxJ3vFHO6RzJ0fBngJYcmGiioiiTmR62tSLVIzismqtvMxzxNx4FQQjRTv2wG0dVk77pdipLAFG9gieie]]></MediaFile>
            </MediaFiles>
          </Linear>
        </Creative>
      </Creatives>
      <Extensions>
        <Extension type="native_item">
          <NativeItem attr="logo"><![CDATA[https://images.example/image/661300b285073b9226fb6865f9e2aaab53f17b1b]]></NativeItem>
          <NativeItem attr="name"><![CDATA[예시기업]]></NativeItem>
          <NativeItem attr="title"><![CDATA[messenger편]]></NativeItem>
          <NativeItem attr="ad_channel">Y</NativeItem>
          <NativeItem attr="ad_identity">Y</NativeItem>
          <NativeItem attr="body_copy"><![CDATA[퇴근 후 카톡 보기 싫다면 지금이 이직 준비를 시작할 때]]></NativeItem>
          <NativeItem attr="thumbnail">https://images.example/image/5009085eba402fe4ac3a13adcaea0249bd288e42</NativeItem>
          <NativeItem attr="sub_copy"><![CDATA[]]></NativeItem>
          <NativeItem attr="landing_button">N</NativeItem>
          <NativeItem attr="landing_title"/>
          <NativeItem attr="end_card"/>
        </Extension>
        <Extension type="play_type">
          <Tracking event="atp"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/atp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
          <Tracking event="ctp"><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/ctp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
        </Extension>
        <Extension type="viewable_rate">
          <Rate>100</Rate>
        </Extension>
        <Extension type="video_aspect_ratio">
          <VideoAspectRatio>16:9</VideoAspectRatio>
        </Extension>
        <Extension type="cashslide">
          <ClickThrough><![CDATA[http://landing.example/companylab?utm_source=covi&utm_medium=video&utm_campaign=career_move_20_2H&utm_term=messenger]]></ClickThrough>
          <ClickTracking><![CDATA[https://tracking.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/click?adsid=508&crid=431&clickid=11715&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></ClickTracking>
        </Extension>
      </Extensions>
    </InLine>
  </Ad>
</VAST>
"""
}
