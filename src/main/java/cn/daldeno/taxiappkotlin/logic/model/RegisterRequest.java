/*
 * Registration payload holding a card id, station name, driver phone, taxi picture address,
 * licence and driver name, each with a getter and setter.
 */
package cn.daldeno.taxiappkotlin.logic.model;

public class RegisterRequest {

    private String card_id; //注册码
    private String name; //服务站名称
    private String driver_tel; //司机电话
    private String taxi_phone_url; //出租车图片地址
    /**
     * The field keeps its capital L, so field-based JSON mapping such as Gson's default writes it
     * as "Licence", unlike the snake_case names of the other fields.
     */
    private String Licence;
    private String driver_name;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDriver_tel() {
        return driver_tel;
    }

    public void setDriver_tel(String driver_tel) {
        this.driver_tel = driver_tel;
    }

    public String getTaxi_phone_url() {
        return taxi_phone_url;
    }

    public void setTaxi_phone_url(String taxi_phone_url) {
        this.taxi_phone_url = taxi_phone_url;
    }

    public String getLicence() {
        return Licence;
    }

    /**
     * No this. is needed because the parameter differs from the field only in case.
     */
    public void setLicence(String licence) {
        Licence = licence;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }
}
