/*
 * A plain holder for a free-pass frame's ad product code.
 */
package com.lorrera.sdk.models.freepass;

public class MWFreePassFrameDataModel {
    public String advrtsPrdtCode;
}
