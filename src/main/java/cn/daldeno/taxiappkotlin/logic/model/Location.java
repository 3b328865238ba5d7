package cn.daldeno.taxiappkotlin.logic.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Location {
    /**
     * timestamp : 1600000000000 (epoch milliseconds)
     * longitude : 116.4
     * latitude : 39.9
     * bearing : 90.0
     * speed : 12.5
     * distance : 35.2 (metres from the previous saved point)
     * elapse : 3000 (milliseconds since the previous saved point)
     */

    @Id(autoincrement = true)
    private Long autoId;
    private long timestamp;
    private double longitude;
    private double latitude;
    private float bearing;
    private float speed;
    private float distance;
    private long elapse;

    @Generated(hash = 845269712)
    public Location(Long autoId, long timestamp, double longitude, double latitude,
            float bearing, float speed, float distance, long elapse) {
        this.autoId = autoId;
        this.timestamp = timestamp;
        this.longitude = longitude;
        this.latitude = latitude;
        this.bearing = bearing;
        this.speed = speed;
        this.distance = distance;
        this.elapse = elapse;
    }

    @Generated(hash = 1716316863)
    public Location() {
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getElapse() {
        return elapse;
    }

    public void setElapse(long elapse) {
        this.elapse = elapse;
    }
}
