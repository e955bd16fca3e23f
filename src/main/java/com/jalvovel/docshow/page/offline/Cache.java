/*
 * Stores HTTP responses for offline use. put reads the whole body, writes it in the background to
 * a file named by the MD5 of the URL, and only then adds an EntityHttpCache record; get looks the
 * record up by URL and rebuilds a Response through response(). folderTotalSize tracks disk use: it
 * is measured from the directory on the first size check and afterwards adjusted as files are
 * saved or evicted. ensureCacheSize runs at the start of every put and trims old or image bodies
 * once the tracked size exceeds maxSize.
 */
package com.jalvovel.docshow.page.offline;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.OkHttpHelper;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okio.ByteString;
import okio.Okio;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.CacheStrategy;
import okhttp3.internal.io.FileSystem;

/**
 * Caches HTTP responses: metadata in the HTTP cache database, bodies as files in {@code directory}.
 */
@Instrumented
public final class Cache {

    private File directory;
    private long maxSize = 0;
    /**
     * -1 means not yet measured; initCacheFilesSizeIfNeed fills it in once, and after that only
     * saves and evictions change it.
     */
    private long folderTotalSize = -1;
    int writeSuccessCount;
    int writeAbortCount;


    public Cache(File directory, long maxSize) {
        this( directory, maxSize, FileSystem.SYSTEM );
    }

    private void ensureCacheSize() {
        initCacheFilesSizeIfNeed();

        if ( folderTotalSize > maxSize ) {
            IHttpCacheDao dao = CacheDBManager.getDB().httpCacheDao();
            EntityHttpCache[] list = dao.getAll();

            for ( int i = 0; i < list.length; i++ ) {
                // Age is the absolute gap from now, so timestamps in the future count as well;
                // 15*24*60*60*1000 is 1,296,000,000 ms, which fits in an int.
                boolean overExpireTime = Math.abs(list[i].getReceivedResponseMillis() - System.currentTimeMillis()) > 15*24*60*60*1000;/*缓存过了半个月了*/
                boolean contentTypeNeedClear = list[i].getContentType() != null && list[i].getContentType().contains("image");

                // Only the body file is removed and the database row stays; get then returns null
                // for that row because it checks that the file exists.
                if(overExpireTime ||contentTypeNeedClear) {
                    File bodyFile = new File( getBodyFilePath( list[i] ) );
                    long fileSize = bodyFile.length();
                    FileSystemHelper.deleteFile( bodyFile );
                    folderTotalSize -= fileSize;

                    // Example: with maxSize at 100 MB and 120 MB tracked, eligible files are
                    // deleted until 50 MB or less remains; if eligible files run out first, the
                    // loop ends above that.
                    if ( folderTotalSize <= maxSize / 2 ) //空间是预留空间的一半 停止清理
                        break;
                }
            }
        }
    }

    private String getBodyFilePath(EntityHttpCache cache){
       // The file name comes only from the URL via key, not from the record's body-file field, so
       // records with the same URL share one file.
       return directory.getAbsolutePath() + File.separator + key( HttpUrl.get(cache.getUrl()) );
    }
    /**
     * Headers are stored as a flat JSON string array that response() turns back into Headers.
     */
    private EntityHttpCache getRecord( Response response ) {
        EntityHttpCache entityHttpCache = new EntityHttpCache();
        entityHttpCache.setUrl( response.request().url().toString() );
        entityHttpCache.setCode( response.code() );
        entityHttpCache.setMessage( response.message() );
        entityHttpCache.setProtocol( response.protocol().toString() );
        entityHttpCache.setReceivedResponseMillis( response.receivedResponseAtMillis() );
        entityHttpCache.setSentRequestMillis( response.sentRequestAtMillis() );
        entityHttpCache.setRequestMethod( response.request().method() );
        entityHttpCache.setResponseHeadersJson( GSonUtils.toStr(toNameAndValues( response.headers() )) );
        entityHttpCache.setVaryHeadersJson( GSonUtils.toStr( toNameAndValues( response.headers() )) );

        entityHttpCache.setContentType(response.header("Content-Type"));

        entityHttpCache.setBodyFile( UUID.randomUUID().toString() );
        return entityHttpCache;
    }

