/*
 * Carries register's result as read-only fields. With no setters and no constructor that takes
 * values, whatever fills it must write the fields directly, and a freshly constructed instance
 * returns null from every getter.
 */
package cn.daldeno.taxiappkotlin.logic.model;

/**
 * The fleet server's answer to register: the app's token, its service addresses and the driver.
 */
public class RegisterResponse {

    private String token;
    private String taxi_service_url;
    private String log_service_url;
    private String media_download_url;
    private String driver_name;
    private String driver_tel;
    private String licence;

    public String getToken() {
        return token;
    }

    public String getTaxi_service_url() {
        return taxi_service_url;
    }

    public String getLog_service_url() {
        return log_service_url;
    }

    public String getMedia_download_url() {
        return media_download_url;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_tel() {
        return driver_tel;
    }

    public String getLicence() {
        return licence;
    }

    @Override
    public String toString() {
        // Leaves out driver_name, driver_tel and licence, so logging the response shows only the
        // token and the three service addresses.
        return "RegisterResponse{" +
                "token='" + token + '\'' +
                ", taxi_service_url='" + taxi_service_url + '\'' +
                ", log_service_url='" + log_service_url + '\'' +
                ", media_download_url='" + media_download_url + '\'' +
                '}';
    }
}
