/*
 * Exposes the card's settings to other apps as a bound AIDL service: each bind returns a new
 * Operation binder whose methods forward to the ControlCard singleton, the TimingTask scheduler or
 * the serial and FPGA helpers. onCreate must run before any call, because it builds the shared
 * Jackson mapper and looks up the controller that Operation uses. Setters delegate and pass on the
 * helper's result, while several getters for alarms, brightness, volume and screen size read
 * cached values from MyApp.runningInformation instead of the controller. JSON commands are decoded
 * with the shared mapper and executed against the application instance.
 */
package com.dordador.joey.aidlset;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dordador.contract.model.TaskToKeepScreenOn;
import com.dordador.contract.model.TaskToSetBrightness;
import com.dordador.contract.model.TaskToSetVolume;
import com.dordador.joey.application.MyApp;
import com.dordador.joey.application.MyLog;
import com.dordador.joey.cardsystem.TimingTask;
import com.dordador.joey.configuration.CardConfig;
import com.dordador.joey.hardware.ControlCard;
import com.dordador.joey.ledset.NetAndFpga;
import com.dordador.joey.uart.SerialUart;
import com.dordador.joey.xycmd.CommandBase;
import com.dordador.joey.xycmd.TempCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 事例：卡精灵远程服务
 */
public class SettingsService extends Service {

    /**
     * Set in onCreate and shared by every Operation binder.
     */
    private static ControlCard controller;
    public static ObjectMapper mapper;

    @Override
    public void onCreate() {
        super.onCreate();

        mapper = new ObjectMapper();
        // Unknown JSON properties are ignored rather than failing, so a command carrying extra
        // fields still deserializes; WRAP_EXCEPTIONS makes Jackson wrap exceptions thrown during
        // deserialization in its own exception type.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(DeserializationFeature.WRAP_EXCEPTIONS, true);

        controller = ControlCard.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A fresh binder per bind; all instances share the static controller and mapper.
        return new Operation();
    }

    /**
     * Server-side implementation of CardService; when called from another process, its methods run
     * on this process's binder threads.
     */
    private final class Operation extends CardService.Stub {
        @Override
        public String getSoftVersion() throws RemoteException {
            return MyApp.getVersionName();
        }

        @Override
        public boolean setScreenOpen(boolean open) throws RemoteException {
            // The result of setScreenOn is not passed back; this method always reports true.
            controller.setScreenOn(open, true, false);
            return true;
        }

        @Override
        public boolean isScreenOpen() throws RemoteException {
            return controller.isScreenOn();
        }

        @Override
        public boolean setBrightness(int brightness) throws RemoteException {
            return controller.setBrightness(true, brightness, false, false);
        }

        @Override
        public int getBrightness() throws RemoteException {
            return MyApp.runningInformation.brightness;
        }

        @Override
        public boolean setVolume(int volume) throws RemoteException{
            // Sets the scheduled volume task to null before applying the volume directly.
            TimingTask.setTaskVolume(null);
            return controller.setMusicVolume(volume, false, false);
        }

        @Override
        public int getVolume() throws RemoteException {
            return MyApp.runningInformation.getCurVolume();
        }

        @Override
        public int getScreenWidth() throws RemoteException {
             return MyApp.runningInformation.getScreenSize().x;
        }

        @Override
        public int getScreenHeight() throws RemoteException {
            return MyApp.runningInformation.getScreenSize().y;
        }

        @Override
        public ArrayList<FpgaInfomation> getFpgaInfomation() throws RemoteException {
            // Reads card information over the serial port and converts it into the list returned
            // across AIDL.
            return new NetAndFpga().getFpgaInfomation(SerialUart.getInstance().getCardsInfo());
        }

        @Override
        public boolean setTimingTaskScreen(TaskToKeepScreenOn task) throws RemoteException {
            return TimingTask.setTaskScreen(task);
        }

        @Override
        public TaskToKeepScreenOn getTaskToKeepScreenOn() throws RemoteException {
            return TimingTask.getTaskScreen();
        }

        @Override
        public boolean setTimingTaskBrightness(TaskToSetBrightness bright) throws RemoteException {
            return TimingTask.setTaskBrightness(bright);
        }

        @Override
        public TaskToSetBrightness getTaskToSetBrightness() throws RemoteException {
            return TimingTask.getTaskBrightness();
        }

        @Override
        public boolean setTimingTaskVolume(TaskToSetVolume volume) throws RemoteException {
            return TimingTask.setTaskVolume(volume);
        }

        @Override
        public TaskToSetVolume getTaskToSetVolume() throws RemoteException {
            return TimingTask.getTaskVolume();
        }

        @Override
        public boolean setTimeSync(String ntpServer, String timezone) throws RemoteException {
            // Null or blank arguments leave the matching setting untouched, and values are trimmed
            // first, so " Asia/Shanghai " is applied as "Asia/Shanghai"; the method returns true
            // whatever the controller does.
            if(ntpServer != null && !ntpServer.trim().equals(""))
                controller.setNtpServer(ntpServer.trim());

            if(timezone != null && !timezone.trim().equals("")) {
                MyLog.i("Timezone: " + timezone.trim());
                controller.setTimezone(timezone.trim());
            }
            return true;
        }

