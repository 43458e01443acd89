package com.velmenix.android.player.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.RepresentationKey;
import com.velmenix.android.util.DebugMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Utilities for working with dash manifests and representations in ExoPlayer
 */
public class ExoUtils {

  private static final String TAG = ExoUtils.class.getSimpleName();

  /**
   * Filters representations, periods and adaptation sets of a DASH manifest based on a target
   * bitrate. Non video content is included wholesale. Each selected key is also appended to
   * the CSV file in the cache directory.
   *
   * @param manifest The DASH manifest
   * @param targetBitrate The target bitrate
   * @param cacheDirectory The directory holding the CSV file of keys
   * @return The list of selected keys
   */
  public static ArrayList<RepresentationKey> listRepresentationKeys(DashManifest manifest,
      int targetBitrate, File cacheDirectory) {
    ArrayList<RepresentationKey> keys = new ArrayList<>();
    // For video adaptation sets keep only the representation closest to the target bitrate
    for (int p = 0; p < manifest.getPeriodCount(); p++) {
      Period period = manifest.getPeriod(p);
      for (int a = 0; a < period.adaptationSets.size(); a++) {
        AdaptationSet adaptationSet = period.adaptationSets.get(a);
        if (adaptationSet.type == C.TRACK_TYPE_VIDEO) {
          Representation bestRepresentation = null;
          // These indices are read only when bestRepresentation is set, so the zero defaults never
          // reach a key.
          int bestRepresentationPeriodIndex = 0;
          int bestRepresentationAdaptationSetIndex = 0;
          int bestRepresentationIndex = 0;
          // Search for the video representation which is the closest to target bitrate
          for (int r = 0; r < adaptationSet.representations.size(); r++) {
            Representation representation = adaptationSet.representations.get(r);
            // Strict less-than keeps the earlier representation on a tie. With a target of 1000,
            // bitrates 800 and 1200 both differ by 200, so the 800 one stays.
            if (bestRepresentation == null || (java.lang.Math.abs(targetBitrate
                - representation.format.bitrate) < java.lang.Math.abs(targetBitrate
                - bestRepresentation.format.bitrate))) {
              bestRepresentation = representation;
              bestRepresentationPeriodIndex = p;
              bestRepresentationAdaptationSetIndex = a;
              bestRepresentationIndex = r;
            }
          }
          // Null only when the video adaptation set has no representations; then nothing is added
          // or written.
          if (bestRepresentation != null) {
            RepresentationKey representationKey = new RepresentationKey(
                bestRepresentationPeriodIndex,
                bestRepresentationAdaptationSetIndex,
                bestRepresentationIndex);
            keys.add(representationKey);
            // The CSV gets lines in the same order as the returned list, one per key.
            writeRepresentationKeyToCSV(bestRepresentationPeriodIndex,
                bestRepresentationAdaptationSetIndex,
                bestRepresentationIndex, cacheDirectory);
          }
        } else {
          // Include all representations of non-video adaptation sets
          for (int r = 0; r < adaptationSet.representations.size(); r++) {
            RepresentationKey representationKey =
                new RepresentationKey(p, a, r );
            keys.add(representationKey);
            writeRepresentationKeyToCSV(p, a, r, cacheDirectory);
          }
        }
      }
    }
    return keys;
  }

  /**
   * Parses dash manifest from a local file, keeping only the given representations
   */
  public static DashManifest parseMpd(String mpdUrl,  File mpdFile, ArrayList<RepresentationKey> filterKeys) {
    DashManifest dashManifest = null;
    // A null filterKeys yields the whole parsed manifest.
    FilteredDashManifestParser dashManifestParser = new FilteredDashManifestParser(filterKeys);
    FileInputStream dashManifestFileInputStream = null;
    try {
      dashManifestFileInputStream = new FileInputStream(mpdFile);
      // On IOException the method returns null, so callers must handle a null manifest.
      dashManifest = dashManifestParser.parse(Uri.parse(mpdUrl), dashManifestFileInputStream);
      dashManifestFileInputStream.close();
    } catch (IOException ioException) {
      DebugMode.logE(TAG, "IOException error" + ioException.getLocalizedMessage(), ioException);
    } finally {
      // Runs even when parsing throws, so the stream is not left open.
      if (dashManifestFileInputStream != null) {
        try {
          dashManifestFileInputStream.close();
        } catch (IOException ioException) {
          DebugMode.logE(TAG, "IOException error" + ioException.getLocalizedMessage(), ioException);
        }
      }
    }
    return dashManifest;
  }

