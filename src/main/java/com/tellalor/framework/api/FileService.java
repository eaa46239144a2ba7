/*
 * Declares a Retrofit HEAD request that sends a JSON content-type header and types its result as a
 * String.
 */
package com.tellalor.framework.api;

import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;

public interface FileService {

    @Headers({"Content-Type: application/json; charset=UTF-8"})
    @HEAD
    Call<String> getContentInfo();
}
