package com.lorrera.sdk.models;

/**
 * The category a host app may set on a banner; the waterfall is the same for every category.
 */
public class LorreraAdCategoryModel {
}
