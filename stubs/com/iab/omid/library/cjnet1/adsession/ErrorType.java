/* Stand-in for the OM SDK partner build (not served): plain objects that keep what the session glue hands them. */
package com.iab.omid.library.cjnet1.adsession;

public enum ErrorType {
    GENERIC, VIDEO
}
