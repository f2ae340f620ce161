/*
 * A Runnable holding a request; running it calls onSuccess on that request's listener.
 */
package app.device;

public class SuccessNotifier implements Runnable
{
    public final Request target;

    public SuccessNotifier(Request req) {
        this.target = req;
    }

    @Override
    public void run() {
        target.listener.onSuccess();
    }
}
