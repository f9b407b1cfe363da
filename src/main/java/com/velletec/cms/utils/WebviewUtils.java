/*
 * Extracts image URLs from HTML, and wraps HTML fragments in a page that scales images to the
 * WebView width.
 */
package com.velletec.cms.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML helpers for rich-text content shown in WebViews.
 */
public class WebviewUtils {
    /**
     * Captures the quoted src value of each img tag in any letter case: for <IMG class="a"
     * src='x.png'>, group 1 is x.png. Unquoted src values are not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    public static String[] returnImageUrlsFromHtml(String html) {
        // Null or empty input returns null, while HTML with no images returns an empty array.
        if (TextUtils.isEmpty(html)) return null;
        List<String> urls = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls.toArray(new String[0]);
    }

    // Wraps the content so that its images fit the screen width.
    public static String setWebVIewImage(String content) {
        // Null content yields a page with an empty body.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }
}
