/*
 * Describes the device's ROM in a JSON object, using Build fields and system properties read
 * through RomUtils. putRomInfo first writes "rom", which is a vendor prefix plus the incremental
 * build. It then probes vendors in a fixed order: MIUI, Flyme, ColorOS, then an EMUI, vivo,
 * Gionee, 360 and EUI chain. The first match decides the version string, and "rom_version" is
 * written only when that string is non-empty.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RomInfoProvider extends InfoProvider {

    public RomInfoProvider() {
        super(true, false);
    }

    @Override
    public boolean putRomInfo(JSONObject jsonObject) throws JSONException {
        StringBuilder rom = new StringBuilder(16);
        if (RomUtils.isMiui()) {
            rom.append("MIUI-");
        } else if (RomUtils.isFlyme()) {
            rom.append("FLYME-");
        } else {
            // If the name is "EmotionUI_9" and isEmuiName accepts it, with incremental "123", rom
            // becomes "EMUI-EmotionUI_9-123". A name it rejects gives "EmotionUI_9-123", and an
            // empty name gives just "123".
            String emuiName = RomUtils.getRomName();
            if (RomUtils.isEmuiName(emuiName)) {
                rom.append("EMUI-");
            }
            if (!TextUtils.isEmpty(emuiName)) {
                rom.append(emuiName).append("-");
            }
        }
        rom.append(Build.VERSION.INCREMENTAL);

        jsonObject.put("rom", rom.toString());

        // Stays empty unless a branch finds a version, which lets the final check omit the key.
        String romVersion = "";
        String deviceVersion;
        if (RomUtils.isMiui()) {
            if (RomUtils.isMiui()) {
                // miui rom
                deviceVersion = PrefixBuilder.newBuilder("miui_").append(RomUtils.getProp("ro.miui.ui.version.name")).append("_").append(Build.VERSION.INCREMENTAL).toString();
                romVersion = deviceVersion;
            }
        } else if (RomUtils.isFlyme()) {
            // FlyMe
            deviceVersion = Build.DISPLAY;
            // Build.DISPLAY can be null, so an empty string is used instead to keep toLowerCase
            // from throwing.
            if (deviceVersion == null) {
                deviceVersion = "";
            }
            // A Flyme device is recorded only if its display string contains "flyme" in any case;
            // otherwise no rom_version is written.
            if (deviceVersion.toLowerCase().contains("flyme")) {
                romVersion = deviceVersion;
            }
        } else if (RomUtils.isColorOs()) {
            if (RomUtils.isColorOs()) {
                // Color OS
                romVersion = PrefixBuilder.newBuilder("coloros_")
                        .append(RomUtils.getProp("ro.build.version.opporom"))
                        .append("_")
                        .append(Build.DISPLAY)
                        .toString();
            }
        } else {
            // Each fallback below runs only while deviceVersion is still empty, so the first
            // vendor that matches wins.
            deviceVersion = "";
            // Emotion UI
            String emuiString = RomUtils.getRomName();
            if (emuiString != null && emuiString.toLowerCase().contains("emotionui")) {
                deviceVersion = emuiString + "_" + Build.DISPLAY;
            }
            if (TextUtils.isEmpty(deviceVersion)) {
                // 验证VIVO ROM
                boolean hasVivo = false;
                String vivoId = RomUtils.getProp("ro.vivo.os.build.display.id");
                // vivo is detected from this property containing RomUtils.vivoKeyword,
                // case-insensitively.
                if (!TextUtils.isEmpty(vivoId) && vivoId.toLowerCase().contains(RomUtils.vivoKeyword)) {
                    hasVivo = true;
                }
                if (hasVivo) {
                    deviceVersion = RomUtils.getProp("ro.vivo.os.build.display.id") + "_" + RomUtils.getProp("ro.vivo.product.version");
                } else {
                    // 金立rom 通过sv做区分
                    boolean hasGioneeSv = false;
                    String gionee = Build.DISPLAY;
                    if (!TextUtils.isEmpty(gionee) && gionee.toLowerCase().contains(RomUtils.displayKeyword)) {
                        hasGioneeSv = true;
                    }
                    if (hasGioneeSv) {
                        deviceVersion = gionee + "_" + RomUtils.getProp("ro.gn.sv.version");
                    } else {
                        // 360手机
                        String qikuManuBrand = Build.MANUFACTURER + Build.BRAND;
                        boolean is360rom = false;
                        if (!TextUtils.isEmpty(qikuManuBrand)) {
                            String temp = qikuManuBrand.toLowerCase();
                            if (temp.contains("360") || temp.contains("qiku")) {
                                is360rom = true;
                            }
                        }
                        if (is360rom) {
                            deviceVersion = RomUtils.getProp("ro.build.uiversion") + "_" + Build.DISPLAY;
                        } else if (!TextUtils.isEmpty(RomUtils.getProp("ro.letv.release.version"))) {
                            deviceVersion = PrefixBuilder.newBuilder("eui_")
                                    .append(RomUtils.getProp("ro.letv.release.version"))
                                    .append("_")
                                    .append(Build.DISPLAY)
                                    .toString();
                        }
                        // As a last resort the raw display string is used. If it too is empty,
                        // romVersion stays empty and the key is skipped.
                        if (TextUtils.isEmpty(deviceVersion)) {
                            deviceVersion = Build.DISPLAY;
                        }
                    }
                }
            }
            romVersion = deviceVersion;
        }


        if (!TextUtils.isEmpty(romVersion)) {
            jsonObject.put("rom_version", romVersion);
        }
        // Returns true on every path; JSON failures surface only as JSONException.
        return true;
    }
}
