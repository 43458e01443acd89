/*
 * Contract for supplying an ExoPlayer DataSource.Factory together with the transfer listener that
 * serves as its bandwidth meter.
 */
package com.velmenix.android.player.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public interface DataSourceFactory {

  TransferListener<? super DataSource> getBandwidthMeter();

  DataSource.Factory createDataSourceFactory();
}
