/*
 * Holds a sort-list ad's JSON text unparsed, in a public field.
 */
package com.lorrera.sdk.loader;

/**
 * An ad the SDK draws itself, as the sort list's JSON.
 */
public class MMAdData {
    public String jsonData;

    public MMAdData(String jsonData) {
        this.jsonData = jsonData;
    }
}
