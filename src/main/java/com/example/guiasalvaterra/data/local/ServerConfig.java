/*
 * Holds the base address that the social API client points its Retrofit requests at.
 */
package com.example.guiasalvaterra.data.local;

public final class ServerConfig {
    public static final ServerConfig INSTANCE = new ServerConfig();
    public static final String BASE_URL = "https://social.example/";

    private ServerConfig() {
    }
}
