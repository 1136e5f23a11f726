/*
 * Builds an OkHttpClient with a custom hostname verifier and a small connection pool. Some
 * hostnames are IP literals or end with one of the listed DNS suffixes. For these, the verifier
 * does not match the hostname itself. It accepts the leaf certificate instead if one of its DNS
 * subject alternative names, or else its CN, ends with VELRAVIK_CERT_HOST. Every other hostname
 * goes to OkHttp's standard OkHostnameVerifier.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import android.text.TextUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;

public class UnSafeOkHttpsClient implements CustomOkHttpClientInterface {

    /**
     * Suffix a certificate name must end with. Because of the leading dot, the bare domain itself
     * does not match.
     */
    private static String VELRAVIK_CERT_HOST = ".vendor.example";
    /**
     * Hostname suffixes that send verification to the certificate-name check. All four, including
     * the full test host name, are compared with endsWith.
     */
    private static String VELRAVIK_VERIF_HOST_D_DNS = ".d-http-dns.vendor.example";
    private static String VELRAVIK_VERIF_HOST_A_DNS = ".a-http-dns.vendor.example";
    private static String VELRAVIK_VERIF_HOST_S_DNS = ".s.app-http-dns.vendor.example";
    private static String VELRAVIK_VERIF_HOST_TEST_DNS = "app-api-test.vendor.example";

    @Override
    public OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        /*HTTPS: 更换hostName验证方式,以主机名验证*/
        builder.hostnameVerifier(getTrustVelravikHostnameVerifier());
        // Keeps at most 5 idle connections and evicts each one after 1 second of idleness.
        builder.connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        return builder.build();
    }

    private TrustManager[] getAllTrustManagers() {
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }

    private SSLSocketFactory getAllTrustSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (sslContext != null) {
            try {
                sslContext.init(null, getAllTrustManagers(), new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return null;
            }
            return sslContext.getSocketFactory();
        }
        return null;
    }

    private HostnameVerifier getTrustVelravikHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (Util.verifyAsIpAddress(hostname)
                        || (hostname.endsWith(VELRAVIK_VERIF_HOST_D_DNS)
                        || hostname.endsWith(VELRAVIK_VERIF_HOST_A_DNS)
                        || hostname.endsWith(VELRAVIK_VERIF_HOST_S_DNS)
                        || hostname.endsWith(VELRAVIK_VERIF_HOST_TEST_DNS
                ))) {
                    try {
                        // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException,
                        // when the peer is unverified, and the catch below turns that into false.
                        // Element 0 is the peer's own certificate.
                        Certificate[] peerCertificates = session.getPeerCertificates();
                        X509Certificate x509Certificate = (X509Certificate) peerCertificates[0];
                        //判断DNS是否被加入证书
                        List<String> subjectAlts = getSubjectAlt(x509Certificate, 2);
                        int size = subjectAlts.size();
                        // The first non-empty DNS name ending with the suffix accepts the session.
                        // For example, api.vendor.example matches, while vendor.example does not.
                        for (int i = 0; i < size; i++) {
                            String s = subjectAlts.get(i);
                            if (!TextUtils.isEmpty(s)) {
                                if (s.endsWith(VELRAVIK_CERT_HOST)) {
                                    return true;
                                }
                            }
                        }
                        // Reached only when no DNS name matched. The CN then decides, and a null
                        // CN falls through to the final false.
                        X500Principal principal = x509Certificate.getSubjectX500Principal();
                        String cn = new CustomDistinguishedNameParser(principal).findMostSpecific("cn");
                        if (null != cn) {
                            return cn.endsWith(VELRAVIK_CERT_HOST);
                        }
                    } catch (SSLException e) {
                        return false;
                    }
                } else {
                    // Ordinary hostnames get OkHttp's standard verification against the
                    // certificate.
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
                return false;
            }

            // Collects the string values of subject alternative names whose type tag equals type.
            // Entries with fewer than two elements or a null tag are skipped. A certificate with
            // no such extension, or one that fails to parse, yields an empty list.
            private List<String> getSubjectAlt(X509Certificate certificate, int type) {
                List<String> result = new ArrayList<String>();
                try {
                    Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
                    if (subjectAltNames == null) {
                        return Collections.emptyList();
                    }
                    for (Object subjectAltName : subjectAltNames) {
                        List<?> entry = (List<?>) subjectAltName;
                        if (entry == null || entry.size() < 2) {
                            continue;
                        }
                        Integer altNameType = (Integer) entry.get(0);
                        if (altNameType == null || altNameType != type) {
                            continue;
                        }
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                    return result;
                } catch (CertificateParsingException e) {
                    return Collections.emptyList();
                }
            }
        };
    }
}