        @Override
        public String getNtpServer() throws RemoteException {
            return controller.getNtpServer();
        }

        @Override
        public String getTimezone() throws RemoteException {
            return controller.getTimezone();
        }

        @Override
        public void setCardLanguage(String language) throws RemoteException {
            // The match ignores case, so "Chinese" or "CHINESE" selects simplified Chinese; every
            // other value falls back to English.
            if (language.equalsIgnoreCase("chinese")) {
                controller.setLanguage(Locale.SIMPLIFIED_CHINESE);
            } else {
                controller.setLanguage(Locale.ENGLISH);
            }
        }

        @Override
        public String getNetworkType() throws RemoteException {
            return controller.getNetWorkTypeName();
        }

        @Override
        public byte[] screenshot(int format, int quality) throws RemoteException {
            return controller.screenshot(format, quality);
        }

        @Override
        public boolean setAlarmTemperature(ThresholdRange temperature) throws RemoteException {
            return controller.setAlarmTemperature(temperature);
        }

        @Override
        public ThresholdRange getAlarmTemperature() throws RemoteException {
            // The alarm getters return cached thresholds from running information, not values read
            // back from the controller.
            return MyApp.runningInformation.alarmTemp;
        }

        @Override
        public boolean setAlarmHumidity(ThresholdRange humidity) throws RemoteException {
            return controller.setAlarmHumidity(humidity);
        }

        @Override
        public ThresholdRange getAlarmHumidity() throws RemoteException {

            return MyApp.runningInformation.alarmHum;
        }

        @Override
        public boolean setAlarmVoltage(ThresholdRange voltage) throws RemoteException {
            return controller.setAlarmVoltage(voltage);
        }

        @Override
        public ThresholdRange getAlarmVoltage() throws RemoteException {
            return MyApp.runningInformation.alarmVoltage;
        }

        @Override
        public boolean setAlarmVoltage1(ThresholdRange voltage) throws RemoteException {
            return controller.setAlarmVoltage1(voltage);
        }

        @Override
        public ThresholdRange getAlarmVoltage1() throws RemoteException {
            return MyApp.runningInformation.alarmVoltage1;
        }

        @Override
        public boolean setAlarmVoltage2(ThresholdRange voltage) throws RemoteException {
            return controller.setAlarmVoltage2(voltage);
        }

        @Override
        public ThresholdRange getAlarmVoltage2() throws RemoteException {
            return MyApp.runningInformation.alarmVoltage2;
        }

        @Override
        public boolean setAlarmDoorOpened(boolean open) throws RemoteException {
            return controller.setAlarmDoorOpened(open);
        }

        @Override
        public boolean isAlarmDoorOpened() throws RemoteException {
            return MyApp.runningInformation.alarmDoorOpened;
        }

        @Override
        public boolean setAlarmSmoke(boolean warning) throws RemoteException {
            return controller.setAlarmSmoke(warning);
        }

        @Override
        public boolean isAlarmSmoke() throws RemoteException {
            return MyApp.runningInformation.alarmSmoke;
        }

        @Override
        public boolean reboot(int delay) throws RemoteException {
            // The reason text and delay are passed through, and true is returned once the request
            // is handed off.
            controller.reboot("From external", delay);
            return true;
        }

        @Override
        public String executeJsonCommand(String jsonCommand) throws RemoteException {
            // On success the command's own result string is returned. Any failure in parsing or
            // execution is answered with an Error JSON object instead. If the text cannot be
            // parsed even as TempCommand to recover its id, the result stays the empty string.
            String result = "";
            JSONObject resultJson = new JSONObject();
            try {
                // Parses the text into CommandBase and runs it with the application instance.
                CommandBase command = mapper.readValue(jsonCommand, CommandBase.class);
                result = command.execute(MyApp.getInstance());
            } catch (Exception e) {
                try {
                    // A second parse only to recover the command id for the error reply; a valid
                    // command that throws while executing yields
                    // {"_type":"Error","cardId":…,"commandId":<its id>,"errorMessage":…}.
                    TempCommand tempCommand = mapper.readValue(jsonCommand, TempCommand.class);
                    resultJson.put("_type", "Error");
                    resultJson.put("cardId", MyApp.runningInformation.getCardName());
                    resultJson.put("commandId", tempCommand.id);
                    resultJson.put("errorMessage", e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Null marks that no error reply could be built, so the empty result is kept.
                    resultJson = null;
                }

                if (resultJson != null){
                    result = resultJson.toString();
                }
            }

            return result;
        }

        @Override
        public boolean recoveryConfig() throws RemoteException {
            // Sets the recovery flag in CardConfig and returns its result.
            return CardConfig.setRecovery(true);
        }

        @Override
        public boolean cleanPlayerAllTasks() throws RemoteException {
            return controller.clearPlayerTasks().isSuccess();
        }

        @Override
        public boolean installSoftware(String apkPath) throws RemoteException {
            // Uses the singleton directly with the path wrapped in a File; success comes from the
            // returned result object.
            return ControlCard.getInstance().installApk(new File(apkPath)).isSuccess();
        }
    }
}
