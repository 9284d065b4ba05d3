/*
 * Volley GET request that appends a caller-supplied query to a fixed search URL. It passes the
 * response body to the given listener and logs any failure under the tag Test.
 */
package com.rentarex;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class TodayFortuneRequest extends StringRequest {

    final static private String URL = "https://m.search.naver.com/search.naver?query=";

    public TodayFortuneRequest(String strQuery,Response.Listener<String> listener) {
        super(Method.GET, URL + strQuery, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Test","error612: " + error);
            }
        });
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Sends this single Content-Type header with every request; the anonymous HashMap subclass
        // fills it in its instance initializer.
        return new HashMap<String, String>() {{
            put("Content-Type","application/form-data");
        }};
    }
}
