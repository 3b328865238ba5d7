package cn.daldeno.taxiappkotlin.logic.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

@Entity
public class SanleAdvertise {

    /**
     * id : CB_4jM-ssoIhB9ZQk7ukzDsSF_NSl9YBdMEdGlKofPQl-5b90fD5cwHuRlUtXL1ng
     * task_id :
     * media_type : 3
     * duration : 8
     * media_url : http://192.168.0.94:53011/test/R45SE3524HB9RIW93F0P.png
     */

    @Id(autoincrement = true)
    private Long AutoId;
    @Property(nameInDb = "id")
    private String id;
    private String task_id;
    private int belongTo;//0 代表全城 1 代表此区域3D 2 代表此区域2广告屏
    private int media_type;//0 图像 1 纯文字（仅当 type 为 LED 屏判断使用） 2 视频 3 flash
    private String media_url;
    private String pathName;
    private String duration;

    @Transient
    private List<TimeSpan> time_span;

    @Generated(hash = 1333892823)
    public SanleAdvertise(Long AutoId, String id, String task_id, int belongTo,
            int media_type, String media_url, String pathName, String duration) {
        this.AutoId = AutoId;
        this.id = id;
        this.task_id = task_id;
        this.belongTo = belongTo;
        this.media_type = media_type;
        this.media_url = media_url;
        this.pathName = pathName;
        this.duration = duration;
    }

    @Generated(hash = 978622501)
    public SanleAdvertise() {
    }

    public List<TimeSpan> getTime_span() {
        return time_span;
    }

    public void setTime_span(List<TimeSpan> time_span) {
        this.time_span = time_span;
    }

    public Long getAutoId() {
        return AutoId;
    }

    public void setAutoId(Long AutoId) {
        this.AutoId = AutoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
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
}
