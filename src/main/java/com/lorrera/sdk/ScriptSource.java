/*
 * Builds complete HTML pages as strings, one per ad script, for a WebView to load. Each static
 * method splices its arguments into fixed markup and inline JavaScript and returns the text;
 * nothing is stored between calls, and CommonUtils is read only for the app version and ADID.
 * Where a size array is passed, index 1 is the width and index 2 the height, and each falls back
 * to a default when the array is null or too short. In every page, the globals or elements a
 * script needs are declared before that script runs, so the order of tags inside each string is
 * part of how it works.
 */
package com.lorrera.sdk;

import android.content.Context;

import com.lorrera.manager.LogPrint;

public class ScriptSource {
    /**
     * Returns a page that sets the slot id from unitId and an empty passback, then loads the
     * remote ad script.
     */
    public static String getAcrossScript(String unitId, String pburl) {
        // The inline script comes before the external tag because scripts without async run in
        // document order, so the two globals exist when the remote script reads them. Body margin
        // and padding are zeroed so the ad fills the WebView edge to edge.
        String scriptData = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />\n" +
                "    <style>\n" +
                "        body {\n" +
                "            margin: 0;\n" +
                "            padding: 0;\n" +
                "        }\n" +
                "        .div_mc_cabinet {\n" +
                "            margin: -4px;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <script>\n" +
                "        acrossadx_ad_slot = \"" + unitId + "\";\n" +
                "        acrossadx_ad_passback = \"" + "" + "\";\n" +
                "    </script>\n" +
                "    <script src=\"//adf.acrosspf.com/js/acrossadx.js\"></script>\n" +
                "</body>\n" +
                "</html>";
        return scriptData;
    }

    /**
     * Returns a page that builds a library URL in the browser and shows it in a sized iframe. For
     * example, size {"x","320","100"} gives 320 by 100, while size {"x"} or null gives the
     * defaults 300 by 250. pageUrl fills both page_url and direct_url.
     */
    public static String getNhnToastScript(String zoneID, String areaCode, String[] size, String pageUrl) {
        // Only the zone and area values are logged; size and pageUrl are not.
        LogPrint.d("unitId : " + zoneID);
        LogPrint.d("ttx_ad_area_code : " + areaCode);

        // areaCode, zoneID and pageUrl go into double-quoted JavaScript literals as given, and
        // each is URI-encoded only later, by encodeURIComponent in the page. The ad-container div
        // comes before the script, so getElementById finds it when the function runs at once. The
        // library script is added to head separately from the iframe, so the two load
        // independently.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "  <meta charset='UTF-8'>\n" +
                "  <meta name='viewport' content='width=device-width, initial-scale=1.0'>\n" +
                "</head>\n" +
                "<body>\n" +
                "  <div id='ad-container'></div>\n" +
                "  <script type='text/javascript'>\n" +
                "    (function() {\n" +
                "      var ttx_pub_code = \"YOUR_PUB_CODE\";\n" +
                "      var ttx_ad_area_code = \"" + areaCode + "\";\n" + // areaCode 변수에서 값 읽기
                "      var ttx_ad_area_pag = \"" + zoneID + "\";\n" +
                "      var ttx_w = \"" + (size != null && size.length > 1 ? size[1] : "300") + "\"; \n" +
                "      var ttx_h = \"" + (size != null && size.length > 2 ? size[2] : "250") + "\"; \n" +
                "      var ttx_page_url = \"" + pageUrl + "\";\n" +
                "      var ttx_direct_url = \"" + pageUrl + "\";\n\n" +
                "      var a = 'https://cdn.nhnace.com/libs/aceadlib.html';\n" +
                "      a += '?pub_code=' + encodeURIComponent(ttx_pub_code);\n" +
                "      a += '&area_code=' + encodeURIComponent(ttx_ad_area_code);\n" +
                "      a += '&pag=' + encodeURIComponent(ttx_ad_area_pag);\n" +
                "      a += '&page_url=' + encodeURIComponent(ttx_page_url);\n" +
                "      a += '&direct_url=' + encodeURIComponent(ttx_direct_url);\n\n" +
                "      var scriptElement = document.createElement('script');\n" +
                "      scriptElement.type = 'text/javascript';\n" +
                "      scriptElement.src = 'https://cdn.nhnace.com/libs/aceat.js?pub_code=' + encodeURIComponent(ttx_pub_code);\n" +
                "      document.head.appendChild(scriptElement);\n\n" +
                "      var iframe = document.createElement('iframe');\n" +
                "      iframe.frameBorder = '0';\n" +
                "      iframe.marginWidth = '0';\n" +
                "      iframe.marginHeight = '0';\n" +
                "      iframe.scrolling = 'no';\n" +
                "      iframe.width = ttx_w;\n" +
                "      iframe.height = ttx_h;\n" +
                "      iframe.allowTransparency = true;\n" +
                "      iframe.style = 'margin: 0 auto; overflow: hidden; display: block;';\n" +
                "      iframe.setAttribute('allow', 'browsing-topics; attribution-reporting');\n" +
                "      iframe.src = a;\n" +
                "      document.getElementById('ad-container').appendChild(iframe);\n" +
                "    })();\n" +
                "  </script>\n" +
                "</body>\n" +
                "</html>";
    }

