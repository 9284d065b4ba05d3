/* Stand-in for the Kakao SDK (not served): the like and comment counts of a feed message; the app
   passes none. */
package com.kakao.sdk.template.model;

public class Social {
}
