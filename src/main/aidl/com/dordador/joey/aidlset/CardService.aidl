package com.dordador.joey.aidlset;

import com.dordador.joey.aidlset.FpgaInfomation;
import com.dordador.joey.aidlset.ThresholdRange;
import com.dordador.contract.model.TaskToKeepScreenOn;
import com.dordador.contract.model.TaskToSetBrightness;
import com.dordador.contract.model.TaskToSetVolume;

/**
 * 事例：卡精灵远程服务接口
 */
interface CardService {
    String getSoftVersion();
    boolean setScreenOpen(boolean open);
    boolean isScreenOpen();
    boolean setBrightness(int brightness);
    int getBrightness();
    boolean setVolume(int volume);
    int getVolume();
    int getScreenWidth();
    int getScreenHeight();
    List<FpgaInfomation> getFpgaInfomation();
    boolean setTimingTaskScreen(in TaskToKeepScreenOn task);
    TaskToKeepScreenOn getTaskToKeepScreenOn();
    boolean setTimingTaskBrightness(in TaskToSetBrightness bright);
    TaskToSetBrightness getTaskToSetBrightness();
    boolean setTimingTaskVolume(in TaskToSetVolume volume);
    TaskToSetVolume getTaskToSetVolume();
    boolean setTimeSync(String ntpServer, String timezone);
    String getNtpServer();
    String getTimezone();
    void setCardLanguage(String language);
    String getNetworkType();
    byte[] screenshot(int format, int quality);
    boolean setAlarmTemperature(in ThresholdRange temperature);
    ThresholdRange getAlarmTemperature();
    boolean setAlarmHumidity(in ThresholdRange humidity);
    ThresholdRange getAlarmHumidity();
    boolean setAlarmVoltage(in ThresholdRange voltage);
    ThresholdRange getAlarmVoltage();
    boolean setAlarmVoltage1(in ThresholdRange voltage);
    ThresholdRange getAlarmVoltage1();
    boolean setAlarmVoltage2(in ThresholdRange voltage);
    ThresholdRange getAlarmVoltage2();
    boolean setAlarmDoorOpened(boolean open);
    boolean isAlarmDoorOpened();
    boolean setAlarmSmoke(boolean warning);
    boolean isAlarmSmoke();
    boolean reboot(int delay);
    String executeJsonCommand(String jsonCommand);
    boolean recoveryConfig();
    boolean cleanPlayerAllTasks();
    boolean installSoftware(String apkPath);
}
