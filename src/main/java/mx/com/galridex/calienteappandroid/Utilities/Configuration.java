package mx.com.galridex.calienteappandroid.Utilities;

import okhttp3.OkHttpClient;

public class Configuration {

    /**
     * The lines server's URL; the system property lineas.url points it elsewhere, such as a server
     * on this machine.
     */
    public static String getLineasUrl() {
        return System.getProperty("lineas.url", "https://api.betting-app.example");
    }

    /**
     * The client builder for the lines server. It keeps OkHttp's standard certificate and host name
     * checks.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }
}
