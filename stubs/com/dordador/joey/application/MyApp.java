// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.application;

import android.graphics.Point;

import com.dordador.joey.aidlset.ThresholdRange;

public class MyApp {

    private static final MyApp instance = new MyApp();
    public static final RunningInformation runningInformation = new RunningInformation();

    public static MyApp getInstance() {
        return instance;
    }

    public static String getVersionName() {
        return "";
    }

    public static class RunningInformation {
        public int brightness;
        public ThresholdRange alarmTemp = new ThresholdRange();
        public ThresholdRange alarmHum = new ThresholdRange();
        public ThresholdRange alarmVoltage = new ThresholdRange();
        public ThresholdRange alarmVoltage1 = new ThresholdRange();
        public ThresholdRange alarmVoltage2 = new ThresholdRange();
        public boolean alarmDoorOpened;
        public boolean alarmSmoke;

        private int curVolume;
        private final Point screenSize = new Point(0, 0);
        private final String cardName = "";

        public int getCurVolume() {
            return curVolume;
        }

        public void setCurVolume(int volume) {
            this.curVolume = volume;
        }

        /** Mutable: set the reported size with getScreenSize().set(w, h). */
        public Point getScreenSize() {
            return screenSize;
        }

        public String getCardName() {
            return cardName;
        }
    }
}
