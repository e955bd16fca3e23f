/*
 * Sets up and holds one process-wide HTTP stack: an OkHttp client and a Retrofit instance built
 * once from a Builder, plus fixed and per-request common headers and params that callers merge per
 * request. Requests made with the SMRequest.Builder factories become a Retrofit call on a generic
 * API interface, which is executed on the io scheduler, checked for HTTP failure and parsed by
 * response data type into ApiResultData. Auth failures lead to at most one token refresh through
 * IAuthManager per subscription, followed by a resubscribe; certificate path failures are recorded
 * per host. init (or create) must run first, because the Retrofit and client fields stay null
 * until then. Cancelling goes through LifecycleTransformer's shared disposable maps under its
 * lock.
 */
package com.jalvovel.zenvovia.network;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.cookie.CookieJarImpl;
import com.jalvovel.zenvovia.network.cookie.OldAuthCookie;
import com.jalvovel.zenvovia.network.cookie.store.MemoryCookieStore;
import com.jalvovel.zenvovia.network.cookie.store.SPCookieStore;
import com.jalvovel.zenvovia.network.interceptor.args.HeadersAssembler;
import com.jalvovel.zenvovia.network.interceptor.args.ParamsAssembler;
import com.jalvovel.zenvovia.network.interceptor.args.RequestArgsInterceptor;
import com.jalvovel.zenvovia.network.interceptor.retry.RetryInterceptor;
import com.jalvovel.zenvovia.network.lifecycle.LifecycleTransformer;
import com.jalvovel.zenvovia.network.model.ApiError;
import com.jalvovel.zenvovia.network.model.ApiResultData;
import com.jalvovel.zenvovia.network.model.EntityRESTApiError;
import com.jalvovel.zenvovia.network.model.HttpHeaders;
import com.jalvovel.zenvovia.network.model.HttpParams;
import com.jalvovel.zenvovia.network.model.NetServiceError;
import com.jalvovel.zenvovia.network.model.NuPitchWarningNoEmailException;
import com.jalvovel.zenvovia.network.model.OldAPiResultDeserializer;
import com.jalvovel.zenvovia.network.model.OldApiResult;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;

import androidx.collection.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

@Instrumented
public final class NetService {
  /**
   * Retrofit.Builder.build() fails without a base URL, so one is always set here; changeBaseUrl
   * can replace it later.
   */
  private static final String FAKE_BASE_URL = "https://quake.vendor.example";

  /**
   * Exposed only through getOldAuthCookie; nothing in this class reads it.
   */
  private final OldAuthCookie oldAuthCookie = new OldAuthCookie();
  /**
   * Keyed by the host of the failing request URL, so a later failure for the same host replaces
   * the earlier path; getErrorCertMap hands out copies.
   */
  private final HashMap<String, CertPath> errorCertMap = new HashMap<>();
  /**
   * Set in create and read only by the token refresh path in generateObservable.
   */
  private IAuthManager authManager;

  private Application mContext;
  private Retrofit mRetrofit;
  private OkHttpClient mOkHttpClient;
  private Gson mGSon;
  private HttpHeaders mCommonHeaders;
  private HttpParams mCommonParams;
  private HeadersAssembler mHeadersAssembler;
  private ParamsAssembler mParamsAssembler;
  /**
   * Checked and set only inside the synchronized init; calling create directly bypasses it and
   * rebuilds the client.
   */
  private static boolean initialized = false;

  public final static String CLIENT_TYPE = "Android";
  public final static String HEADER_CREDENTIAL_KEY = "SMHeaderUserCredentialKey";
  public final static String HEADER_NO_TIMEOUT = "SMHeaderNoTimeOut";
  public final static String HEADER_IGNORE_AUTH = "SMHeaderIgnoreAuth";
  public final static String HEADER_SERVICE_NAME = "SMHeaderServiceName";

  public static final int SESSION_EXPIRE_SECONDS = 86400;
  public static final int KEY_EXPIRE_SECONDS = 86400;

