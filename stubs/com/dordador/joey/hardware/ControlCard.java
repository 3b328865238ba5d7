// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.hardware;

import com.dordador.joey.aidlset.ThresholdRange;
import com.dordador.joey.application.MyApp;
import com.dordador.joey.application.MyLog;

import java.io.File;
import java.util.Locale;

public class ControlCard {

    private static final ControlCard instance = new ControlCard();

    private boolean screenOn;
    private String ntpServer = "";
    private String timezone = "";
    private Locale language = Locale.getDefault();

    public static ControlCard getInstance() {
        return instance;
    }

    public void setScreenOn(boolean on, boolean save, boolean fromTask) {
        this.screenOn = on;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public boolean setBrightness(boolean save, int brightness, boolean fromTask, boolean fromSensor) {
        MyApp.runningInformation.brightness = brightness;
        return true;
    }

    public boolean setMusicVolume(int volume, boolean save, boolean fromTask) {
        MyApp.runningInformation.setCurVolume(volume);
        return true;
    }

    public void setNtpServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    public String getNtpServer() {
        return ntpServer;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setLanguage(Locale language) {
        this.language = language;
    }

    public String getNetWorkTypeName() {
        return "";
    }

    /** There is no screen here: always an empty image. */
    public byte[] screenshot(int format, int quality) {
        return new byte[0];
    }

    public boolean setAlarmTemperature(ThresholdRange range) {
        MyApp.runningInformation.alarmTemp = range;
        return true;
    }

    public boolean setAlarmHumidity(ThresholdRange range) {
        MyApp.runningInformation.alarmHum = range;
        return true;
    }

    public boolean setAlarmVoltage(ThresholdRange range) {
        MyApp.runningInformation.alarmVoltage = range;
        return true;
    }

    public boolean setAlarmVoltage1(ThresholdRange range) {
        MyApp.runningInformation.alarmVoltage1 = range;
        return true;
    }

    public boolean setAlarmVoltage2(ThresholdRange range) {
        MyApp.runningInformation.alarmVoltage2 = range;
        return true;
    }

    public boolean setAlarmDoorOpened(boolean open) {
        MyApp.runningInformation.alarmDoorOpened = open;
        return true;
    }

    public boolean setAlarmSmoke(boolean warning) {
        MyApp.runningInformation.alarmSmoke = warning;
        return true;
    }

    public void reboot(String reason, int delay) {
        MyLog.i("Reboot (" + reason + ") in " + delay);
    }

    public Result clearPlayerTasks() {
        return new Result(true);
    }

    public Result installApk(File apk) {
        return new Result(apk.exists());
    }

    public static class Result {
        private final boolean success;

        public Result(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
