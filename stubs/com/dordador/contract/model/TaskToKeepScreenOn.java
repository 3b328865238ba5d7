// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.contract.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskToKeepScreenOn implements Parcelable {

    public TaskToKeepScreenOn() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TaskToKeepScreenOn> CREATOR = new Creator<TaskToKeepScreenOn>() {
        @Override
        public TaskToKeepScreenOn createFromParcel(Parcel source) {
            return new TaskToKeepScreenOn();
        }

        @Override
        public TaskToKeepScreenOn[] newArray(int size) {
            return new TaskToKeepScreenOn[size];
        }
    };
}
