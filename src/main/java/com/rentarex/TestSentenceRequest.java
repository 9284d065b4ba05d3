/*
 * Volley string request that fetches one fixed endpoint by GET and passes the response body to the
 * caller's listener.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class TestSentenceRequest extends StringRequest {

    final static private String URL = "https://sakinorva.net/functions";

    public TestSentenceRequest(Response.Listener<String> listener) {
        super(Method.GET, URL, listener, null);
    }

}
