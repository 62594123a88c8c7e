package com.pelranor.pepero;

import com.squareup.okhttp.OkHttpClient;

/**
 * Enum singleton: one client, built on first access and shared by every caller.
 */
enum App$OkHttpClients {
    instance;

    OkHttpClient client = new OkHttpClient();
}
