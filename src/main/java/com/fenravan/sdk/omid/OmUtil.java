/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenravan.sdk.omid;

public final class OmUtil {
}
