package com.pelranor.pepero;

import com.c.a.q;

/**
 * Enum singleton: one client, built on first access and shared by every caller.
 */
enum App$OkHttpClients {
    instance;

    q client = new q();
}
