/*
 * Resolves service host names to IP addresses through an HTTP query endpoint and keeps the
 * resulting host-to-IP map for the rest of the SDK. parse() rebuilds the endpoint URLs from
 * configuration, and execute() then runs DnsParseTask on a new Rx thread. It queries the main
 * endpoint first and, only if that returns nothing, three fallback URLs in turn. Every outcome
 * reaches the subscriber's error action as an exception; that action pushes a report event built
 * from DeviceLogReportCache and calls parseSucceed or parseFailed. parseSucceed stores the first
 * map, adds alias entries, marks success and notifies registered callbacks, and the getters read
 * that stored map afterwards.
 */
package com.velravik.sdk.dns.host;

import android.support.annotation.NonNull;
import android.util.Log;

import app.DeviceLogReportCache;

import com.velravik.analysis.google.AnalysisCenter;
import com.velravik.libanalytics.http.enums.ActionType;
import com.velravik.libanalytics.http.enums.PeckerAction;
import com.velravik.libanalytics.http.enums.PeckerCategory;
import com.velravik.libanalytics.http.enums.PeckerType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DnsManager {
    private static final String TAG = "NewDnsManager";

    private String maindomain;
    /**
     * Host-to-IP map from the last accepted parse. It is null until parseSucceed accepts a map,
     * and each parse() resets it to null, which is what lets a new result be accepted.
     */
    private Map<String, String> host2Ip;
    private OkHttpClient okHttpClient;
    private String mainHost;
    /**
     * Fallback query URLs, tried in list order and only when the main URL yields no result.
     */
    private List<String> alertnativeHosts;
    private ExecutorService executor;
    /**
     * Created lazily when the first callback is added. It is copy-on-write so
     * notifyAllDnsResultCallback can iterate while callbacks are added or removed.
     */
    private CopyOnWriteArrayList<DnsResultCallback> mCallbackList;
    private String alertdomain;
    private List<String> finalHostIps;
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();


    public static final int DNS_IDLE = 0;       //未解析
    public static final int DNS_PARSING = 1;    //解析中
    public static final int DNS_SUCCESS = 2;    //解析成功
    public static final int DNS_FAILED = 3;     //解析失败

    /**
     * Moves to DNS_PARSING when a query chain starts and to DNS_SUCCESS or DNS_FAILED when it
     * ends; execute() uses the DNS_PARSING value to reject a second chain.
     */
    private int parseState = DNS_IDLE;
    /**
     * Counts query attempts in the current chain, one per URL tried, so it reaches at most 4 with
     * the main URL and three fallbacks. It is reset to 0 when the chain terminates.
     */
    private int parseTime = 0;

    private static volatile DnsManager manager;

    private DnsManager() {
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the instance written
     * inside the lock visible to threads that skip the lock.
     */
    public static DnsManager getInstance() {
        if (manager == null) {
            synchronized (DnsManager.class) {
                if (manager == null) {
                    manager = new DnsManager();
                }
            }
        }
        return manager;
    }

    /**
     * init() must run first because it clears the previous map and rebuilds the URLs and the
     * client that execute() captures in its chain.
     */
    public void parse() {
        init();
        execute();
    }

    private static final String PROTOCOL_HTTPS = "https://";
    private static final String PROTOCOL_HTTP = "http://";
    private static final String PORT_443 = ":443";
    private static final String PORT_80 = ":80";
    private static final String PORT_8080 = ":8080";
    private static final String API_APPEND = "/query";


    /**
     * Clearing host2Ip here re-opens parseSucceed, which otherwise discards every result after the
     * first one.
     */
    private void init() {
        host2Ip = null;

        initHost();

        //okhttpClient
        okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
        // The client is rebuilt with a logging interceptor whose logger discards each message.
        okHttpClient = okHttpClient.newBuilder().addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        })).build();

    }

    private void initHost() {
        //API host
        try {
            mainHost = PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext()) + PORT_443 + API_APPEND;
            maindomain = ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext());
            alertnativeHosts = new ArrayList<>();
            alertnativeHosts.add(
                    PROTOCOL_HTTPS +
                            ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en")
                            + PORT_443
                            + API_APPEND);
            alertnativeHosts.add(
                    PROTOCOL_HTTP +
                            ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en")
                            + PORT_80
                            + API_APPEND);

            alertnativeHosts.add(
                    PROTOCOL_HTTP +
                            ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en")
                            + PORT_8080
                            + API_APPEND);
            alertdomain = ConfigParseHelper.getInstance().getMainDnsAddrIp(Velravik.get().getBuilder().getContext(), "en");

        } catch (DanaConfigVerifyError e) {
            e.printStackTrace();
            mainHost = null;
        }
    }

    private void execute() {
        if (parseState == DNS_PARSING) {    //防重入 执行解析
            return;
        }
        if (mainHost == null) {
            parseFailed("config error");
            return;
        }
        // Captured before the chain starts, so every report measures from the main query through
        // to the final outcome.
        final long startTime = System.currentTimeMillis();
        // Set on the calling thread before the chain is subscribed, so a second execute() call
        // that arrives while the new thread runs returns at the guard above.
        parseState = DNS_PARSING;
        // Results travel through the chain as errors. A non-null result is wrapped in
        // DnsParseSuccessException, which skips the remaining operators and lands in the error
        // action, and exhausting every URL becomes DnsParseFailedException. The next action
        // therefore only logs.
        Observable.just(mainHost)
                .map(new Func1<String, DnsParseResult>() {
                    @Override
                    public DnsParseResult call(String mainHost) {
                        parseTime++;
                        // The host recorded here is what the report later reads as its domain, so
                        // the report names the last endpoint tried.
                        deviceLogReportCache.setDnsParseHost(maindomain);
                        return new DnsParseTask(okHttpClient, mainHost).parse();
                    }
                })
                .flatMap(new Func1<DnsParseResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(DnsParseResult result) {
                        // A null result from the main URL switches the stream to the fallback
                        // URLs. Any non-null result ends the chain at once, even if it carries no
                        // map; that case is checked in the error action.
                        if (result == null) {
                            return Observable.from(alertnativeHosts);
                        }
                        return Observable.error(new DnsParseSuccessException("main dns parse success!", result));
                    }
                })
                .map(new Func1<String, DnsParseResult>() {
                    @Override
                    public DnsParseResult call(String alertnativeHost) {
                        parseTime++;
                        deviceLogReportCache.setDnsParseHost(alertdomain);
                        return new DnsParseTask(okHttpClient, alertnativeHost).parse();
                    }
                })
                .firstOrDefault(null, new Func1<DnsParseResult, Boolean>() {
                    @Override
                    public Boolean call(DnsParseResult result) {
                        if (result != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Func1<DnsParseResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(DnsParseResult result) {
                        // Null here means every URL failed. A result becomes
                        // DnsParseSuccessException just as on the main path.
                        if (result == null) {
                            return Observable.error(new DnsParseFailedException("Dns Parse Failed!"));
                        }
                        return Observable.error(new DnsParseSuccessException("alert dns parse success!", result));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object parseResult) {
                        LogUtil.i("dnsParse", "next o = " + parseResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.i("dnsParse", "throwable :" + throwable.getMessage());
                        long endTime = System.currentTimeMillis();

                        // Each report event below takes its detail from the cached query log lines
                        // that DnsParseTask appended, and its domain from the last recorded host.
                        if (throwable instanceof DnsParseFailedException) {

                            //上报log
                            String domain = deviceLogReportCache.getDnsParseHost();
                            String detail = deviceLogReportCache.getLogCacheToString(deviceLogReportCache.getDnsParseLogCache());
                            Log.d(TAG, "detail: " + detail);
                            // Failure report: the end time is taken when the error arrives, and
                            // this path passes 2 and -4001.
                            deviceLogReportCache.onPushEvent(startTime,
                                    "null", "null", endTime,
                                    PeckerType.EVENT_TYPE_LITTLE,
                                    PeckerCategory.EVENT_TYPE_GENERAL,
                                    PeckerAction.EVENT_TYPE_DNS_RESOLUTION,
                                    ActionType.NULL,
                                    2,
                                    "QueryA",
                                    null,
                                    -4001,
                                    detail,
                                    null,
                                    null,
                                    domain
                            );


                            AnalysisCenter.reportInterfaceTime("dns_parse", -1001, "dnsParse failed", System.currentTimeMillis() - startTime);

                            LogUtil.i("dnsParse", "DnsParseFailedException ");
                            parseFailed("parse failed");
                            LogUtil.i("dnsParse", "DnsParseFailedException end");

                        } else if (throwable instanceof DnsParseSuccessException) {

                            DnsParseSuccessException parseResult = (DnsParseSuccessException) throwable;
                            // A response that parsed but carried no map still counts as a failure,
                            // reported with 2 and -4002. On this path parseFailed runs before the
                            // report.
                            if (parseResult.getResult().getDnsResult() == null) {
                                parseFailed("parse failed");
                                String detail = deviceLogReportCache.getLogCacheToString(deviceLogReportCache.getDnsParseLogCache());
                                String domain = deviceLogReportCache.getDnsParseHost();
                                deviceLogReportCache.onPushEvent(startTime,
                                        "null", "null", endTime,
                                        PeckerType.EVENT_TYPE_LITTLE,
                                        PeckerCategory.EVENT_TYPE_GENERAL,
                                        PeckerAction.EVENT_TYPE_DNS_RESOLUTION,
                                        ActionType.NULL,
                                        2,
                                        "QueryA",
                                        null,
                                        -4002,
                                        detail,
                                        null,
                                        null,
                                        domain
                                );
                            } else {
                                //上报log
                                String detail = deviceLogReportCache.getLogCacheToString(deviceLogReportCache.getDnsParseLogCache());
                                String domain = deviceLogReportCache.getDnsParseHost();
                                // Success report with 1 and 0. It is pushed before parseSucceed,
                                // so the report is sent whether or not parseSucceed keeps this
                                // map.
                                deviceLogReportCache.onPushEvent(startTime, "null", "null", endTime,
                                        PeckerType.EVENT_TYPE_LITTLE, PeckerCategory.EVENT_TYPE_GENERAL,
                                        PeckerAction.EVENT_TYPE_DNS_RESOLUTION,
                                        ActionType.NULL,
                                        1,
                                        "QueryA",
                                        null,
                                        0,
                                        detail,
                                        null,
                                        null,
                                        domain);

                                parseSucceed(parseResult.getResult().getDnsResult());
                            }
                        } else {
                            // Any other throwable, such as a runtime exception thrown inside a
                            // task, only marks failure and pushes no report event.
                            parseFailed("parse failed");
                        }
                        // Reset here because an error terminates the chain, so the completion
                        // action below is not called on these paths.
                        parseTime = 0;

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        parseTime = 0;
                        LogUtil.d("dnsParse", "complate");
                    }
                });
    }

    /**
     * Receives the host-to-IP map once per accepted parse, on the thread that ran the query chain.
     */
    public interface DnsResultCallback {
        void onResult(Map<String, String> dnsResult);
    }

    /**
     * The first result wins: while host2Ip is non-null, later maps are ignored and callbacks are
     * not notified again. The accepted map is stored by reference and the alias entries are
     * written into it, so the map passed in must accept put. Each alias takes the IP mapped to a
     * configured address, and becomes null if that address is absent. A config error stops the
     * remaining puts, but success is still set and callbacks still run.
     */
    public synchronized void parseSucceed(@NonNull Map<String, String> map) {

        if (host2Ip != null) {
            LogUtil.i(TAG, " DnsParse Successed and give up results ");
            return;
        } else {
            LogUtil.i(TAG, " DnsParse success, result :" + map);
            host2Ip = map;
            try {
                host2Ip.put("video-cms.ictun.com", map.get(ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext())));
                host2Ip.put("video-policy.ictun.com", map.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
                host2Ip.put("app-conn-policy.ictun.com", map.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
                host2Ip.put("app-blob.ictun.com", map.get(ConfigParseHelper.getInstance().getAppBlobAddr(Velravik.get().getBuilder().getContext())));
            } catch (DanaConfigVerifyError e) {
                e.printStackTrace();
            }

            LogUtil.s("RemoteControlService", "loading-dingwei DnsParse success ");
            parseState = DNS_SUCCESS;
            // Callbacks run while this method holds the manager's monitor. A callback that blocks
            // therefore also blocks other threads calling parseFailed or the callback registration
            // methods.
            notifyAllDnsResultCallback(map);
        }
    }

    /**
     * Only records the state. A map stored by an earlier success is kept, and no callback is
     * called.
     */
    public synchronized void parseFailed(String tip) {
        LogUtil.s(TAG, " loading-dingwei DnsParse failed :" + tip);
        parseState = DNS_FAILED;
    }

    /**
     * Null before the first accepted parse, and again after each new parse() call until a result
     * is accepted.
     */
    public Map<String, String> getDnsResult() {
        return host2Ip;
    }

    public int getParseState() {
        return parseState;
    }

    /**
     * Null callbacks are ignored. The same callback can be added twice and is then notified twice.
     * Callbacks added after a success are not called with the existing map.
     */
    public synchronized void addDnsResultCallback(DnsResultCallback callback) {
        if (callback == null)
            return;
        if (mCallbackList == null)
            mCallbackList = new CopyOnWriteArrayList<>();
        mCallbackList.add(callback);

    }

    public synchronized void removeDnsResultCallback(DnsResultCallback callback) {
        if (callback == null)
            return;
        if (mCallbackList == null)
            return;
        // remove drops a single occurrence, so a callback added twice stays registered once.
        mCallbackList.remove(callback);
    }

    /**
     * Iterates a snapshot of the list, so callbacks added or removed during notification do not
     * affect this round.
     */
    public void notifyAllDnsResultCallback(Map<String, String> dnsResult) {
        if (mCallbackList != null) {
            for (DnsResultCallback callback : mCallbackList) {
                callback.onResult(dnsResult);
            }
        }
    }

    //获取 连接云服务器用的 域名
    public String getVelravikHostAddr() {
        // Returns an empty string before any accepted parse. It returns null when the map holds no
        // entry, or a null entry, for this alias key.
        if (host2Ip != null) {
            return host2Ip.get("video-cms.ictun.com");
        }
        return "";
    }

    //获取 文件服务器 域名
    public String getBlobAddr() {
        // Same rule as getVelravikHostAddr: an empty string before a parse is accepted, and
        // possibly null afterwards.
        if (host2Ip != null) {
            return host2Ip.get("app-blob.ictun.com");
        }
        return "";
    }
}
