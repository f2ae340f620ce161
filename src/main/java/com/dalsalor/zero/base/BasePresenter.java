package com.dalsalor.zero.base;

import com.dalsalor.zero.app.BTApp;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds request params: every request carries the default params besides its own.
 */
public class BasePresenter {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Gson GSON = new Gson();

    /** The params every request carries. */
    private static Map<String, Object> defaultParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", BTApp.version);
        return params;
    }

    /** The query map of a GET: the default params and the given ones. */
    public static Map<String, Object> setGetParams(Map<String, Object> map) {
        Map<String, Object> params = defaultParams();
        params.putAll(map);
        return params;
    }

    /** The JSON body of a POST: the default params and the given ones. */
    public static RequestBody setPostParams(Map<String, Object> map) {
        return RequestBody.create(JSON, GSON.toJson(setGetParams(map)));
    }

    /** As setPostParams, with each text value URL-encoded (UTF-8). */
    public static RequestBody setPostParams_encode(Map<String, Object> map) {
        Map<String, Object> params = setGetParams(map);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                try {
                    entry.setValue(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return RequestBody.create(JSON, GSON.toJson(params));
    }

    /** A multipart form of the image files at the given paths, with the upload type and the default params. */
    public static RequestBody uploadImageBody(List<String> paths, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : defaultParams().entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        builder.addFormDataPart("type", String.valueOf(type));
        for (String path : paths) {
            File file = new File(path);
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return builder.build();
    }
}
