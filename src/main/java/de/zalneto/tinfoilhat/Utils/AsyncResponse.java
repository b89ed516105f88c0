package de.zalneto.tinfoilhat.Utils;

/**
 * Callback of HttpPostAsyncTask and of every request in the app. output is the response body as
 * a String, or "offline" when the request failed.
 */
public interface AsyncResponse {
    /**
     * output is a String; compare it with "offline" before parsing it.
     */
    void processFinish(Object output);
}
