// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A video: its properties ("id", "name", "duration" in ms...) and its sources by delivery type. */
public class Video {

  private final Map<String, Object> mProperties;
  private final Map<DeliveryType, SourceCollection> mSourceCollections;

  public Video(Map<String, Object> properties,
      Map<DeliveryType, SourceCollection> sourceCollections) {
    mProperties = properties;
    mSourceCollections = sourceCollections;
  }

  /** A video with one source and no other properties. */
  public static Video createVideo(String url, DeliveryType deliveryType) {
    Set<Source> sources = new LinkedHashSet<>();
    sources.add(new Source(url));
    Map<DeliveryType, SourceCollection> collections = new HashMap<>();
    collections.put(deliveryType, new SourceCollection(sources));
    return new Video(new HashMap<>(), collections);
  }

  public Map<String, Object> getProperties() {
    return mProperties;
  }

  public Map<DeliveryType, SourceCollection> getSourceCollections() {
    return mSourceCollections;
  }

  public String getId() {
    Object id = mProperties.get("id");
    return id != null ? id.toString() : null;
  }

  public String getName() {
    Object name = mProperties.get("name");
    return name != null ? name.toString() : null;
  }

  /** In milliseconds; 0 when not known. */
  public int getDuration() {
    return (int) getDurationLong();
  }

  /** In milliseconds; 0 when not known. */
  public long getDurationLong() {
    Object duration = mProperties.get("duration");
    return duration instanceof Number ? ((Number) duration).longValue() : 0;
  }
}
