package com.velmenix.android.player.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * {@link DataSourceFactory} that creates {@link DefaultDataSourceFactory} instances from the ExoPlayer library
 */
public class ExoDataSourceFactory implements DataSourceFactory {
  private final Context context;
  private final TransferListener<? super DataSource> listener;
  private final DataSource.Factory baseDataSourceFactory;

  /**
   * @param context            the context; its application context is kept
   * @param userAgent          the User-Agent string to be used by default network {@link DataSource}s
   *                           created by the factory
   */
  public ExoDataSourceFactory(Context context, String userAgent) {
    // With a null listener, no transfers are reported and getBandwidthMeter returns null.
    this(context, userAgent, null);
  }

  /**
   * @param context            the context; its application context is kept
   * @param userAgent          the User-Agent string to be used for HTTP {@link DataSource}s
   *                           created by the factory
   * @param listener           the {@link TransferListener} that will be used to listen to transfers
   *                           from HTTP {@link DataSource}s created by the factory
   */
  public ExoDataSourceFactory(Context context, String userAgent,
                              TransferListener<? super DataSource> listener) {
    // The same listener goes both to the HTTP factory and to the DefaultDataSourceFactory built
    // later, so both report transfers to it.
    this(context, listener, new DefaultHttpDataSourceFactory(userAgent, listener));
  }

  /**
   * @param context            the context; its application context is kept
   * @param listener           the {@link TransferListener} that will be used to listen to transfers
   *                           from {@link DataSource}s created by the factory
   * @param baseDataSourceFactory the base DataSource.Factory passed to the created
   *                           {@link DefaultDataSourceFactory}
   */
  public ExoDataSourceFactory(Context context, TransferListener<? super DataSource> listener,
                              DataSource.Factory baseDataSourceFactory) {
    // Keeping only the application context avoids holding a short-lived context such as an
    // Activity. A null context throws here.
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.baseDataSourceFactory = baseDataSourceFactory;
  }

  @Override
  public TransferListener<? super DataSource> getBandwidthMeter() {
    return listener;
  }

  @Override
  public DataSource.Factory createDataSourceFactory() {
    // Each call builds a new factory, but every one shares the same context, listener and base
    // factory.
    return new DefaultDataSourceFactory(context, listener, baseDataSourceFactory);
  }
}
