// Plain stand-in for the LED card system's own class, which is a device program not rebuilt here.
package com.dordador.contract.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskToSetVolume implements Parcelable {

    public TaskToSetVolume() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TaskToSetVolume> CREATOR = new Creator<TaskToSetVolume>() {
        @Override
        public TaskToSetVolume createFromParcel(Parcel source) {
            return new TaskToSetVolume();
        }

        @Override
        public TaskToSetVolume[] newArray(int size) {
            return new TaskToSetVolume[size];
        }
    };
}
