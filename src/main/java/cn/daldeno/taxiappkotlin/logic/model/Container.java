package cn.daldeno.taxiappkotlin.logic.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Container {
    /**
     * id :
     * container_id : container-1-1
     * play_duration : 8
     * pause_while_move : true
     * price : 123
     */

    @Id(autoincrement = true)
    private Long autoId;
    @Property(nameInDb = "id")
    private String id;

    @Unique
    private String ad_container_id;
    private int play_duration;
    private boolean pause_while_move;
    private int price;

    @Generated(hash = 2044929742)
    public Container(Long autoId, String id, String ad_container_id,
            int play_duration, boolean pause_while_move, int price) {
        this.autoId = autoId;
        this.id = id;
        this.ad_container_id = ad_container_id;
        this.play_duration = play_duration;
        this.pause_while_move = pause_while_move;
        this.price = price;
    }

    @Generated(hash = 648479292)
    public Container() {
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

    public String getContainer_id() {
        return ad_container_id;
    }

    public void setContainer_id(String ad_container_id) {
        this.ad_container_id = ad_container_id;
    }

    public int getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(int play_duration) {
        this.play_duration = play_duration;
    }

    public boolean getPause_while_move() {
        return pause_while_move;
    }

    public void setPause_while_move(boolean pause_while_move) {
        this.pause_while_move = pause_while_move;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getAd_container_id() {
        return ad_container_id;
    }

    public void setAd_container_id(String ad_container_id) {
        this.ad_container_id = ad_container_id;
    }
}
