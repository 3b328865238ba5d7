package cn.daldeno.taxiappkotlin.logic.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class Regions {
    /**
     * id :
     * lat : 39.9
     * lng : 116.4
     * radius : 500 (metres)
     */

    @Id(autoincrement = true)
    private Long autoId;
    @Property(nameInDb = "id")
    private String id;
    private double lat;
    private double lng;
    private double radius;
    private String regionAdId;//所属区域广告的 region_ad_id

    @Generated(hash = 1562994273)
    public Regions(Long autoId, String id, double lat, double lng, double radius,
            String regionAdId) {
        this.autoId = autoId;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.regionAdId = regionAdId;
    }

    @Generated(hash = 495635671)
    public Regions() {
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

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getRegionAdId() {
        return regionAdId;
    }

    public void setRegionAdId(String regionAdId) {
        this.regionAdId = regionAdId;
    }
}