  public static NetService call() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The dev flag is read from preferences on every call, e.g. tenant "acme" gives
   * "acme.vendor.example" unless the dev tenant is enabled.
   */
  public static String hostForTenant(String tenantName) {
    if (NetworkPrefs.get().isUseDevTenant()) {
      return String.format("%s.vendor-dev.example", tenantName);
    } else {
      return String.format("%s.vendor.example", tenantName);
    }
  }

  /**
   * A second call returns at once, so the Builder and auth manager of any later call are ignored.
   */
  public static synchronized void init(IAuthManager authManager, Builder builder) {
    if (initialized) {
      return;
    }
    NetService.call().create(builder, authManager);

    initialized = true;
  }

  public void setHeadersAssembler(HeadersAssembler headersAssembler) {
    mHeadersAssembler = headersAssembler;
  }

  public void setParamsAssembler(ParamsAssembler paramsAssembler) {
    mParamsAssembler = paramsAssembler;
  }

  /**
   * When the Builder carries its own OkHttpClient, the logging, timeout, cookie, cache,
   * interceptor, retry and per-host settings below are all skipped.
   */
  public void create(NetService.Builder builder, IAuthManager authManager) {
    this.authManager = authManager;
    this.mContext = builder.context;
    this.mCommonHeaders = builder.commonHeaders;
    this.mCommonParams = builder.commonParams;
    this.mParamsAssembler = builder.paramsAssembler;
    this.mHeadersAssembler = builder.headersAssembler;

    if (builder.okHttpClient == null) {
      HttpLoggingInterceptor loggingInterceptor;
      if (builder.logger == null) {
        loggingInterceptor = new HttpLoggingInterceptor();
      } else {
        loggingInterceptor = new HttpLoggingInterceptor(builder.logger);
      }
      // A null level means NONE, so the logging interceptor is still installed but prints nothing.
      loggingInterceptor.setLevel(builder.logLevel == null ? HttpLoggingInterceptor.Level.NONE : builder.logLevel);

      // Application interceptors run in the order added, so the logger sees each request after
      // RequestArgsInterceptor has passed it on, and caller interceptors run after both.
      OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
              .retryOnConnectionFailure(builder.useOkClientRetry)
              .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
              .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
              .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
              .cookieJar(builder.cookieJar)
              .cache(new Cache(builder.cacheFolder, builder.maxCacheSize))
              .addInterceptor(new RequestArgsInterceptor())
              .addInterceptor(loggingInterceptor);

      // The default of -1 adds no RetryInterceptor, while 0 or more installs one with that count.
      if (builder.retryCount > -1) {
        okHttpBuilder.addInterceptor(new RetryInterceptor(builder.retryCount));
      }

      if (builder.interceptors != null) {
        for (Interceptor interceptor : builder.interceptors) {
          okHttpBuilder.addInterceptor(interceptor);
        }
      }

      mOkHttpClient = okHttpBuilder.build();

      // Set on the built client's dispatcher; -1 keeps OkHttp's default limit.
      if (builder.maxRequestsPerHost != -1) {
        mOkHttpClient.dispatcher().setMaxRequestsPerHost(builder.maxRequestsPerHost);
      }
    } else {
      mOkHttpClient = builder.okHttpClient;
    }

    // Used only by checkResponse and parseResponse; the Gson converter added at the end of create
    // makes its own default Gson, so the OldApiResult adapter does not apply to typed Retrofit
    // services.
    mGSon = new GsonBuilder()
            .registerTypeAdapter(OldApiResult.class, new OldAPiResultDeserializer())
            .serializeNulls()
            .create();
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.client(mOkHttpClient);
    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    retrofitBuilder.baseUrl(FAKE_BASE_URL);

    // Call adapter factories added here come after the default registered above, so the default is
    // consulted first; converter factories go before the Gson default, which accepts every type.
    if (builder.callFactories != null) {
      for (retrofit2.CallAdapter.Factory factory : builder.callFactories) {
        retrofitBuilder.addCallAdapterFactory(factory);
      }
    }
    if (builder.converterFactories != null) {
      for (Converter.Factory converterFactor : builder.converterFactories) {
        retrofitBuilder.addConverterFactory(converterFactor);
      }
    }
    // Registered last because it accepts any type and would shadow the caller converters
    // otherwise.
    retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    mRetrofit = retrofitBuilder.build();
  }

