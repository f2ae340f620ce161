package app.device;

import org.json.JSONException;
import org.json.JSONObject;

/** One part of the device info: puts its fields into the upload's JSON. */
public abstract class InfoProvider {
    /** Whether this part goes into every upload. */
    public final boolean always;
    /** Whether this part needs a permission the user grants. */
    public final boolean needsPermission;

    protected InfoProvider(boolean always, boolean needsPermission) {
        this.always = always;
        this.needsPermission = needsPermission;
    }

    /** Puts the ROM fields into jsonObject; true when it did. */
    public abstract boolean putRomInfo(JSONObject jsonObject) throws JSONException;
}
