/*
 * Posts an already form-encoded body to the base address joined with a path and returns the whole
 * reply as UTF-8 text, turning any I/O failure into null so callers check for null instead of
 * catching.
 */
package app.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends form-encoded POST requests to the API
 */
public class ApiClient {

    public final String url;

    public ApiClient(String apiUrl) {
        // The system property api.url, when set, overrides apiUrl.
        url = System.getProperty("api.url", apiUrl);
    }

    /**
     * Returns the body of the answer, or null when the server can't be reached
     */
    public String sendRequest(String file, String params) {
        try {
            // The base and file are joined as they are, so one of them must supply the slash; the
            // tests use a base ending in one.
            HttpURLConnection con = (HttpURLConnection) new URL(url + file).openConnection();
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // HttpURLConnection throws here on error status codes, so a 4xx or 5xx reply also
            // gives null.
            try (InputStream in = con.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
