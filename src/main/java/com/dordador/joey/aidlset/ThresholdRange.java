/*
 * A float lower and upper bound passed across AIDL as a Parcelable, used for the temperature,
 * humidity and voltage alarm limits.
 */
package com.dordador.joey.aidlset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 事例：浮点类型范围
 */
public class ThresholdRange implements Parcelable {

    public float floor;    // 下限
    public float ceiling;  // 上限

    public ThresholdRange(){

    }

    private ThresholdRange(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ceiling before floor; readFromParcel must read them in the same order or the two
        // bounds swap.
        dest.writeFloat(this.ceiling);
        dest.writeFloat(this.floor);
    }

    public void readFromParcel(Parcel in){
        this.ceiling = in.readFloat();
        this.floor = in.readFloat();
    }

    /**
     * Required by Parcelable to rebuild instances on the receiving side.
     */
    public static final Creator<ThresholdRange> CREATOR = new Creator<ThresholdRange>() {
        @Override
        public ThresholdRange createFromParcel(Parcel source) {
            return new ThresholdRange(source);
        }

        @Override
        public ThresholdRange[] newArray(int size) {
            return new ThresholdRange[size];
        }
    };
}