    private void initCacheFilesSizeIfNeed() {
        if ( folderTotalSize >= 0 ) {
            return;
        }

        // Counts the directory entry itself plus each direct child; subdirectories are not
        // descended into.
        File[] files = directory.listFiles();
        long totalSize = 0;
        totalSize += directory.length();
        for ( int i = 0; i < files.length; i++ ) {
            totalSize += files[i].length();
        }

        folderTotalSize = totalSize;
    }

    /**
     * Create a cache of at most {@code maxSize} bytes in {@code directory}.
     */
    Cache( File directory, long maxSize, FileSystem fileSystem ) {
        this.directory = directory;
        this.maxSize = maxSize;
        FileSystemHelper.ensureFolderExist( directory );
    }


    public long maxSize() {
        return 0;
    }

    public void initialize() throws IOException {

    }


    public void delete() throws IOException {

    }

    /**
     * Returns true if {@code method} requires that we remove any cached responses for the identical
     * URI.
     */
    public static boolean invalidatesCache(String method) {
        // The comparison is case-sensitive, so "put" would not match.
        if ( method.equals( "PATCH" ) || method.equals( "PUT" ) || method.equals( "DELETE" )
                || method.equals( "MOVE" ) ) {   // Spec tolerance.
            return true;
        }
        return false;
    }



    public static String key( HttpUrl url ) {
        // Gives a 32-character lowercase hex MD5 of the full URL string, query included.
        return ByteString.encodeUtf8( url.toString() ).md5().hex();
    }

    private InputStream readBodyFromFile(EntityHttpCache cache ) throws IOException {
        String filePath = getBodyFilePath(cache);
        if(FileSystemHelper.isPathExist(filePath)){
            return new FileInputStream(new File(filePath));
        }else{
            return null;
        }
    }

    private long readBodySize(EntityHttpCache cache ) throws IOException {
        String filePath = getBodyFilePath(cache);
        if(FileSystemHelper.isPathExist(filePath)){
            return new File(filePath).length();
        }else{
            return 0;
        }
    }

    private boolean saveBodyToFile( byte[] bodyData,EntityHttpCache cache ) throws IOException {
        String filePath = getBodyFilePath(cache);

        // The body is written in full to a timestamp-suffixed path first and only appears under
        // the final path through the rename.
        String saveFilePath = filePath +System.currentTimeMillis();
        try {
            FileSystemHelper.saveInputStreamToFile(new ByteArrayInputStream(bodyData),saveFilePath);
            File saveFile = new File(saveFilePath);
            long bodySize = saveFile.length();
            File bodyFile = new File(filePath);
            // On a failed rename the size is not counted, and the false result keeps the caller
            // from adding the database record.
            if(!saveFile.renameTo(bodyFile)){
               return false;
            }
            folderTotalSize += bodySize;
        }finally {
            // Runs on every path; after a successful rename the temporary path no longer exists,
            // so this only clears leftovers.
            FileSystemHelper.deleteFile(saveFilePath);
        }
        return true;
    }

    /**
     * Produces the alternating name, value array that Headers.of expects; Headers.get returns the
     * last value, so a header repeated with different values keeps only its last one.
     */
    private String[] toNameAndValues( Headers headers ) {
        List< String > result = new ArrayList<>();
        for ( String name : headers.names() ) {
            result.add( name );
            result.add( headers.get( name ) );
        }
        return result.toArray( new String[result.size()] );
    }

    synchronized void trackConditionalCacheHit() {
    }

    synchronized void trackResponse( CacheStrategy cacheStrategy ) {
        if ( cacheStrategy.getNetworkRequest() == null ) {
            cacheStrategy.getCacheResponse();
        }

    }

    void update( Response cached, Response network ) {
        EntityHttpCache oldCache = CacheDBManager.getDB().httpCacheDao().get( cached.request().url().toString() );
        EntityHttpCache newCache = getRecord( network );
        // The body file stays the same and only the metadata is taken from the network response;
        // the old record must exist, because its body-file name is read from it directly.
        newCache.setBodyFile( oldCache.getBodyFile() );

        CacheDBManager.getDB().httpCacheDao().add( newCache);
    }


    void remove( Request request ) throws IOException {

    }

