/*
 * Opens the pay server's cloud storage order page for one device in a WebView, either to add a
 * service or to renew an existing order. The two static starters pack the device id, service type
 * number, device name, class codes, promotion flag and activity id into Intent extras; the renew
 * starter also adds the order id. onCreate shows the device name as the title and loads the URL
 * that orderUrl builds from those extras, PayWebServerCache and the cached user. If the pay server
 * address is not cached yet, nothing is loaded and the page stays empty.
 */
package com.velravik.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.utils.PayWebServerCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;

/**
 * The cloud storage purchase page of the pay server (PayWebServerCache): buy a service for a
 * device, or renew the one it has. The page decides what is paid; this screen only shows it.
 */
public class OrderDetailWebViewActivity extends BaseActivity {
    /**
     * orderUrl reuses these keys as query parameter names, so renaming a key also changes what the
     * order page receives.
     */
    private static final String EXTRA_DEVICE_ID = "device_id";
    private static final String EXTRA_SERVICE_TYPE = "service_type";
    private static final String EXTRA_DEVICE_NAME = "device_name";
    private static final String EXTRA_CLASS_CODE = "class_code";
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_FROM_PROMOTION = "from_promotion";
    private static final String EXTRA_ACTIVITY_ID = "activity_id";

    /**
     * No order id is added, so orderUrl leaves order_id out of the URL. A null serviceType is sent
     * as 0, which is also what orderUrl reads when the extra is missing.
     */
    public static void startActivityForAddService(Context context, String deviceId, ServiceType serviceType, String deviceName,
                                                  String[] classCode, boolean fromPromotion, int activityId) {
        Intent intent = new Intent(context, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_SERVICE_TYPE, serviceType == null ? 0 : serviceType.getNum());
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(EXTRA_CLASS_CODE, classCode);
        intent.putExtra(EXTRA_FROM_PROMOTION, fromPromotion);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    /**
     * cloudInfo is dereferenced directly and must not be null. The service type and order id come
     * from it, and a null order id is left off the URL.
     */
    public static void startActivityForUpdateService(Context context, UserCloudInfo cloudInfo, String deviceName,
                                                     String[] classCode, boolean fromPromotion, int activityId) {
        Intent intent = new Intent(context, OrderDetailWebViewActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, cloudInfo.getDeviceId());
        intent.putExtra(EXTRA_SERVICE_TYPE, cloudInfo.getServiceType() == null ? 0 : cloudInfo.getServiceType().getNum());
        intent.putExtra(EXTRA_ORDER_ID, cloudInfo.getOrderId());
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(EXTRA_CLASS_CODE, classCode);
        intent.putExtra(EXTRA_FROM_PROMOTION, fromPromotion);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_web_view);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.order_detail_title)).setText(intent.getStringExtra(EXTRA_DEVICE_NAME));
        findViewById(R.id.order_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Scripts are enabled for the order page, and file access is turned off for this WebView.
        WebView webView = findViewById(R.id.order_detail_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = orderUrl(intent);
        // With no URL the WebView stays blank, and the back button is the only way out.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The order page with the device and service as query; null until the server is known. */
    private static String orderUrl(Intent intent) {
        PayWebServerCache cache = PayWebServerCache.getInstance();
        // Returns null both when the cache was never filled and when it holds an empty server
        // address.
        if (!cache.hasSet() || TextUtils.isEmpty(cache.getPayWebServer())) {
            return null;
        }
        // One leading slash is stripped from the order path before appendEncodedPath joins it to
        // the server address, and a null path counts as empty. For example, server S with path
        // /cloud/order gives S/cloud/order followed by device_id, service_type, activity_id,
        // from_promotion and ver. Each value passes through appendQueryParameter, which encodes
        // it.
        Uri.Builder builder = Uri.parse(cache.getPayWebServer()).buildUpon()
                .appendEncodedPath(cache.getCloudOrderPath() == null ? "" : cache.getCloudOrderPath().replaceFirst("^/", ""))
                .appendQueryParameter(EXTRA_DEVICE_ID, intent.getStringExtra(EXTRA_DEVICE_ID))
                .appendQueryParameter(EXTRA_SERVICE_TYPE, String.valueOf(intent.getIntExtra(EXTRA_SERVICE_TYPE, 0)))
                .appendQueryParameter(EXTRA_ACTIVITY_ID, String.valueOf(intent.getIntExtra(EXTRA_ACTIVITY_ID, 0)))
                .appendQueryParameter(EXTRA_FROM_PROMOTION, String.valueOf(intent.getBooleanExtra(EXTRA_FROM_PROMOTION, false)))
                .appendQueryParameter("ver", String.valueOf(cache.getCurVer()));
        // Class codes are joined with commas into one parameter, so {a, b} becomes a,b before
        // encoding. Without the extra the parameter is omitted.
        String[] classCode = intent.getStringArrayExtra(EXTRA_CLASS_CODE);
        if (classCode != null) {
            builder.appendQueryParameter(EXTRA_CLASS_CODE, TextUtils.join(",", classCode));
        }
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        if (orderId != null) {
            builder.appendQueryParameter(EXTRA_ORDER_ID, orderId);
        }
        // The user token is added only when a user is cached. Otherwise the page opens without
        // one.
        if (UserCache.getCache().getUser() != null) {
            builder.appendQueryParameter("token", UserCache.getCache().getUser().getUserToken());
        }
        return builder.build().toString();
    }
}
