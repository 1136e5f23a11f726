/*
 * Supplies the share-permission list for one product type from an in-memory map, and asks the
 * device info service only when the map has nothing usable for that type. getProductPermissions
 * chains the cache source before the server source and keeps the first non-null list. A server
 * reply that carries a map replaces the whole cached map, as does updateProductPermission, so
 * later cache lookups see the latest full set. The map lives on the single shared instance.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 存储产品类型对应的权限列表, 初始化为null。
 */
public class ProductPermissionManager {

  /**
   * 单例
   */
  private volatile static ProductPermissionManager instance;

  /**
   * 分享权限映射表, product type -> permission list
   */
  private Map<ProductType, List<DevSharePermission>> productPermissionsMap;

  private ProductPermissionManager() {
  }

  public static synchronized ProductPermissionManager getInstance() {
    if (instance == null) {
      synchronized (ProductPermissionManager.class) {
        if (instance == null) {
          instance = new ProductPermissionManager();
        }
      }
    }
    return instance;
  }

  public Observable<List<DevSharePermission>> getProductPermissions(final ProductType
      productType) {
    // concat subscribes to the server only after the cache source completes, and takeFirst stops
    // at the first non-null list, so a cache hit ends the stream before any request is made. If
    // neither source gives a non-null list, the result completes with no value.
    return Observable.concat(getProductPermissionForCache(productType),
        getProductPermissionFromServer(productType))
        .takeFirst(new Func1<List<DevSharePermission>, Boolean>() {
          @Override
          public Boolean call(List<DevSharePermission> permissions) {
            return permissions != null;
          }
        });
  }

  /**
   * 获取本地缓存权限列表
   */
  private Observable<List<DevSharePermission>> getProductPermissionForCache(final ProductType
      productType) {
    return Observable.create(new Observable.OnSubscribe<List<DevSharePermission>>() {
      @Override
      public void call(Subscriber<? super List<DevSharePermission>> subscriber) {

        // 当permissionMap不为空并且当前要求的产品类型存在于map当中时，返回其值
        if (productPermissionsMap != null) {
          List<DevSharePermission> productPermissions = productPermissionsMap.get(productType);
          if (productPermissions != null) {
            subscriber.onNext(productPermissions);
          } else {
            subscriber.onNext(null);
          }
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * 从网络获取权限列表
   */
  private Observable<List<DevSharePermission>> getProductPermissionFromServer(final ProductType
      productType) {
    List<ProductType> list = new ArrayList<>();
    list.add(productType);
    return Velravik.get().getDeviceInfoService().getDevClassPermission(1, list)
        .flatMap(new Func1<GetDevClassPermissionResult, Observable<List<DevSharePermission>>>() {
          @Override
          public Observable<List<DevSharePermission>> call(GetDevClassPermissionResult
              getDevClassPermissionResult) {
            Map<ProductType, List<DevSharePermission>> sharePermissionMap =
                getDevClassPermissionResult.getSharePermissionMap();
            if (sharePermissionMap != null) {
              // The whole reply is copied over a cleared map, so types absent from the reply are
              // dropped from the cache. The emitted list itself may be null.
              if (productPermissionsMap == null) {
                productPermissionsMap = new HashMap<>();
              } else {
                productPermissionsMap.clear();
              }
              productPermissionsMap.putAll(sharePermissionMap);
              return Observable.just(sharePermissionMap.get(productType));
            }
            return null;
          }
        });
  }

  /**
   * 用传入的权限集合替换缓存的Map。
   */
  public void updateProductPermission(Map<ProductType, List<DevSharePermission>> permissionMap) {
    // permissionMap must not be null, because putAll would throw after an existing cache had
    // already been cleared.
    if (productPermissionsMap == null) {
      productPermissionsMap = new HashMap<>();
    } else {
      productPermissionsMap.clear();
    }
    productPermissionsMap.putAll(permissionMap);
  }
}
