/*
 * Performs blocking GETs: builds the URL from basePath, path and the non-null query values, sends
 * every default header, and parses a 2xx body as JSON into the requested class with Gson. The
 * connection is disconnected after every call, whether it returned or threw.
 */
package com.zenvitec.config;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP client of the config service: a base path, default headers sent on every call, and JSON
 * bodies read with Gson. A failed connection or a non-2xx status throws IOException.
 */
public class ApiClient {
    private String basePath = "";
    /**
     * Insertion order is kept; adding a key again replaces its value.
     */
    private final Map<String, String> defaultHeaders = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaders.put(key, value);
        return this;
    }

    public <T> T get(String path, Map<String, String> query, Class<T> returnType) throws IOException {
        StringBuilder url = new StringBuilder(basePath).append(path);
        char separator = '?';
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // Null values are skipped, and the first written parameter takes '?', the rest '&'.
            // Example: app_id=a, unit_id=u, ifa=null gives path?app_id=a&unit_id=u. Values are
            // URL-encoded as UTF-8, and query must not be null.
            if (entry.getValue() == null) {
                continue;
            }
            url.append(separator).append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // 10-second connect and read timeouts; a timeout surfaces as an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream();
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty body.
                return gson.fromJson(reader, returnType);
            }
        } finally {
            connection.disconnect();
        }
    }
}