  /**
   * Synchronized with changeBaseUrl, so each proxy comes from a fully built Retrofit; proxies
   * already handed out keep the base URL they were created with.
   */
  public synchronized <T> T create(final Class<T> service) {
    return mRetrofit.create(service);
  }

  /**
   * Affects only services created after this call, including the RetrofitApi proxy that
   * generateCall builds for each request.
   */
  public synchronized void changeBaseUrl(String baseUrl) {
    mRetrofit = mRetrofit.newBuilder().baseUrl(baseUrl).build();
  }

  public OkHttpClient getOkHttpClient() {
    return mOkHttpClient;
  }

  public OldAuthCookie getOldAuthCookie() {
    return oldAuthCookie;
  }

  /**
   * Returns a fresh object each time, so callers may change it without touching the common set;
   * fixed headers are put first and the assembler's per-request headers after them.
   */
  public HttpHeaders getAllCommonHeaders(Request request) {
    HttpHeaders headers = new HttpHeaders();
    if (mCommonHeaders != null) {
      headers.put(mCommonHeaders);
    }
    if (mHeadersAssembler != null) {
      headers.put(mHeadersAssembler.getHttpHeaders(request));
    }
    return headers;
  }

  /**
   * Same merge order as getAllCommonHeaders: fixed params first, then those the assembler derives
   * from the request.
   */
  public HttpParams getAllCommonParams(Request request) {
    HttpParams params = new HttpParams();
    if (mCommonParams != null) {
      params.put(mCommonParams);
    }
    if (mParamsAssembler != null) {
      params.put(mParamsAssembler.getHttpParams(request));
    }
    return params;
  }

  /**
   * The method codes 1 GET, 2 POST, 3 PUT, 4 DELETE and 5 OPTIONS set by these factories are the
   * ones generateCall switches on.
   */
  public static SMRequest.Builder get() {
    return new SMRequest.Builder().method(1);
  }

  public static SMRequest.Builder post() {
    return new SMRequest.Builder().method(2);
  }

  public static SMRequest.Builder put() {
    return new SMRequest.Builder().method(3);
  }

  public static SMRequest.Builder options() {
    return new SMRequest.Builder().method(5);
  }

  public static SMRequest.Builder delete() {
    return new SMRequest.Builder().method(4);
  }

  /**
   * Creates the set lazily; headers added after init reach every later request through
   * getAllCommonHeaders.
   */
  public void addCommonHeaders(HttpHeaders headers) {
    if (mCommonHeaders == null) {
      mCommonHeaders = new HttpHeaders();
    }
    mCommonHeaders.put(headers);
  }

  public void addCommonParams(HttpParams params) {
    if (mCommonParams == null) {
      mCommonParams = new HttpParams();
    }
    mCommonParams.put(params);
  }

  /**
   * Empties the fixed set only; headers from the assembler still apply.
   */
  public void clearCommonHeaders() {
    if (mCommonHeaders != null) {
      mCommonHeaders.clear();
    }
  }

  public void clearCommonParams() {
    if (mCommonParams != null) {
      mCommonParams.clear();
    }
  }

  /**
   * Null header or query maps become empty maps before the call is built, and any unknown method
   * code falls back to GET.
   */
  retrofit2.Call<ResponseBody> generateCall(SMRequest request) {
    RetrofitApi api = mRetrofit.create(RetrofitApi.class);
    HashMap<String, String> headers = request.getHeadersMap() == null ? new HashMap<>() : request.getHeadersMap();
    HashMap<String, String> params = request.getQueryParameterMap() == null ? new HashMap<>() : request.getQueryParameterMap();

    switch (request.getMethod()) {
      case 1:
        return api.getBody(request.getUrl(), params, headers);
      case 2:
        return api.postBody(request.getUrl(), params, headers, request.getRequestBody());
      case 3:
        return api.putCall(request.getUrl(), params, headers, request.getRequestBody());
      case 4:
        return api.deleteCall(request.getUrl(), params, headers, request.getRequestBody());
      case 5:
        return api.optionsCall(request.getUrl(), params, headers);
      default:
        return api.getBody(request.getUrl(), params, headers);
    }
  }

