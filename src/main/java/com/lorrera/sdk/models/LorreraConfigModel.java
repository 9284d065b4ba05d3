/*
 * A plain holder filled by LorreraConfigResponseModel.getConfigModel.
 */
package com.lorrera.sdk.models;

/**
 * A unit's settings; refreshInterval is in seconds.
 */
public class LorreraConfigModel {
    public int refreshInterval;
}