  /**
   * Parses dash manifest from a local file
   */
  public static DashManifest parseMpd(String mpdUrl,  File mpdFile) {
    DashManifest dashManifest = null;
    DashManifestParser dashManifestParser = new DashManifestParser();
    FileInputStream dashManifestFileInputStream = null;
    try {
      dashManifestFileInputStream = new FileInputStream(mpdFile);
      dashManifest = dashManifestParser.parse(Uri.parse(mpdUrl), dashManifestFileInputStream);
      dashManifestFileInputStream.close();
    } catch (IOException ioException) {
      DebugMode.logE(TAG, "IOException error" + ioException.getLocalizedMessage(), ioException);
    } finally {
      if (dashManifestFileInputStream != null) {
        try {
          dashManifestFileInputStream.close();
        } catch (IOException ioException) {
          DebugMode.logE(TAG, "IOException error" + ioException.getLocalizedMessage(), ioException);
        }
      }
    }
    return dashManifest;
  }

  /**
   * Appends a Representation Key to the CSV file in the cache directory
   */
  private static void writeRepresentationKeyToCSV(int periodIndex, int adaptationSetIndex, int representationIndex, File cacheDirectory) {
    FileWriter fileWriter = null;
    File keyFile = new File(cacheDirectory, "representationKeys.csv");
    try {
      // Append mode keeps earlier lines, so repeated calls accumulate keys from every call.
      fileWriter = new FileWriter(keyFile, true);
      // Each line is "period,adaptationSet,representation", e.g. "0,1,2", matching the split in
      // readRepresentationKeysFromFile.
      fileWriter.append(periodIndex + "," + adaptationSetIndex + "," + representationIndex + "\n");
      fileWriter.close();
    } catch (IOException e) {
      DebugMode.logE(TAG, "IOException error" + e.getLocalizedMessage(), e);
    } finally {
      if (fileWriter != null) {
        try {
          fileWriter.close();
        } catch (IOException e) {
          DebugMode.logE(TAG, "IOException error" + e.getLocalizedMessage(), e);
        }
      }
    }
  }

  /**
   * Reads representation Keys from CSV file
   *
   * @param csvFileName path of the CSV file
   * @return the keys read from the file
   */
  public static ArrayList<RepresentationKey> readRepresentationKeysFromFile(String csvFileName) {
    FileInputStream fileInputStream = null;
    ArrayList<RepresentationKey> representationKeys = new ArrayList<>();
    try {
      fileInputStream = new FileInputStream(csvFileName);
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
      String inputString = null;
      while ((inputString= bufferedReader.readLine()) != null) {
        // Each line must hold at least three comma-separated integers. Only IOException is caught,
        // so a short or non-numeric line lets a runtime exception escape.
        String[] singleRepresentationKey = inputString.split(",");
        RepresentationKey representationKey =
            new RepresentationKey(Integer.parseInt(singleRepresentationKey[0]),
                Integer.parseInt(singleRepresentationKey[1]),
                Integer.parseInt(singleRepresentationKey[2]));
        representationKeys.add(representationKey);
      }
      fileInputStream.close();
    } catch (IOException e) {
      DebugMode.logE(TAG, "Error in reading representation key from CSV file: " + e.getLocalizedMessage(), e);
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException e) {
          DebugMode.logE(TAG, "IOException error" + e.getLocalizedMessage(), e);
        }
      }
    }
    // A missing file yields an empty list. A read error partway through returns the keys read so
    // far.
    return representationKeys;
  }
}