  <T> Observable<ApiResultData<T>> generateObservable(SMRequest request) {
    // Wrapping generateCall in flatMap defers it to subscription time, so each resubscribe from
    // retryWhen builds a fresh Call; a Retrofit Call can be executed only once.
    return Observable.just(1)
        .flatMap(new Function<Integer, ObservableSource<retrofit2.Call<ResponseBody>>>() {
          @Override
          public ObservableSource<retrofit2.Call<ResponseBody>> apply(Integer integer) throws Exception {
            return Observable.just(generateCall(request));
          }
        })
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .map(retrofit2.Call::execute)
        .map(rawResp -> checkResponse(request, rawResp))
        .<ApiResultData<T>>map(body -> parseResponse(request, body))
        .retryWhen(new Function<Observable<? extends Throwable>, Observable<?>>() {

          @Override
          public Observable<?> apply(Observable<? extends Throwable> throwableObservable) {
            return throwableObservable.flatMap(new Function<Throwable, Observable<?>>() {

              // The inner function is created once for each subscription to the retry handler, so
              // this counter caps token refreshes at one per subscribe.
              private int retryTimes = 0;

              @Override
              public Observable<?> apply(Throwable throwable) {
                boolean retry = false;
                // Retry unless the error is authorized and its code is not -1004; so an
                // unauthorized error, or an authorized one with code -1004, triggers a refresh.
                if (throwable instanceof ApiError) {
                  OldApiResult.Error apiError = ((ApiError) throwable).getError();
                  //noinspection ConstantConditions
                  if (apiError.isAuthorized() && apiError.getErrorCode() != -1004) {
                    retry = false;
                  } else {
                    retry = true;
                    SMLog.e("AUTH_FLOW", throwable, "retryWhen for TokenError url[%s] apiError[%s]", request.getUrl(), apiError);
                  }
                } else if (throwable instanceof RESTFulAPIError) {
                  // The apiError here is never null, because checkResponse substitutes an empty
                  // EntityRESTApiError when the error body cannot be parsed.
                  EntityRESTApiError restApiError = ((RESTFulAPIError) throwable).apiError;
                  if ("UnauthorizedApiException".equals(restApiError.getType()) ||
                      "401".equals(restApiError.getStatus())) {
                    retry = true;
                    SMLog.e("AUTH_FLOW", throwable, "retryWhen for TokenError url[%s] apiError[%s]", request.getUrl(), restApiError);
                  } else {
                    retry = false;
                  }
                }

                if (retry && retryTimes == 0) { // 只重试一次
                  retryTimes++;
                  // Any failure in the refresh ends the stream with the original request error,
                  // not with the refresh error.
                  try {
                    String credentialKey = request.getCredentialKey();
                    if (credentialKey == null) {
                      // Requests with no credential key of their own fall back to the auth
                      // manager's default key.
                      credentialKey = authManager.getDefaultCredentialKey();
                    }
                    if (credentialKey != null) {
                      authManager.logAuthData(credentialKey, "retryWhen for TokenError");
                      authManager.refreshToken(credentialKey);
                      SMLog.e("AUTH_FLOW", throwable, "retryWhen for TokenError url[%s] refreshToken success", request.getUrl());
                      // Any emitted value works; it only signals retryWhen to resubscribe once the
                      // token has been refreshed.
                      return Observable.just(0);
                    } else {
                      SMLog.e("AUTH_FLOW", throwable, "retryWhen for TokenError url[%s] No credentialKey", request.getUrl());
                      return Observable.error(throwable);
                    }
                  } catch (Throwable t) {
                    SMLog.e("AUTH_FLOW", throwable, "retryWhen for TokenError url[%s] refreshToken failed error[%s]", request.getUrl(), t.getMessage());
                    return Observable.error(throwable);
                  }
                }

                // Reached by every error that is not retried, including a second auth failure
                // after the one refresh; only a CertificateException wrapping a
                // CertPathValidatorException with a certificate path is recorded.
                boolean certError = false;
                if (throwable.getCause() instanceof CertificateException) {
                  CertificateException certificateException = (CertificateException) throwable.getCause();
                  Throwable cause = certificateException.getCause();
                  if (cause instanceof CertPathValidatorException) {
                    CertPathValidatorException pathValidatorException = (CertPathValidatorException) cause;
                    CertPath certPath = pathValidatorException.getCertPath();
                    if (certPath != null) {
                      SMLog.e("API_CALL", throwable, "HTTP FAILED: url[%s] cert-error Cert[%s]", request.getUrl(), pathValidatorException.getCertPath().toString());
                      Uri uri = Uri.parse(request.getUrl());
                      errorCertMap.put(uri.getHost(), certPath);

                      certError = true;
                    }
                  }
                }

                if (!certError) {
                  SMLog.e("API_CALL", throwable, "HTTP retry FAILED: url[%s]", request.getUrl());
                }

                // Every path that does not refresh a token passes on the original error unchanged.
                return Observable.error(throwable);
              }
            });
          }
        });
  }

