package com.velravik.sdk.netport;

/**
 * The ports the platform serves on, in the order they are tried; the first HTTPS one is used
 * while nothing better is known.
 */
class NetportConstant {

    static final Integer[] DEFAULT_HTTPS_PORTS = {8080, 443};

    static final Integer[] DEFAULT_HTTP_PORTS = {8080, 80};
}
