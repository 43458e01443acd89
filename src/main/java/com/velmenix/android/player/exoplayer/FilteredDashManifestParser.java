/*
 * Parses a DASH manifest with a plain DashManifestParser and, when keys are given, returns a copy
 * holding only those representations, so it can stand in wherever a ParsingLoadable.Parser of
 * DashManifest is expected.
 */
package com.velmenix.android.player.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.RepresentationKey;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** A wrapper around {@link DashManifestParser} that filters parsed manifests according to keys. */
public class FilteredDashManifestParser implements ParsingLoadable.Parser<DashManifest> {

    private final DashManifestParser wrapped;
    /**
     * May be null; ExoUtils.parseMpd passes its caller's key list straight through.
     */
    private final ArrayList<RepresentationKey> filter;

    public FilteredDashManifestParser(ArrayList<RepresentationKey> filter) {
        this.wrapped = new DashManifestParser();
        this.filter = filter;
    }

    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        DashManifest manifest = wrapped.parse(uri, inputStream);
        // A null filter skips copying and returns the full parsed manifest.
        return filter != null ? manifest.copy(filter) : manifest;
    }

}
