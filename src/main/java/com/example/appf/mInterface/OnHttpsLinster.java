package com.example.appf.mInterface;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

/**
 * Callbacks of HttpsClient.request. All of them run on the main thread; a response is handed to
 * getString, getInputstream and getBody in turn.
 */
public interface OnHttpsLinster {
    void getString(String mString);

    void getInputstream(InputStream mInputStream);

    void getBody(ResponseBody responseBody);

    void onFailure(Request request, IOException e);
}
