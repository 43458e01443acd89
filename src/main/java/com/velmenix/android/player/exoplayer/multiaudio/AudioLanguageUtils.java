/*
 * Converts between two-letter ISO 639-1 codes, three-letter terminological ISO 639-2 codes and
 * their bibliographic variants, and uses these conversions to title and pick audio tracks. Two
 * static tables are built at class load: a fixed bibliographic-to-terminological table and a
 * three-letter-to-two-letter table derived from the JVM's Locale data. The title setters walk a
 * list of AudioTrack objects, turn each code into a capitalized name given in that language, add
 * distinguishing info where names clash, and append numeric suffixes so titles do not repeat.
 * convertDefaultAudioLanguage resolves a preferred language against the tracks' own codes in any
 * of the three spellings.
 */
package com.velmenix.android.player.exoplayer.multiaudio;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AudioLanguageUtils {
    private static final String TAG = AudioLanguageUtils.class.getSimpleName();

    // Maps ISO 639-2 bibliographic language codes to their terminological counterparts.
    private static final Map<String, String> BIBLIOGRAPHIC_LANGUAGES_CODES = createBibliographicLanguageCodesMap();
    private static final String[] ISO_639_1_LANGUAGE_CODES = Locale.getISOLanguages();
    /**
     * Filled by the static block below, which runs after this field is set because static
     * initializers execute in textual order; keys are three-letter codes and values two-letter
     * ones.
     */
    private static final Map<String, String> ISO_639_2_LANGUAGE_CODES = new HashMap<>(ISO_639_1_LANGUAGE_CODES.length);

    private static final int ISO_639_1_CODE_LENGTH = 2;

    private static final int ISO_639_2_CODE_LENGTH = 3;

    private static final String UNDEFINED_LANGUAGE_CODE = "und";

    private static final String UNDEFINED_LANGUAGE = "Undefined language";

    static {
        // Keys come from Locale.getISO3Language, so Locale "de" gives key "deu"; the table knows
        // terminological codes only, and a bibliographic code such as "ger" is not a key.
        for (String code : ISO_639_1_LANGUAGE_CODES) {
            Locale locale = new Locale(code);
            ISO_639_2_LANGUAGE_CODES.put(locale.getISO3Language(), code);
        }
    }

    /**
     * Unknown codes, including two-letter input and bibliographic codes, are returned unchanged.
     */
    public static String convertToISO1Code(String language) {
        return ISO_639_2_LANGUAGE_CODES.containsKey(language) ? ISO_639_2_LANGUAGE_CODES.get(language) : language;
    }

    /**
     * Reverse lookup by a linear scan over the table values; returns the input unchanged when no
     * three-letter code maps to it.
     */
    public static String convertToISO2Code(String language) {
        for (String audioTrackName : ISO_639_2_LANGUAGE_CODES.keySet()) {
            if (ISO_639_2_LANGUAGE_CODES.get(audioTrackName).equals(language)) {
                return audioTrackName;
            }
        }
        return language;
    }

    /**
     * Returns an empty string rather than UNDEFINED_LANGUAGE for null or "und", so HLS titling can
     * detect a missing name and fall back to the track's additional info.
     */
    private static String getAudioTrackLanguage(String audioTrackLanguageCode) {
        return audioTrackLanguageCode == null || audioTrackLanguageCode.equals(UNDEFINED_LANGUAGE_CODE)
                ? ""
                : getLanguageByCode(audioTrackLanguageCode);
    }

    private static String getLanguageByCode(String audioTrackLanguageCode) {
        String language = UNDEFINED_LANGUAGE;
        if (audioTrackLanguageCode != null && !audioTrackLanguageCode.equals(UNDEFINED_LANGUAGE_CODE)) {
            // Bibliographic codes are mapped to terminological ones first, so "ger" becomes "deu"
            // before the Locale is built.
            audioTrackLanguageCode = getTerminologicalLanguageCode(audioTrackLanguageCode);
            Locale locale = new Locale(audioTrackLanguageCode);
            // the language name is given in the language itself
            language = locale.getDisplayLanguage(locale);
        }

        return language;
    }

    public static String getTerminologicalLanguageCode(String languageCode) {
        return BIBLIOGRAPHIC_LANGUAGES_CODES.containsKey(languageCode) ? BIBLIOGRAPHIC_LANGUAGES_CODES.get(languageCode) : languageCode;
    }

    /**
     * Unlike convertToISO2Code this returns null, not the input, when nothing matches; callers
     * only compare track codes against the result, so a null never matches.
     */
    public static String getBibliographicLanguageCode(String languageCode) {
        for (String audioTrackName : BIBLIOGRAPHIC_LANGUAGES_CODES.keySet()) {
            if (BIBLIOGRAPHIC_LANGUAGES_CODES.get(audioTrackName).equals(languageCode)) {
                return audioTrackName;
            }
        }
        return null;
    }

    /**
     * Tries the original title, then the original plus " 1", " 2" and so on, each built from the
     * original; with "Deutsch" and "Deutsch 1" already taken the result is "Deutsch 2". The track
     * being titled is in the list too, so its own current title counts as taken.
     */
    private static String getUniqueTitle(List<AudioTrack> audioTracks, String originTitle) {
        String title = originTitle;
        int idx = 1;

        while (hasAudioTitle(audioTracks, title)) {
            title = originTitle + " " + idx;
            idx++;
        }

        return title;
    }

    private static boolean hasAudioTitle(List<AudioTrack> audioTracks, String title) {
        for (AudioTrack track : audioTracks) {
            String trackTitle = track.getTrackTitle();
            // Tracks with a null or empty title never block a candidate.
            if (trackTitle != null && !trackTitle.isEmpty() && trackTitle.equals(title)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the code as spelled by the first track, in list order, whose language matches the
     * preference in any spelling, or an empty string for a null or empty preference or no match.
     * Trace for "ger": length 3 keeps language "ger"; the bibliographic lookup gives null; the
     * terminological code is "deu"; the ISO 639-1 form of "deu" is "de"; a track tagged "deu" then
     * returns "deu", and one tagged "de" returns "de".
     */
    public static String convertDefaultAudioLanguage(List<AudioTrack> audioTracks, String defaultLanguage) {
        if (defaultLanguage == null || defaultLanguage.isEmpty()) {
            return "";
        } else {
            String language = defaultLanguage;
            int defaultLanguageLength = defaultLanguage.length();
            // Input that is not three letters, such as "de", is first turned into its
            // terminological three-letter form, "deu".
            if (defaultLanguageLength != ISO_639_2_CODE_LENGTH) {
                language = convertToISO2Code(defaultLanguage);
            }
            String bibliographicLanguage = getBibliographicLanguageCode(language);
            String terminologicalLanguage = getTerminologicalLanguageCode(language);
            String iso1CodeLanguage = defaultLanguage;
            // A two-letter preference is used as is; otherwise the two-letter form is taken from
            // the terminological code, because the ISO table has no bibliographic keys.
            if (defaultLanguageLength != ISO_639_1_CODE_LENGTH) {
                iso1CodeLanguage = convertToISO1Code(terminologicalLanguage);
            }
            for (AudioTrack audioTrack : audioTracks) {
                String audioTrackLanguage = audioTrack.getLanguage();
                if (audioTrackLanguage != null && !audioTrackLanguage.isEmpty()) {
                    int audioTrackLanguageLength = audioTrackLanguage.length();
                    // Every spelling is checked for one track before the next, so an earlier track
                    // matching in another spelling wins over a later exact match.
                    if (audioTrackLanguage.equals(defaultLanguage)) {
                        return defaultLanguage;
                    } else if (audioTrackLanguageLength == ISO_639_1_CODE_LENGTH) {
                        if (audioTrackLanguage.equals(iso1CodeLanguage)) {
                            return iso1CodeLanguage;
                        }
                    } else if (audioTrackLanguageLength == ISO_639_2_CODE_LENGTH) {
                        if (audioTrackLanguage.equals(language)) {
                            return language;
                        } else if (audioTrackLanguage.equals(bibliographicLanguage)) {
                            return bibliographicLanguage;
                        } else if (audioTrackLanguage.equals(terminologicalLanguage)) {
                            return terminologicalLanguage;
                        }
                    }
                }
            }

            return "";
        }
    }

    public static String getCapitalizedLanguageName(String name) {
        // Uppercases only the first character, and only for names longer than one character; empty
        // and one-character names are returned unchanged.
        return name.length() > 1 ? name.substring(0, 1).toUpperCase() + name.substring(1) : name;
    }

    /**
     * Titles are assigned in list order, so of two untitled tracks with the same language code,
     * the first gets the bare name and the second the name plus " 1".
     */
    public static void setDashAudioTrackTitles(List<AudioTrack> audioTracks) {
        for (AudioTrack audioTrack : audioTracks) {
            String audioTrackLanguageName = getLanguageByCode(audioTrack.getLanguage());
            String languageName = getCapitalizedLanguageName(audioTrackLanguageName);
            // Guards against an empty display name; null and "und" codes already yield
            // UNDEFINED_LANGUAGE from getLanguageByCode.
            if (languageName.isEmpty()) languageName = UNDEFINED_LANGUAGE;

            audioTrack.setTrackTitle(getUniqueTitle(audioTracks, languageName));
        }
    }

    /**
     * A language name carried by exactly one track is used alone, and a shared name gets the
     * track's additional info appended, so name N with infos "a" and "b" becomes "N a" and "N b".
     * A track without a name uses its info alone, or UNDEFINED_LANGUAGE when there is neither.
     */
    public static void setHlsAudioTrackTitles(List<AudioTrack> audioTracks) {
        for (AudioTrack audioTrack : audioTracks) {
            String audioTrackLanguage = audioTrack.getLanguage();
            String audioTrackInfo = audioTrack.getAdditionalInfo();
            String audioTrackLanguageName = getAudioTrackLanguage(audioTrackLanguage);
            String languageName = getCapitalizedLanguageName(audioTrackLanguageName);
            boolean isValidInfo = audioTrackInfo != null && !audioTrackInfo.isEmpty();
            // Uniqueness is tested on the uncapitalized name, the same form isLanguageUnique
            // computes for each track, so several tracks without a name count as a clash and are
            // told apart by their info.
            if (isLanguageUnique(audioTracks, audioTrackLanguageName)) {
                if (languageName.isEmpty()) languageName = UNDEFINED_LANGUAGE;
            } else {
                if (!languageName.isEmpty()) {
                    if (isValidInfo) languageName = languageName + " " + audioTrackInfo;
                } else {
                    languageName = isValidInfo ? audioTrackInfo : UNDEFINED_LANGUAGE;
                }
            }

            audioTrack.setTrackTitle(getUniqueTitle(audioTracks, languageName));
        }
    }

    /**
     * Uses the DASH strategy, which ignores additional info.
     */
    public static void setDefaultAudioTrackTitles(List<AudioTrack> audioTracks) {
        setDashAudioTrackTitles(audioTracks);
    }

    private static boolean isLanguageUnique(List<AudioTrack> audioTracks, String language) {
        int count = 0;
        for (AudioTrack audioTrack : audioTracks) {
            String audioTrackLanguage = getAudioTrackLanguage(audioTrack.getLanguage());
            if (audioTrackLanguage != null && language != null && audioTrackLanguage.equals(language)) {
                ++count;
            }

        }

        // The name passed in comes from a track in the same list, so a count of exactly one means
        // only that track carries it.
        return count == 1;
    }

    /**
     * Keys are bibliographic ISO 639-2 codes and values the terminological codes that Locale uses;
     * the returned map is read-only.
     */
    private static Map<String, String> createBibliographicLanguageCodesMap() {
        Map<String, String> languagesCodesMap = new HashMap<>(20);
        languagesCodesMap.put("alb", "sqi");
        languagesCodesMap.put("arm", "hye");
        languagesCodesMap.put("baq", "eus");
        languagesCodesMap.put("tib", "bod");
        languagesCodesMap.put("bur", "mya");
        languagesCodesMap.put("cze", "ces");
        languagesCodesMap.put("chi", "zho");
        languagesCodesMap.put("wel", "cym");
        languagesCodesMap.put("ger", "deu");
        languagesCodesMap.put("dut", "nld");
        languagesCodesMap.put("gre", "ell");
        languagesCodesMap.put("per", "fas");
        languagesCodesMap.put("fre", "fra");
        languagesCodesMap.put("geo", "kat");
        languagesCodesMap.put("mac", "mkd");
        languagesCodesMap.put("mao", "mri");
        languagesCodesMap.put("may", "msa");
        languagesCodesMap.put("rum", "ron");
        languagesCodesMap.put("slo", "slk");
        languagesCodesMap.put("ice", "isl");

        return Collections.unmodifiableMap(languagesCodesMap);
    }
}
