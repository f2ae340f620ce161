// Stand-in for the NetEase IM SDK (not served): an image message's picture (a sent local file keeps its file URL).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

public class ImageAttachment implements MsgAttachment {
    private final String url;
    private final int width, height;

    public ImageAttachment(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() { return url; }

    public String getThumbUrl() { return url; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("url", url).put("w", width).put("h", height).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
