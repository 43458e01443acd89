/*
 * Builds one saveable item from an Item node by copying four child texts into public fields. The
 * class implements Serializable with a fixed version id, so a built item can be passed on as one
 * serialized value.
 */
package com.belravel.nba.mobile.wallpapers;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A file the user can preview and save (a wallpaper image, a ringtone): {@code <Item>} with Id,
 * Title, PreviewUrl (thumbnail or sound preview) and DownloadUrl (the file itself). Without a
 * preview the download is used as the preview.
 */
public class Downloadable implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String preview_url;
    public String download_url;

    public Downloadable(Node node) {
        id = node.getTextForChild("Id").trim();
        // Title is the only field kept untrimmed. Id and both URLs are trimmed, so whitespace
        // around them in the feed does not reach these fields.
        title = node.getTextForChild("Title");
        download_url = node.getTextForChild("DownloadUrl").trim();
        preview_url = node.getTextForChild("PreviewUrl").trim();
        // The fallback is checked after trimming, so a whitespace-only PreviewUrl also takes the
        // download URL.
        if (preview_url.isEmpty()) {
            preview_url = download_url;
        }
    }
}
