/*
 * A plain holder for a free-pass ad frame's code.
 */
package com.lorrera.sdk.models.freepass;

public class MWFreePassFrameModel {
    public String adFrameCode;
}
