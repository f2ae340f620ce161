/*
 * A callback pair that reports either an upload result flag or an error string.
 */
package app.device;

public interface ResultListener {
    void onResult(boolean uploadSuccess);

    void onError(String result);
}
