package cn.daldeno.taxiappkotlin.logic.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

@Entity
public class Advertise {
    /**
     * id :
     * ad_id : task or region advertise id, the key TimeSpan.advertiseId points at
     * belongTo : AdvertiseType ordinal
     * media_type : 0
     * media_url : 3331W57UKWG1P6UCZS0H.jpg
     * pathName : /sdcard/taxi_app/image/3331W57UKWG1P6UCZS0H.jpg
     * duration : 30
     * region_id : set only for area advertises
     */

    @Id(autoincrement = true)
    private Long autoId;
    @Property(nameInDb = "id")
    private String id;
    private String ad_id;
    private int belongTo;//0 代表全城 1 代表此区域3D 2 代表此区域2广告屏
    private int media_type;
    private String media_url;
    private String pathName;
    private String duration;
    private String region_id;

    @Transient
    private List<TimeSpan> time_span;

    @Generated(hash = 1038604654)
    public Advertise(Long autoId, String id, String ad_id, int belongTo,
            int media_type, String media_url, String pathName, String duration,
            String region_id) {
        this.autoId = autoId;
        this.id = id;
        this.ad_id = ad_id;
        this.belongTo = belongTo;
        this.media_type = media_type;
        this.media_url = media_url;
        this.pathName = pathName;
        this.duration = duration;
        this.region_id = region_id;
    }

    @Generated(hash = 946517697)
    public Advertise() {
    }

    public List<TimeSpan> getTime_Span() {
        return time_span;
    }

    public void setTime_Span(List<TimeSpan> time_span) {
        this.time_span = time_span;
    }

    @Override
    public String toString() {
        return "Advertise{" +
                "autoId=" + autoId +
                ", id='" + id + '\'' +
                ", ad_id='" + ad_id + '\'' +
                ", belongTo=" + belongTo +
                ", media_type=" + media_type +
                ", media_url='" + media_url + '\'' +
                ", pathName='" + pathName + '\'' +
                ", duration='" + duration + '\'' +
                ", region_id='" + region_id + '\'' +
                '}';
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public int getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(int belongTo) {
        this.belongTo = belongTo;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
}
