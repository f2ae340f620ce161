/*
 * A plain Room entity with no logic: Room builds the DownloadEntity table from these fields and
 * reads and writes each private field through its getter and setter pair, so a new field needs
 * both accessors to be mapped. Nothing here checks a value, so the status codes and any range are
 * left to the code that sets them. A freshly constructed instance has null strings, zero numbers
 * and false showInstalled until its setters are called.
 */
package com.dalsalor.common.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One download task, a row of the DownloadEntity table (DownloadDao). Status codes: 0 none, 1 downloading,
 * 2 downloaded, 3 installed, 7 paused, 14 paused with all, 15 pack failed. Game beans of the lists extend it.
 */
@Entity
public class DownloadEntity {
    @PrimaryKey
    private int gameId;
    private String path;
    private String key;
    private String url;
    private String icon;
    private String packageName;
    private String md5;
    private String agent;
    private long createTime;
    private int isGame;
    private float score;
    /**
     * The setter accepts any int; nothing here checks it against the codes listed above.
     */
    private int status;
    private int subpackTimes;
    /**
     * Stored as given, with no clamping and no link to offset or total; each of the three is set
     * on its own.
     */
    private int progress;
    private String gameName;
    /**
     * Room finds this boolean's getter by the is prefix, isShowInstalled, rather than
     * getShowInstalled.
     */
    private boolean showInstalled;
    private long offset;
    private long total;
    private int platformId;
    private int formType;
    private int packageType;
    private long apkLength;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsGame() {
        return isGame;
    }

    public void setIsGame(int isGame) {
        this.isGame = isGame;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubpackTimes() {
        return subpackTimes;
    }

    public void setSubpackTimes(int subpackTimes) {
        this.subpackTimes = subpackTimes;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public boolean isShowInstalled() {
        return showInstalled;
    }

    public void setShowInstalled(boolean showInstalled) {
        this.showInstalled = showInstalled;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public long getApkLength() {
        return apkLength;
    }

    public void setApkLength(long apkLength) {
        this.apkLength = apkLength;
    }
}
