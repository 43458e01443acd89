// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.captions;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

/** A caption track listed in a stream manifest. */
public class ManifestClosedCaption {

  private final String mLanguageCode;
  private String mUserFriendlyTitle;
  private final int mGroupIndex;
  private final int mTrackIndex;

  private ManifestClosedCaption(String languageCode, String userFriendlyTitle, int groupIndex,
      int trackIndex) {
    mLanguageCode = languageCode;
    mUserFriendlyTitle = userFriendlyTitle;
    mGroupIndex = groupIndex;
    mTrackIndex = trackIndex;
  }

  /** The track's language, or its format id when the language is not given. */
  public String getLanguageCode() {
    return mLanguageCode;
  }

  /** The language's display name, or "Unknown CC" when the language is not given. */
  public String getUserFriendlyTitle() {
    return mUserFriendlyTitle;
  }

  public void setUserFriendlyTitle(String userFriendlyTitle) {
    mUserFriendlyTitle = userFriendlyTitle;
  }

  public int getGroupIndex() {
    return mGroupIndex;
  }

  public int getTrackIndex() {
    return mTrackIndex;
  }

  public static class Builder {

    private Format mFormat;
    private int mGroupIndex;
    private int mTrackIndex;

    public Builder setFormat(Format format) {
      mFormat = format;
      return this;
    }

    public Builder setGroupIndex(int groupIndex) {
      mGroupIndex = groupIndex;
      return this;
    }

    public Builder setTrackIndex(int trackIndex) {
      mTrackIndex = trackIndex;
      return this;
    }

    /** Null without a format, or when the track has neither a language nor an id. */
    public ManifestClosedCaption build() {
      if (mFormat == null) {
        return null;
      }
      String language = mFormat.language;
      String code = language != null ? language : mFormat.id;
      if (code == null) {
        return null;
      }
      String title = language != null ? new Locale(language).getDisplayLanguage() : "Unknown CC";
      return new ManifestClosedCaption(code, title, mGroupIndex, mTrackIndex);
    }
  }
}
