// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.contract.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskToSetBrightness implements Parcelable {

    public TaskToSetBrightness() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TaskToSetBrightness> CREATOR = new Creator<TaskToSetBrightness>() {
        @Override
        public TaskToSetBrightness createFromParcel(Parcel source) {
            return new TaskToSetBrightness();
        }

        @Override
        public TaskToSetBrightness[] newArray(int size) {
            return new TaskToSetBrightness[size];
        }
    };
}