    /**
     * Splits unitId on '_' into media (part 0) and section (part 1). For example, "123_456" gives
     * media 123 and section 456, and "1_2_3" ignores the third part. unitId must contain an
     * underscore: with none, zoneId[1] throws ArrayIndexOutOfBoundsException at the log line, and
     * a null unitId throws at the split.
     */
    public static String getMezzoScript(Context cxt, String unitId, String[] size) {
        String[] zoneId = unitId.split("_");
        // Defaults are 320 by 50, replaced by size[1] and size[2] when they exist.
        String width = "320";
        String height = "50";
        if (size != null && size.length > 1) {
            width = size[1];
        }

        if (size != null && size.length > 2) {
            height = size[2];
        }
        
        // The first place where both parts are read, so a unitId without an underscore fails here,
        // before any HTML is built.
        LogPrint.d("media : " + zoneId[0] + " section : " + zoneId[1]);

        // The SDK script loads in head, and the adArea div is declared before the inline script
        // that calls mezzoAdApp with the config. The boolean false is concatenated as the bare
        // word false. The success, fail and event callbacks forward to window.AndroidInterface
        // only when that object and method exist, so the page also runs without a native
        // interface. On failure, an iframe sized width by height with src pburl is appended to
        // adArea; pburl is the empty string here. appVersion comes from CommonUtils.getAppVersion.
        String data = "<!DOCTYPE html>\n" +
                "<html lang=\"ko\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <title>Advertisement</title>\n" +
                "    <script type=\"text/javascript\" src=\"https://advimg.ad-mapps.com/sdk/js/ver/3.0.0/ad_script.min.js\" charset=\"utf-8\"></script>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <div id=\"adArea\">\n" +
                "        <!-- AD Area -->\n" +
                "    </div>\n" +
                "\n" +
                "    <script type=\"text/javascript\" charset=\"utf-8\">\n" +
                "        var width = \"" + width + "\";\n" +
                "        var height = \"" + height + "\";\n" +
                "        var targetId = \"adArea\";\n" +
                "        var pulisher = \"YOUR_PUBLISHER_ID\";\n" + // publisher
                "        var media = \"" + zoneId[0] + "\";\n" + // media
                "        var section = \"" + zoneId[1] + "\";\n" + // section
                "        var pburl = \"" + "" + "\";\n" + // pburl
                "        var adid = \"" + "" + "\";\n" + // adid
                "        var closeBtn = " + false + ";\n" + // 분리형 종료 버튼 사용 여부
                "        var appId = \"com.mezzomedia.app\";\n" +
                "        var appVersion = \"" + CommonUtils.getAppVersion(cxt) + "\";\n" +
                "        var appName = \"mezzomediaapp\";\n" +
                "        var appStoreUrl = \"https://play.google.com/store/apps/details?id=com.example.shopapp&hl=ko&pli=1\";\n" +
                "        var ip = \"" + "" + "\";\n" +
                "        var ua = \"" + "" + "\";\n" +
                "\n" +
                "        mezzoAdApp({\n" +
                "            targetId: targetId,\n" +
                "            publisher: pulisher,\n" +
                "            media: media,\n" +
                "            section: section,\n" +
                "            uAgeLevel: '1',\n" +
                "            keyword: '',\n" +
                "            closeBtn: closeBtn,\n" +
                "            closeBtnLocation: 3,\n" +
                "            adid: adid,                \n" +
                "            appId: appId,\n" +
                "            appVersion: appVersion,\n" +
                "            appName: appName,\n" +
                "            appStoreUrl: appStoreUrl,\n" +
                "            manufacturer: '',\n" +
                "            model: '',\n" +
                "            networkType: '',\n" +
                "            mcc: '',\n" +
                "            mnc: '',\n" +
                "            carrier: '',\n" +
                "            language: 'ko',\n" +
                "            country: 'KOR',\n" +
                "            skadn: '',\n" +
                "            ip: ip,\n" +
                "            ua: ua,\n" +
                "            callbacks: {\n" +
                "                success: function (type, status, data) {\n" +
                "                    console.log('[SUCCESS] type : ' + type + ' status : ' + status + ' data : ' + JSON.stringify(data));\n" +
                "                    if (window.AndroidInterface && AndroidInterface.onSuccess) {\n" +
                "                         AndroidInterface.onSuccess(type, status, JSON.stringify(data));\n" +
                "                    }\n" +
                "                },\n" +
                "                fail: function (type, status, data) {\n" +
                "                    console.log('[FAIL] type : ' + type + ' status : ' + status + ' data : ' + JSON.stringify(data));\n" +
                "                    if (window.AndroidInterface && AndroidInterface.onFail) {\n" +
                "                      AndroidInterface.onFail(type, status, JSON.stringify(data));\n" +
                "                    }\n" +
                "                    var target = document.getElementById(targetId);\n" +
                "                    if (target) {\n" +
                "                        var ifr = document.createElement(\"iframe\");\n" +
                "                        ifr.setAttribute(\"id\", targetId + \"_iframe\");\n" +
                "                        ifr.setAttribute(\"frameborder\", \"0\");\n" +
                "                        ifr.setAttribute(\"allowtransparency\", \"true\");\n" +
                "                        ifr.setAttribute(\"hspace\", \"0\");\n" +
                "                        ifr.setAttribute(\"marginwidth\", \"0\");\n" +
                "                        ifr.setAttribute(\"marginheight\", \"0\");\n" +
                "                        ifr.setAttribute(\"scrolling\", \"no\");\n" +
                "                        ifr.setAttribute(\"vspace\", \"0\");\n" +
                "                        ifr.setAttribute(\"width\", width);\n" +
                "                        ifr.setAttribute(\"height\", height);\n" +
                "                        ifr.setAttribute(\"src\", pburl);\n" +
                "                        target.appendChild(ifr);\n" +
                "                    }\n" +
                "                },\n" +
                "                event: function (type, status, data) {\n" +
                "                    console.log('[EVENT] type : ' + type + ' status : ' + status + ' data : ' + JSON.stringify(data));\n" +
                "                    if (window.AndroidInterface && AndroidInterface.onEvent) {\n" +
                "                       AndroidInterface.onEvent(type, status, JSON.stringify(data));\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "        });\n" +
                "    </script>\n" +
                "</body>\n" +
                "</html>";

        return data;
    }

    /**
     * Unlike the other builders, index 0 of sspInfo is used here, as the sspNo value. For example,
     * {"77","300","250"} gives sspNo 77 at 300 by 250, {"77"} gives 77 at 320 by 50, and null
     * gives an empty sspNo at 320 by 50.
     */
    public static String getMobMixerScript(Context context, String sspId, String[] sspInfo) {
        String sspNo = sspInfo != null && sspInfo.length > 0 ? sspInfo[0] : "";
        String width = "320";
        String height = "50";
        if (sspInfo != null && sspInfo.length > 1) {
            width = sspInfo[1];
        }

        if (sspInfo != null && sspInfo.length > 2) {
            height = sspInfo[2];
        }

        // The external script tag comes first and loads synchronously, so sspScriptAppFn is
        // defined when the inline function calls it. document.write inserts the sspScript_div
        // container while the page is still parsing. sspHref is taken from the page's own location
        // at run time. The version and advertising id are filled in from CommonUtils when the
        // string is built.
        String html ="<!DOCTYPE html>" +
                "<head>" +
                "<meta charset=\"UTF-8\">"+
                "<meta name=\"viewport\" content=\"user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width\">"+
                "<title>Direct SDK Script</title>"+
                "</head>"+"<body style='margin:0px;padding:0px;'>"+
                "<script src=\"https://img.adserver.example/ad/imgfile/mobmixer/sspScript.min.js\"        delegate-ch=\"Sec-CH-UA Sec-CH-UA-Full-Version-List Sec-CH-UA-Platform Sec-CH-UA-Platform-Version Sec-CH-UA-Arch Sec-CH-UA-Bitness Sec-CH-UA-Model Sec-CH-UA-Mobile\"        type=\"text/javascript\"></script>\n"+
                        "<script type=\"text/javascript\">\n" +
                        "    (function(){\n" +
                        "        document.write(\"<div id=\'sspScript_div\'></div>\");\n" +
                        "        const sspId = \""+sspId+"\";\n"+
                        "        const sspNo = \""+sspNo+"\";\n"+
                        "        const sspWidth = \""+width+"\";\n"+
                        "        const sspHeight = \""+height+"\";\n"+
                        "        const sspHref = window.location.href;\n"+
                        "        const sspVer = \""+ CommonUtils.getAppVersion(context) +"\";\n"+
                        "        const sspTelecom = \"SKT\";\n"+
                        "        const sspGaid = \""+ CommonUtils.getAdid(context) +"\";\n"+
                        "        sspScriptAppFn(sspNo,sspWidth,sspHeight,sspHref,sspVer,sspTelecom,sspGaid);\n" +
                        "    })();\n" +
                        "</script>" +
                        "</body>"+
                "</html>";

        return html;
    }

}