  /**
   * Every non-2xx response is logged, but only the JSON_RESTFul and RAW_STRING types throw, and
   * only for codes the request does not ignore; JSON_BASIC failures go on to parseResponse with
   * the body returned below.
   */
  private ResponseBody checkResponse(SMRequest request, Response<ResponseBody> rawResponse) throws Exception {
    if (!rawResponse.isSuccessful()) {
      SMLog.i("API_CALL", "HTTP FAILED: code[%s] url[%s]", rawResponse.code(), request.getUrl());
    }

    switch (request.getResponseDataType()) {
      case JSON_RESTFul:
      case RAW_STRING:
        if (!rawResponse.isSuccessful() && !request.isIgnoreErrorCodes(rawResponse.code())) {
          JsonReader jsonReader = new JsonReader(rawResponse.errorBody().charStream());
          EntityRESTApiError apiError = mGSon.fromJson(jsonReader, EntityRESTApiError.class);
          // An empty error body makes Gson return null; the placeholder keeps RESTFulAPIError's
          // apiError non-null for the retry handler.
          if (apiError == null) {
            apiError = new EntityRESTApiError("", "", "", "");
          }
          SMLog.w("API_CALL", "JSON_RESTFul url[%s] code[%s] apiError[%s]", request.getUrl(), rawResponse.code(), apiError.toString());
          throw new RESTFulAPIError(apiError, request.getUrl(), rawResponse.code());
        }
        break;
    }

    ResponseBody body = rawResponse.body();
    // Retrofit gives a null body for unsuccessful responses, so ignored error codes and JSON_BASIC
    // failures get an empty body here; for JSON_BASIC that parses to null and ends in
    // NetServiceError.
    return body != null ? body : ResponseBody.create(null, "");
  }

