/*
 * Parses a preview node into public fields that the preview screen can read without null checks.
 * Every string starts as "", social starts as an empty SocialShareData, and a null node keeps
 * those defaults with available false. The gameId goes to GameStatsData.
 */
package com.belravel.nba.mobile.gamestats.preview;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

/**
 * A game's preview article, read from the preview document: {@code <Available>}, {@code <Headline>},
 * {@code <Story>}, {@code <Date>}, {@code <ImageUrl>} and the {@code <Social>} share texts. Before
 * the article is written the document says it is not available and the texts are empty.
 */
public class PreviewData extends GameStatsData {

    private static final long serialVersionUID = 2071449380316508116L;

    /**
     * False by default, and stays false when the node is null.
     */
    public boolean available;
    public String headline = "";
    public String story = "";
    public String date = "";
    public String imageUrl = "";
    public SocialShareData social = new SocialShareData(null);

    public PreviewData(Node node, String gameId) {
        super(gameId);
        if (node == null) {
            return;
        }
        headline = node.getTextForChild("Headline");
        story = node.getTextForChild("Story");
        date = node.getTextForChild("Date");
        // Trimmed so that spaces or line breaks around the URL in the document are not part of it.
        imageUrl = node.getTextForChild("ImageUrl").trim();
        social = new SocialShareData(node.getChildWithName("Social"));
        // Without an explicit flag, a preview counts as available once it has a story.
        available = node.hasChildWithName("Available")
                ? node.getBooleanChildWithName("Available")
                : story.length() > 0;
    }
}
