package cn.daldeno.taxiappkotlin.logic.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TimeSpan {
    /**
     * date_start : 1600000000000 (epoch milliseconds)
     * date_end : 1700000000000 (epoch milliseconds)
     * day_start : 08:00:00
     * day_end : 22:00:00
     */

    @Id(autoincrement = true)
    private Long autoId;
    private String advertiseId;//所属广告的 ad_id / region_ad_id / task_id
    private long date_start;
    private long date_end;
    private String day_start;
    private String day_end;

    @Generated(hash = 788309984)
    public TimeSpan(Long autoId, String advertiseId, long date_start,
            long date_end, String day_start, String day_end) {
        this.autoId = autoId;
        this.advertiseId = advertiseId;
        this.date_start = date_start;
        this.date_end = date_end;
        this.day_start = day_start;
        this.day_end = day_end;
    }

    @Generated(hash = 963568193)
    public TimeSpan() {
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getAdvertiseId() {
        return advertiseId;
    }

    public void setAdvertiseId(String advertiseId) {
        this.advertiseId = advertiseId;
    }

    public long getDate_start() {
        return date_start;
    }

    public void setDate_start(long date_start) {
        this.date_start = date_start;
    }

    public long getDate_end() {
        return date_end;
    }

    public void setDate_end(long date_end) {
        this.date_end = date_end;
    }

    public String getDay_start() {
        return day_start;
    }

    public void setDay_start(String day_start) {
        this.day_start = day_start;
    }

    public String getDay_end() {
        return day_end;
    }

    public void setDay_end(String day_end) {
        this.day_end = day_end;
    }
}
