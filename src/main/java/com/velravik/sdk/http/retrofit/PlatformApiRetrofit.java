/*
 * Creates Retrofit implementations of an annotated service interface. The base URL comes from the
 * interface's URL annotation, or else from its host annotation combined with DNS results and a
 * port. The OkHttpClient comes from OkHttpClientManager, chosen by the interface's ApiVersion.
 * getService uses the stock Gson converter, while getRxCallService adds the RxJava call adapter
 * and CustomGsonConverterFactory. A new Retrofit is built on each call, but the clients are shared
 * through the manager.
 */
package com.velravik.sdk.http.retrofit;

import android.text.TextUtils;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.ApiVersionAnnotationParser;
import com.velravik.sdk.http.annotation.HostAnnotationParser;
import com.velravik.sdk.http.annotation.PortAnnotationParser;
import com.velravik.sdk.http.annotation.UrlAnnotationParser;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlatformApiRetrofit<T> {
    /**
     * Service interface. The constructor accepts null, which is only rejected when a service is
     * requested.
     */
    private Class<T> mCls;

    public PlatformApiRetrofit(Class<T> aClass) {
        mCls = aClass;
    }

    public T getService() {
        if (mCls == null) {
            throw new NullPointerException("Class is null");
        }
        Retrofit retrofit = getRetrofit(mCls);
        return retrofit.create(mCls);
    }

    public T getRxCallService() {
        if (mCls == null) {
            throw new NullPointerException("Class is null");
        }
        Retrofit retrofit = getRxCallRetrofit(mCls);
        return retrofit.create(mCls);
    }

    public Retrofit getRetrofit(Class cmsApiInterface) {
        if (cmsApiInterface == null)
            throw new NullPointerException("CmsApiInterClass is null");

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterface))
                .client(getClient(cmsApiInterface));
        return builder.build();
    }

    public Retrofit getRxCallRetrofit(Class cmsApiInterface) {
        if (cmsApiInterface == null)
            throw new NullPointerException("CmsApiInterfaceClass is null");

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterface))
                .client(getClient(cmsApiInterface));
        return builder.build();
    }

    /**
     * The ApiVersion annotation on the interface chooses which cached client from
     * OkHttpClientManager is used.
     */
    @SuppressWarnings("unchecked")
    private OkHttpClient getClient(Class cmsApiInterface) {
        if (cmsApiInterface == null)
            throw new NullPointerException("cmsApiInterface is null");

        ApiVersion.Version apiVer = ApiVersionAnnotationParser.getApiVersion(cmsApiInterface);
        return OkHttpClientManager.getInstance().getPlatformApiClient(apiVer);
    }

    @SuppressWarnings("unchecked")
    private String getBaseUrl(Class cmsApiInterface) {

        // A URL annotation wins outright; host, port and DNS lookup are then not consulted.
        if (UrlAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            return UrlAnnotationParser.getUrlString(cmsApiInterface);
        }

        if (HostAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            String tempHost = HostAnnotationParser.getHostString(cmsApiInterface);
            String host;
            // A non-empty IP mapped to the annotated host replaces it. A null map, a missing key
            // or an empty value keeps the host name.
            Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
            if (dnsResult != null) {
                String ip = dnsResult.get(tempHost);
                if (!TextUtils.isEmpty(ip)) {
                    host = ip;
                } else {
                    host = tempHost;
                }
            } else {
                host = tempHost;
            }

            StringBuilder builder = new StringBuilder();

            // The scheme is prepended only when the host string contains neither http: nor https:.
            if (host.contains("http:") || host.contains("https:")) {

            } else {
                builder.append("https://");
            }
            builder.append(host);
            builder.append(":");
            int port;
            if (PortAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
                //如果注解中制定了端口
                port = PortAnnotationParser.getPort(cmsApiInterface);
            } else {
                //如果注解中没有制定端口,使用可用端口
                port = NetPortManager.get().getUsablePort(NetStateDetailUtil.getCurrentNetId());
            }
            builder.append(port);
            return builder.toString();
        }

        // Interfaces with neither a URL nor a host annotation get this fixed base URL.
        return "https://default/";
    }

}