  /**
   * The ApiResultData is unparameterized; the caller's type comes from an unchecked conversion in
   * generateObservable.
   */
  private ApiResultData parseResponse(SMRequest request, ResponseBody rawBody) throws Exception {
    Object data = null;

    switch (request.getResponseDataType()) {
      case JSON_RESTFul:
        JsonReader jsonReader2 = new JsonReader(rawBody.charStream());
        // The body is the success type itself, and an empty body yields null data rather than an
        // error.
        data = mGSon.fromJson(jsonReader2, request.getSuccessType().getType());
        break;

      case JSON_BASIC:
        JsonReader jsonReader = new JsonReader(rawBody.charStream());
        // The success type is wrapped in the envelope, e.g. a success type of User is parsed as
        // OldApiResult<User> through the registered OldAPiResultDeserializer.
        Type successTypeInApiResult =
            TypeToken.getParameterized(OldApiResult.class, request.getSuccessType().getType()).getType();
        OldApiResult result = mGSon.fromJson(jsonReader, successTypeInApiResult);

        if (result == null) {
          SMLog.w("API_CALL", "JSON_BASIC data == null url[%s]", request.getUrl());
          throw new NetServiceError("data convert failed. url=" + request.getUrl());
        }

        if (result.getError() != null) {
          // This one error name gets its own exception type; every other envelope error becomes an
          // ApiError, which the retry handler checks for auth failures.
          if (result.getError().getName().equals("NuPitchWarningNoEmailException")) {
            SMLog.w("API_CALL", "JSON_BASIC url[%s] NuPitchWarningNoEmailException[%s]",
                request.getUrl(),
                result.getError().getMessage());
            throw new NuPitchWarningNoEmailException(result.getError().getMessage(), result.getError());
          } else {
            SMLog.w("API_CALL", "JSON_BASIC url[%s] apiError[%s]", request.getUrl(), result.getError().toString());
            throw new ApiError(result.getError().getMessage(), result.getError());
          }
        } else {
          data = result.getServiceResult();
        }
        break;

      case RAW_STRING:
        // RAW_STRING responses are returned as the whole body text, with "" for a missing body.
        data = rawBody.string();
        break;
    }

    return new ApiResultData(data, request.getUrl());
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Builder {
    private static final String DEFAULT_CACHE_FOLDER = "network";

    private final Application context;

    private HttpLoggingInterceptor.Level logLevel;
    private HttpLoggingInterceptor.Logger logger;

    private File cacheFolder;

    private HeadersAssembler headersAssembler;
    private ParamsAssembler paramsAssembler;
    private HttpHeaders commonHeaders;
    private HttpParams commonParams;
    private OkHttpClient okHttpClient;
    private List<Interceptor> interceptors;
    private List<retrofit2.CallAdapter.Factory> callFactories;
    private List<Converter.Factory> converterFactories;
    /**
     * -1 means leave the OkHttp dispatcher's per-host limit unchanged.
     */
    private int maxRequestsPerHost = -1;
    private int connectTimeout = 60 * 1000;
    private int readTimeout = 60 * 1000;
    private int writeTimeout = 60 * 1000;
    private CookieJar cookieJar = CookieJar.NO_COOKIES;
    private int retryCount = -1;
    private boolean useOkClientRetry = true;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private long maxCacheSize = 100 * 1024 * 1024L;

    public Builder(Application context) {
      if (context == null) {
        throw new IllegalArgumentException("context must be not null");
      }
      this.context = context;
      // The default cache lives in a "network" subfolder of the application's cache directory.
      this.cacheFolder = new File(context.getCacheDir() + File.separator + DEFAULT_CACHE_FOLDER);
    }

    /**
     * A null or empty argument is ignored, and repeated calls add to the list rather than
     * replacing it.
     */
    public Builder interceptors(Interceptor... interceptors) {
      if (interceptors != null && interceptors.length > 0) {
        if (this.interceptors == null) {
          this.interceptors = new ArrayList<>();
        }
        this.interceptors.addAll(Arrays.asList(interceptors));
      }
      return this;
    }

    public Builder callFactory(retrofit2.CallAdapter.Factory callFactory) {
      if (callFactories == null) {
        callFactories = new ArrayList<>();
      }
      callFactories.add(callFactory);
      return this;
    }

    public Builder converterFactory(Converter.Factory factory) {
      if (converterFactories == null) {
        converterFactories = new ArrayList<>();
      }
      converterFactories.add(factory);
      return this;
    }

    public Builder logger(HttpLoggingInterceptor.Logger logger) {
      this.logger = logger;
      return this;
    }

    public Builder logLevel(HttpLoggingInterceptor.Level logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    public Builder maxRequestsPerHost(int maxRequestsPerHost) {
      this.maxRequestsPerHost = maxRequestsPerHost;
      return this;
    }

    public Builder okHttpClient(OkHttpClient okClient) {
      this.okHttpClient = okClient;
      return this;
    }

    /**
     * All three timeouts are in milliseconds.
     */
    public Builder connectTimeout(int historyTimeout) {
      this.connectTimeout = historyTimeout;
      return this;
    }

    public Builder readTimeout(int timeout) {
      this.readTimeout = timeout;
      return this;
    }

    public Builder writeTimeout(int timeout) {
      this.writeTimeout = timeout;
      return this;
    }

    // 0: 不支持, 1: 内存, 2: SharedPreference
    public Builder cookieStoreType(int cookieStoreType) {
      // Any other value leaves the current cookie jar unchanged.
      switch (cookieStoreType) {
        case 0:
          cookieJar = CookieJar.NO_COOKIES;
          break;
        case 1:
          cookieJar = new CookieJarImpl(new MemoryCookieStore());
          break;
        case 2:
          cookieJar = new CookieJarImpl(new SPCookieStore(context));
          break;
      }
      return this;
    }

    /**
     * Any value above -1 installs a RetryInterceptor with this count.
     */
    public Builder retryCount(int retryCount) {
      this.retryCount = retryCount;
      return this;
    }

    // 是否OkHttpClient 自带的重试,默认为true.如果为false,则不支持自动重试
    public Builder useOkClientRetry(boolean useOkClientRetry) {
      this.useOkClientRetry = useOkClientRetry;
      return this;
    }

    public Builder cacheFolder(File cacheFolder) {
      this.cacheFolder = cacheFolder;
      return this;
    }

    public Builder maxCacheSize(long maxCacheSize) {
      this.maxCacheSize = maxCacheSize;
      return this;
    }

    public Builder commonHeaders(HttpHeaders headers) {
      this.commonHeaders = headers;
      return this;
    }

    public Builder commonParams(HttpParams params) {
      this.commonParams = params;
      return this;
    }

    /**
     * This overload takes an assembler that derives headers from each request; the HttpHeaders
     * overload above sets the fixed set.
     */
    public Builder commonHeaders(HeadersAssembler headersAssembler) {
      this.headersAssembler = headersAssembler;
      return this;
    }

    public Builder commonParams(ParamsAssembler paramsAssembler) {
      this.paramsAssembler = paramsAssembler;
      return this;
    }
  }

  /**
   * An empty or null tag returns at once; otherwise the one Disposable stored for the tag is
   * removed and disposed.
   */
  public void cancelTag(String tag) {
    if (TextUtils.isEmpty(tag)) {
      return;
    }
    ArrayMap<String, Disposable> disposables = LifecycleTransformer.getDisposables();
    synchronized (LifecycleTransformer.LOCK) {
      for (String group : disposables.keySet()) {
        // The break right after the remove stops iteration, so the key set is not read again once
        // it has changed.
        if (tag.equals(group)) {
          Disposable disposable = disposables.remove(tag);
          if (disposable != null) {
            disposable.dispose();
          }
          break;
        }
      }
    }
  }


  /**
   * Same pattern as cancelTag, but it disposes a whole CompositeDisposable group.
   */
  public void cancelGroup(String group) {
    if (TextUtils.isEmpty(group)) {
      return;
    }
    ArrayMap<String, CompositeDisposable> disposables = LifecycleTransformer.getGroups();
    synchronized (LifecycleTransformer.LOCK) {
      for (String tagLeft : disposables.keySet()) {
        if (tagLeft.equals(group)) {
          CompositeDisposable disposable = disposables.remove(group);
          if (disposable != null) {
            disposable.dispose();
          }
          break;
        }
      }
    }
  }


  /**
   * Group entries are removed without being disposed, and the tag map is not touched; every queued
   * and running call on the OkHttp client is then cancelled.
   */
  public void cancelAll() {
    ArrayMap<String, CompositeDisposable> disposables = LifecycleTransformer.getGroups();
    disposables.clear();
    getOkHttpClient().dispatcher().cancelAll();
  }

  /**
   * Returns a copy, so callers can't change the recorded paths.
   */
  public HashMap<String, CertPath> getErrorCertMap() {
    return new HashMap<>(errorCertMap);
  }

  /**
   * The instance is created on the first call(), by class initialization, which the JVM runs once.
   */
  private static class SingletonHolder {
    private static final NetService INSTANCE = new NetService();
  }

  private NetService() {
  }
}