    public Response response(EntityHttpCache cache) throws IOException {
        Headers responseHeaders = Headers.of( GSonUtils.toJavaObject( cache.getResponseHeadersJson(),String[].class ) );
        Headers varyHeaders = Headers.of( GSonUtils.toJavaObject( cache.getVaryHeadersJson() , String[].class) );
        long len = readBodySize( cache );
        boolean isPostRequest = "POST".equals( cache.getRequestMethod() );
        // OkHttp rejects a POST without a body, so an empty JSON body is supplied; the original
        // request body is not stored.
        RequestBody requestBody = isPostRequest ? RequestBody.create( OkHttpHelper.MediaType_JSON_UTF8, "" ) : null;
        Request cacheRequest = OkHttp3Instrumentation.build(new Request.Builder()
                .url( cache.getUrl() )
                .method( cache.getRequestMethod(), requestBody )
                .headers( varyHeaders ));

        String contentType = responseHeaders.get( "Content-Type" );
        MediaType mediaType = null;
        if ( contentType != null ) {
            mediaType = MediaType.get( contentType );
        }

        // The stream opened here is handed to the response body, which reads from it afterwards;
        // when the file is gone the response has no body.
        InputStream inputStream = readBodyFromFile( cache );

        Response cacheResponse = OkHttp3Instrumentation.body(new Response.Builder()
                .request( cacheRequest )
                .protocol( Protocol.get( cache.getProtocol() ) )
                .code( cache.getCode() )
                .message( cache.getMessage() )
                .headers( responseHeaders ),inputStream!=null? ResponseBody.create( mediaType, len, Okio.buffer( Okio.source( inputStream ) ) ):null)
                .sentRequestAtMillis( cache.getSentRequestMillis() )
                .receivedResponseAtMillis( cache.getReceivedResponseMillis() )
                .build();

        return cacheResponse;
    }

    Response get( Request request ) {
        EntityHttpCache cache = CacheDBManager.getDB().httpCacheDao().get( request.url().toString() );
        // Lookup is by URL string alone, so the request method and headers do not affect which
        // record is returned.
        if ( cache == null || !FileSystemHelper.isPathExist( getBodyFilePath( cache ) ) ) {
            return null;
        }

        Response response = null;
        try {
            response = response( cache );
        } catch ( IOException e ) {
            e.printStackTrace();
        }

        return response;
    }

    Response put( Response resp ) {
        try {
            // Failures while trimming are logged and never stop the put.
            ensureCacheSize();
        }catch (Throwable throwable){
            SMLog.e("H5Cache",throwable,"ensureCacheSize error");
        }

        String requestMethod = resp.request().method();
        // PATCH, PUT, DELETE and MOVE responses are not cached and return null.
        if ( invalidatesCache( resp.request().method() ) ) {
            try {
                remove( resp.request() );
            } catch ( IOException e ) {
            }
            return null;
        } else if ( !requestMethod.equals( "GET" ) && !requestMethod.equals( "OPTIONS" ) && !requestMethod.equals( "POST" ) ) {

            // Methods other than GET, OPTIONS and POST also return null without being cached.
            return null;
        }  else {
            final EntityHttpCache entity = getRecord( resp );
            
            final byte[] bodyBytesToSave;
            try {
                // Reading the bytes consumes the original body, which is why a new response is
                // built from the same bytes at the end; the whole body is held in memory.
                bodyBytesToSave = resp.body().bytes();
                // the body is written to disk in the background; the response is rebuilt from the bytes below
                Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The record is added only after the file is in place, and write
                            // failures are dropped silently; a get right after put can miss until
                            // this task finishes.
                            if (saveBodyToFile(bodyBytesToSave, entity)) {
                                CacheDBManager.getDB().httpCacheDao().add(entity);
                            }
                        } catch (IOException e) {
                        }
                    }
                });
               
            } catch (IOException e) {
                return null;
            }

            String contentType = resp.header("Content-Type");
            MediaType mediaType = contentType != null?MediaType.get(contentType):null;
            if(bodyBytesToSave==null) return null;
            // The returned response keeps the original status and headers with a fresh body over
            // the saved bytes, so the caller can still read it.
            return OkHttp3Instrumentation.body(resp.newBuilder(), ResponseBody.create(mediaType,bodyBytesToSave)).build();
        }
    }

}
