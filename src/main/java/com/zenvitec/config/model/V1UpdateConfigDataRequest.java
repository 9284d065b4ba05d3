/*
 * Holds a request body that pairs an app id with config data, under the JSON keys app_id and
 * config_data. Fluent setters return the same object so calls can chain, while plain getters and
 * setters give bean-style access. Equality, hashing and the text form each use both fields.
 */
package com.zenvitec.config.model;

import com.zenvitec.config.ObjectUtil;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

public class V1UpdateConfigDataRequest {
    @SerializedName("app_id")
    private String appId = null;

    @SerializedName("config_data")
    private V1ConfigData configData = null;

    /**
     * Fluent form of setAppId. It returns this so that a chain such as new
     * V1UpdateConfigDataRequest().appId("a").configData(d) fills both fields in one expression.
     */
    public V1UpdateConfigDataRequest appId(String appId) {
        this.appId = appId;
        return this;
    }

     /**
     * Get appId
     * @return appId
     **/
    @ApiModelProperty(value = "")
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public V1UpdateConfigDataRequest configData(V1ConfigData configData) {
        this.configData = configData;
        return this;
    }

     /**
     * Get configData
     * @return configData
     **/
    @ApiModelProperty(value = "")
    public V1ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(V1ConfigData configData) {
        this.configData = configData;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is compared rather than using instanceof, so an instance of a subclass
        // never equals an instance of this class, even when their fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1UpdateConfigDataRequest request = (V1UpdateConfigDataRequest) o;
        // Both fields are compared pairwise through ObjectUtil.equals, so two requests are equal
        // only when the app ids match and the config data match.
        return ObjectUtil.equals(this.appId, request.appId) &&
                ObjectUtil.equals(this.configData, request.configData);
    }

    @Override
    public int hashCode() {
        // The hash is taken over the same two fields that equals compares, so objects that are
        // equal also give the same hash code.
        return ObjectUtil.hash(appId, configData);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1UpdateConfigDataRequest {\n");

        sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
        sb.append("    configData: ").append(toIndentedString(configData)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A field that is null prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Every newline is followed by four spaces, so nested text lines up under its field label.
        // For example, "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
