// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.joey.cardsystem;

import com.dordador.contract.model.TaskToKeepScreenOn;
import com.dordador.contract.model.TaskToSetBrightness;
import com.dordador.contract.model.TaskToSetVolume;

public class TimingTask {

    private static TaskToKeepScreenOn taskScreen;
    private static TaskToSetBrightness taskBrightness;
    private static TaskToSetVolume taskVolume;

    public static boolean setTaskScreen(TaskToKeepScreenOn task) {
        taskScreen = task;
        return true;
    }

    public static TaskToKeepScreenOn getTaskScreen() {
        return taskScreen;
    }

    public static boolean setTaskBrightness(TaskToSetBrightness task) {
        taskBrightness = task;
        return true;
    }

    public static TaskToSetBrightness getTaskBrightness() {
        return taskBrightness;
    }

    public static boolean setTaskVolume(TaskToSetVolume task) {
        taskVolume = task;
        return true;
    }

    public static TaskToSetVolume getTaskVolume() {
        return taskVolume;
    }
}
