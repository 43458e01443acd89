/*
 * Parses one page of the social hub feed into posts with final fields, keeping only the posts
 * after the given position. The app id and the position are only stored alongside. All the work
 * happens in the constructor. A missing "posts" array leaves the list empty, and malformed JSON
 * throws.
 */
package com.belravel.nba.mobile.social.hub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The social hub feed (JSON): {@code {"posts": [{"id", "network", "author", "text", "url",
 * "imageUrl", "date"}, ...]}}, read for one app (appId) from a position in the feed (since, the
 * id of the last post already shown; "0" for the start). Posts come in feed order; posts at or
 * before {@code since} are left out.
 */
public class SocialHubData {

    public static class Post {
        public final String id;
        public final String network;
        public final String author;
        public final String text;
        public final String url;
        public final String imageUrl;
        public final String date;

        /**
         * Missing keys become empty strings rather than null.
         */
        Post(JSONObject json) {
            id = json.optString("id");
            network = json.optString("network");
            author = json.optString("author");
            text = json.optString("text");
            url = json.optString("url");
            imageUrl = json.optString("imageUrl");
            date = json.optString("date");
        }
    }

    public final String appId;
    public final String since;
    public final ArrayList<Post> posts = new ArrayList<>();

    public SocialHubData(String json, String since, String appId) throws JSONException {
        this.since = since;
        this.appId = appId;
        JSONArray array = new JSONObject(json).optJSONArray("posts");
        if (array == null) {
            return;
        }
        // With no position, or "0", every post is kept. Otherwise posts are skipped until the one
        // whose id equals since, and that post is dropped as well. For example, ids 5, 7, 9 with
        // since "7" keep only 9. If no id matches, nothing is kept.
        boolean afterSince = since == null || "0".equals(since);
        for (int i = 0; i < array.length(); i++) {
            Post post = new Post(array.getJSONObject(i));
            if (afterSince) {
                posts.add(post);
            } else if (post.id.equals(since)) {
                afterSince = true;
            }
        }
    }
}
