/*
 * Receives page HTML through a WebView JavaScript bridge, pulls cell text from two result tables
 * with Jsoup and logs the last value from the first; launchMbtiResultActivity can pass both lists
 * to the result screen.
 */
package com.manager;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.activity.MbtiResultActivity;
import com.activity.MbtiTestActivity;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MyJavascriptInterface {

  /**
   * Reads the cells of table my_results, then the cells of the first table among the siblings
   * following table interpret.
   */
  @JavascriptInterface
  public void getResults(final String html) {
    Document doc = Jsoup.parse(html);

    Elements elements1 = doc.select("table[id=my_results] tr td");
    Elements elements2 = doc.select("table[id=interpret]").first().nextElementSiblings();

    final ArrayList<String> ieArr = new ArrayList<>();
    final ArrayList<String> faArr = new ArrayList<>();

    setElementsToArrayList(elements1, ieArr, 0);

    for(Element element : elements2) {
      if(element.is("table")) {
        setElementsToArrayList(element.select("tr td"), faArr, 1);
        break;
      }
    }
    Log.d("Test", "web mbti type: " + ieArr.get(ieArr.size() - 1));
  }

  /**
   * Keeps alternate cells: startIndex 0 keeps odd positions and 1 keeps even ones, so cells a, b,
   * c, d give b, d or a, c.
   */
  private void setElementsToArrayList(Elements elements, ArrayList<String> arrayList, int startIndex) {
    for(int i=0; i<elements.size(); i++) {
      if(i % 2 != startIndex) {
        arrayList.add(elements.get(i).text());
      }
    }
  }

  private void launchMbtiResultActivity(ArrayList<String> ieArr, ArrayList<String> faArr) {
    Intent intent = new Intent(MbtiTestActivity._MbtiTestActivity, MbtiResultActivity.class);

    intent.putStringArrayListExtra("ieArr", ieArr);
    intent.putStringArrayListExtra("faArr", faArr);

    MbtiTestActivity._MbtiTestActivity.startActivity(intent);
  }
}
