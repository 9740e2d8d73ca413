/*
 * Maps one row of the OrmLite table download_video_info, with each field stored in a column of the
 * same name except id, which is stored as _id. Values pass through the getters and setters
 * unchanged. OrmLite builds rows through the no-argument constructor, so any added constructor
 * needs a no-argument one beside it.
 */
package com.jallatec.cloudnetvehicle.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已下载录像记录
 */
@DatabaseTable(tableName = "download_video_info")
public class DownLoadVideoInfo {

    /**
     * id = true makes this caller-supplied string the primary key. OrmLite does not generate it,
     * so it must be set before a create, and a second row with the same id conflicts.
     */
    @DatabaseField(columnName = "_id", id = true)
    private String id;
    @DatabaseField(columnName = "account")
    private String account;
    @DatabaseField(columnName = "videoId")
    private String videoId;
    @DatabaseField(columnName = "fileUrl")
    private String fileUrl;
    @DatabaseField(columnName = "certid")
    private String certid;
    @DatabaseField(columnName = "cameraids")
    private int cameraids;
    /**
     * Both time columns are longs, and the class enforces no unit or order between start and end.
     */
    @DatabaseField(columnName = "startTimeL")
    private long startTimeL;
    @DatabaseField(columnName = "endTimeL")
    private long endTimeL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCertid() {
        return certid;
    }

    public void setCertid(String certid) {
        this.certid = certid;
    }

    public int getCameraids() {
        return cameraids;
    }

    public void setCameraids(int cameraids) {
        this.cameraids = cameraids;
    }

    public long getStartTimeL() {
        return startTimeL;
    }

    public void setStartTimeL(long startTimeL) {
        this.startTimeL = startTimeL;
    }

    public long getEndTimeL() {
        return endTimeL;
    }

    public void setEndTimeL(long endTimeL) {
        this.endTimeL = endTimeL;
    }
}
