package app.device;

/** A device-info upload, with the listener told of its success. */
public class Request {
    public final Listener listener;

    public Request(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSuccess();
    }
}
