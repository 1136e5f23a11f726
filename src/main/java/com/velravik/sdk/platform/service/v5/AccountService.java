/*
 * Exposes the account endpoints as RxJava Observables, each built from a request, a fresh
 * AccountInterface proxy and a PlatformObservableWrapper. Session changes happen inside hooks
 * registered with doOnResponseBackFunc0. Each hook acts only on a non-null response with code 0,
 * and the three that save a session also need a non-null body. The password that gets saved
 * depends on the call: login and linking store the caller's own, while the token exchange stores
 * an empty string. The two AI agreement calls register no hook and leave local state alone.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AccountInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptAIUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserAIAgreementCheckRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userinfo.AcceptAIUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserAIAgreementCheckResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.result.v5.userinfo.AcceptAIUserAgreementResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserAIAgreementCheckResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;

import rx.Observable;

/**
 * 账号管理 v5 版: platform sessions for third-party and vendor accounts. A successful token, link or
 * login is saved as the current session (UserCache and the device SDK); a logout clears the caches.
 */
public class AccountService extends ModuleService {
    /**
     * Shared instance, null until the first getService call creates it.
     */
    private static AccountService accountService;

    /**
     * Private, so getService is the only way to get an instance.
     */
    private AccountService() {
    }

    public static AccountService getService() {
        // Created lazily once; later calls return the same object.
        if (accountService == null) {
            accountService = new AccountService();
        }
        return accountService;
    }

    /**
     * Builds a new proxy for every call; nothing is cached here.
     */
    private AccountInterface getRxCallService() {
        return new PlatformApiRetrofit<>(AccountInterface.class).getRxCallService();
    }

    /**
     * Makes the given account the current session: UserCache holds the user and token for the
     * platform calls, the device SDK gets the user, token and DDP keys for the device connections.
     */
    public static void saveAccount(String token, String userName, String password, String userId, boolean isLogin,
                                   boolean isPerfect, String accessKey, String secretKey, int ddpSuite) {
        // UserCache is written first, then the SDK. Both get the same token, user id and user
        // name.
        UserCache.getCache().saveUser(token, userName, password, userId, isLogin, isPerfect);
        // The SDK user is always set with AuthType.NORMAL, whatever account type produced the
        // session.
        SdkManager.get().setUser(userId, userName, token, AuthType.NORMAL, accessKey, secretKey, ddpSuite);
    }

    /**
     * Swaps a third-party token or code (third_mode) for a platform session, which is saved.
     */
    public Observable<ProduceAccessTokenResult> produceAccessToken(int requestId, AccountType accountType, String thirdTokenOrCode,
                                                                   int thirdExpiresIn, int terminalCheck, String appid,
                                                                   String thirdNickName, String trdCloudOpenid, String deviceId,
                                                                   String versionName, String versionCode, int thirdMode) {
        // The constructor takes the arguments in a different order from this method: thirdNickName
        // comes before appid, and a fixed empty string sits between appid and deviceId. Keep the
        // two orders matched when changing either.
        ProduceAccessTokenRequest req = new ProduceAccessTokenRequest(requestId, accountType, thirdTokenOrCode, thirdExpiresIn,
                terminalCheck, thirdNickName, appid, "", deviceId, trdCloudOpenid, versionName, versionCode, thirdMode);
        return new PlatformObservableWrapper<ProduceAccessTokenResponse, ProduceAccessTokenResult>(getRxCallService().produceAccessToken(req), req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<ProduceAccessTokenResponse>() {
                    @Override
                    public void doWithResponse(ProduceAccessTokenResponse response) {
                        // The body check matters because saveAccount reads every session field
                        // from it. A code 0 response with no body saves nothing.
                        if (response != null && response.getCode() == 0 && response.body != null) {
                            // The platform's user_name is saved together with an empty password.
                            // is_perfect 1 becomes true and any other value becomes false.
                            saveAccount(response.body.access_token, response.body.user_name, "", response.body.user_id, true,
                                    response.body.is_perfect == 1, response.body.access_key, response.body.secret_key,
                                    response.body.ddp_cipher_suite);
                        }
                    }
                })
                .get();
    }

