package com.lornetec.live800lib.http;

/**
 * Holds the HttpFileClient singleton, built on first use.
 */
class HttpFileClientHolder {
    static final HttpFileClient instance = new HttpFileClient();
}
