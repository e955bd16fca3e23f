/*
 * Builds ExoPlayer factories for media playback from one shared instance. buildDataSourceFactory
 * stacks a read-only cache over a default data source whose HTTP requests carry the current user's
 * auth headers. buildRendersFactory returns renderers with extension decoders switched off. The
 * cache, its database provider and its directory are created lazily on first use and then reused.
 */
package com.jalvovel.docshow.mediaplayer;

import android.content.Context;

import com.zenvovia.common.app.SeismicApp;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.auth.AuthHttpData;
import com.jalvovel.zenvovia.repository.auth.AuthManager;

import java.io.File;
import java.io.IOException;

public final class Exoplayer2SDK {
    private static Exoplayer2SDK instance = new Exoplayer2SDK();

    public static Exoplayer2SDK get() {
        return instance;
    }

    /**
     * Computed when the singleton is created at class load, so the application context must
     * already be available then.
     */
    private String userAgent = Util.getUserAgent(getAppContext(), "Seismic");
    private File downloadDirectory;
    private Cache downloadCache;
    private DatabaseProvider databaseProvider;

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    private static CacheDataSource.Factory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        // A null write sink makes the cache read-only: cached data is served from it, anything
        // else streams from upstream without being stored, and a cache read error falls back to
        // upstream.
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    private Context getAppContext() {
        return AppContext.instance();
    }

    public RenderersFactory buildRendersFactory(boolean preferExtensionDecoders) {
        // 0 is extension mode off; because useExtensionRenders returns false the mode always stays
        // off and preferExtensionDecoders has no effect.
        @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode = 0;
        if (useExtensionRenders()) {
            extensionRendererMode = preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        }
        return new DefaultRenderersFactory(getAppContext())
                .setExtensionRendererMode(extensionRendererMode);
    }

    private boolean useExtensionRenders() {
        return false;
    }

    public DataSource.Factory buildDataSourceFactory() {
        // Each call builds a fresh HTTP factory, so the auth headers reflect the user at the time
        // of the call.
        DefaultDataSource.Factory upstreamFactory =
                new DefaultDataSource.Factory(getAppContext(), buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        String userKey = getUserContext().getCredential().getUniqueKey();
        AuthHttpData authHttpData = null;
        try {
            // On IOException no auth data exists and the factory below sends requests with only
            // the user agent.
            authHttpData = AuthManager.getInstance().createAuthData(userKey);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DefaultHttpDataSource.Factory httpDatasourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
        if (authHttpData != null) {
            // These headers are sent as default properties on every request from data sources made
            // by this factory.
            httpDatasourceFactory.setDefaultRequestProperties(authHttpData.getHeaders());
        }
        return httpDatasourceFactory;
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(getAppContext());
        }
        return databaseProvider;
    }

    private UserContext getUserContext() {
        return SeismicApp.instance().getUserContext();
    }

    /**
     * Synchronized so only one SimpleCache is built, as the library allows one instance per cache
     * folder; NoOpCacheEvictor never evicts entries.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // External app storage can be unavailable and return null; the internal files
            // directory is then used.
            downloadDirectory = getAppContext().getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getAppContext().getFilesDir();
            }
        }
        return downloadDirectory;
    }
}
