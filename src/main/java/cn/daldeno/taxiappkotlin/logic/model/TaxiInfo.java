/*
 * Holds taxi and driver details carried by an action message: action, licence plate, taxi picture
 * URL, driver name and driver phone, each with a getter and setter. Unlike the other models its
 * fields use camelCase names, which field-based JSON mapping uses as the keys.
 */
package cn.daldeno.taxiappkotlin.logic.model;

public class TaxiInfo {

    /**
     * action : new_taxi_info
     * taxiPictureUrl : http://172.16.11.132:8080/taxi_phone/部分示例图/chejie.png
     * licensePlateNumber : 部分示例图/chejie.png
     * driverName : 示例司机
     * driverTel : 10000000000
     */

    private String action;
    private String licensePlateNumber;
    private String taxiPictureUrl;
    private String driverName;
    private String driverTel;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getTaxiPictureUrl() {
        return taxiPictureUrl;
    }

    public void setTaxiPictureUrl(String taxiPictureUrl) {
        this.taxiPictureUrl = taxiPictureUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    @Override
    public String toString() {
        // Prints all five fields with values in single quotes; a null field prints as 'null'
        // rather than failing.
        return "TaxiInfo{" +
                "action='" + action + '\'' +
                ", licensePlateNumber='" + licensePlateNumber + '\'' +
                ", taxiPictureUrl='" + taxiPictureUrl + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverTel='" + driverTel + '\'' +
                '}';
    }
}
