package app.device;

/** Where AppLog sends its lines once set. */
public interface Logger {
    void log(String message, Throwable throwable);
}
