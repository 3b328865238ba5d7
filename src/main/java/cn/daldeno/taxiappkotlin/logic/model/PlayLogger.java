/*
 * Serializable record of one ad playback: ad type and id, media URL, begin, end and creation
 * timestamps, a display duration, region id and ad container id. Instances are filled either all
 * at once through the full constructor or field by field through the setters.
 */
package cn.daldeno.taxiappkotlin.logic.model;

import java.io.Serializable;

/**
 * 播放日志
 */
public class PlayLogger implements Serializable{
    /**
     * Fixed version id, so serialized instances still match after changes that Java serialization
     * treats as compatible.
     */
    private static final long serialVersionUID = 1L;
    private int ad_type; //广告类型（0=线上，1=线下）
    private String ad_id; //广告ID
    private String media_url; //媒体url
    private long begin_play_ts; //开始播放时间戳
    private long end_play_ts; //结束播放时间戳
    private long created_at; //创建时间戳
    private long duration; //显示时间间隔;单位毫秒
    private String region_id; //区域ID
    private String ad_container_id;//广告位ID


    /**
     * Assigns all nine fields in order without checks. Nothing ties duration to end_play_ts minus
     * begin_play_ts; all three are stored as passed.
     */
    public PlayLogger(int ad_type, String ad_id, String media_url, long begin_play_ts, long end_play_ts, long created_at, long duration, String region_id, String ad_container_id) {
        this.ad_type = ad_type;
        this.ad_id = ad_id;
        this.media_url = media_url;
        this.begin_play_ts = begin_play_ts;
        this.end_play_ts = end_play_ts;
        this.created_at = created_at;
        this.duration = duration;
        this.region_id = region_id;
        this.ad_container_id = ad_container_id;
    }

    /**
     * Leaves numeric fields at 0 and strings null until the setters run.
     */
    public PlayLogger() {
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public long getBegin_play_ts() {
        return begin_play_ts;
    }

    public void setBegin_play_ts(long begin_play_ts) {
        this.begin_play_ts = begin_play_ts;
    }

    public long getEnd_play_ts() {
        return end_play_ts;
    }

    public void setEnd_play_ts(long end_play_ts) {
        this.end_play_ts = end_play_ts;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getAd_container_id() {
        return ad_container_id;
    }

    public void setAd_container_id(String ad_container_id) {
        this.ad_container_id = ad_container_id;
    }
}
