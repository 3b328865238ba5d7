package cn.daldeno.taxiappkotlin.logic.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.List;

@Entity
public class PositionAdvertise implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id : 0QAFDgUOWAFkX3fz5FLgU0KAU3BTzRWgjn9U3EX9WccuoPhbtEIAB_-DR7i_Ch4l
     * media_type : 0
     * media_url : 3331W57UKWG1P6UCZS0H.jpg
     * ad_id :
     * region_ad_id : 0QAFDgUOWAFkX3fz5FLgU0KAU3BTzRWgjn9U3EX9WccuoPhbtEIAB_-DR7i_Ch4l
     * pathName : /sdcard/taxi_app/image/3331W57UKWG1P6UCZS0H.jpg
     * id : 184
     * duration : 30
     */

    @Id(autoincrement = true)
    private Long autoId;
    @Property(nameInDb = "id")
    private String id;
    private int belongTo;//0 代表全城 1 代表此区域3D 2 代表此区域2电视


    private int media_type;
    private String media_url;
    private String ad_id;
    private String region_ad_id;
    private String pathName;
    private String duration;

    @Transient
    private List<TimeSpan> time_span;

    @Transient
    private List<Regions> regions;


    @Generated(hash = 1122668380)
    public PositionAdvertise(Long autoId, String id, int belongTo,
            int media_type, String media_url, String ad_id, String region_ad_id,
            String pathName, String duration) {
        this.autoId = autoId;
        this.id = id;
        this.belongTo = belongTo;
        this.media_type = media_type;
        this.media_url = media_url;
        this.ad_id = ad_id;
        this.region_ad_id = region_ad_id;
        this.pathName = pathName;
        this.duration = duration;
    }

    @Generated(hash = 1562654480)
    public PositionAdvertise() {
    }

    public List<TimeSpan> getTime_span() {
        return time_span;
    }

    public void setTime_span(List<TimeSpan> time_span) {
        this.time_span = time_span;
    }

    @Override
    public String toString() {
        return "PositionAdvertise{" +
                "autoId=" + autoId +
                ", id='" + id + '\'' +
                ", belongTo=" + belongTo +
                ", media_type=" + media_type +
                ", media_url='" + media_url + '\'' +
                ", ad_id='" + ad_id + '\'' +
                ", region_ad_id='" + region_ad_id + '\'' +
                ", pathName='" + pathName + '\'' +
                ", duration='" + duration + '\'' +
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

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getRegion_ad_id() {
        return region_ad_id;
    }

    public void setRegion_ad_id(String region_ad_id) {
        this.region_ad_id = region_ad_id;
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

    public List<Regions> getRegions() {
        return regions;
    }

    public void setRegions(List<Regions> regions) {
        this.regions = regions;
    }
}