    /**
     * Links a vendor account (phone or email, user_type) to the current third-party account; the
     * session it answers with is saved.
     */
    public Observable<PlugConnectEmailOrPhoneResult> connectPlugAcc(int requestId, int userType, String phoneCode, final String userName,
                                                                    final String userPass, String appLang, String location) {
        PlugConnectEmailOrPhoneRequest req = new PlugConnectEmailOrPhoneRequest(requestId, userType, phoneCode, userName, userPass, appLang, location);
        return new PlatformObservableWrapper<PlugConnectEmailOrPhoneResponse, PlugConnectEmailOrPhoneResult>(getRxCallService().connectPlugAcc(req), req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<PlugConnectEmailOrPhoneResponse>() {
                    @Override
                    public void doWithResponse(PlugConnectEmailOrPhoneResponse response) {
                        if (response != null && response.getCode() == 0 && response.body != null) {
                            // Unlike the token exchange, the name and password saved are the
                            // caller's own, captured as finals. The token, user id and keys come
                            // from the body.
                            saveAccount(response.body.access_token, userName, userPass, response.body.user_id, true,
                                    response.body.is_perfect == 1, response.body.access_key, response.body.secret_key,
                                    response.body.ddp_cipher_suite);
                        }
                    }
                })
                .get();
    }

    /**
     * Logs in with a vendor account; the session is saved.
     */
    public Observable<UserLoginResult> login(int requestId, final String userName, final String password, UserType userType, String phoneCode,
                                             String appLang, String location, LoginDetect loginDetect, String pushId) {
        // userType, loginDetect and pushId go only into the request; the hook uses only the name
        // and password from the caller.
        UserLoginRequest req = new UserLoginRequest(requestId, userName, password, userType, phoneCode, appLang, location, loginDetect, pushId);
        return new PlatformObservableWrapper<UserLoginResponse, UserLoginResult>(getRxCallService().login(req), req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<UserLoginResponse>() {
                    @Override
                    public void doWithResponse(UserLoginResponse response) {
                        // Same rule as the other hooks: an error code or a missing body leaves the
                        // previous session in place.
                        if (response != null && response.getCode() == 0 && response.body != null) {
                            // Example: is_perfect 1 saves isPerfect true, and 0 saves false.
                            saveAccount(response.body.access_token, userName, password, response.body.user_id, true,
                                    response.body.is_perfect == 1, response.body.access_key, response.body.secret_key,
                                    response.body.ddp_cipher_suite);
                        }
                    }
                })
                .get();
    }

    /**
     * Ends the session; on success the user and the devices are dropped from the caches.
     */
    public Observable<UserLogoutResult> logout(int requestId) {
        UserLogoutRequest req = new UserLogoutRequest(requestId);
        return new PlatformObservableWrapper<UserLogoutResponse, UserLogoutResult>(getRxCallService().logout(req), req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
                    @Override
                    public void doWithResponse(UserLogoutResponse response) {
                        // Only a confirmed logout clears anything; after a failed call the user
                        // and devices stay cached.
                        if (response != null && response.getCode() == 0) {
                            // This hook does not call SdkManager, so the SDK user set by
                            // saveAccount is not reset here.
                            UserCache.getCache().release();
                            DeviceCache.getInstance().release();
                        }
                    }
                })
                .get();
    }

    public Observable<UserAIAgreementCheckResult> userAIAgreementCheck(int requestId, String appLang) {
        // appLang goes into the request; the result comes back without touching any local state.
        UserAIAgreementCheckRequest req = new UserAIAgreementCheckRequest(requestId, appLang);
        return new PlatformObservableWrapper<UserAIAgreementCheckResponse, UserAIAgreementCheckResult>(getRxCallService().userAIAgreementCheck(req), req, true) {
        }.get();
    }

    public Observable<AcceptAIUserAgreementResult> acceptAIUserAgreement(int requestId, String agreementVer, boolean accept) {
        // The request constructor takes accept before agreementVer, the reverse of this method's
        // parameter order.
        AcceptAIUserAgreementRequest req = new AcceptAIUserAgreementRequest(requestId, accept, agreementVer);
        return new PlatformObservableWrapper<AcceptAIUserAgreementResponse, AcceptAIUserAgreementResult>(getRxCallService().acceptAIUserAgreement(req), req, true) {
        }.get();
    }
}
