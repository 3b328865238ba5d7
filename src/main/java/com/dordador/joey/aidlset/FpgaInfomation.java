/*
 * Passes one receiver card's index, version, width and height across a Binder call as a
 * Parcelable. writeToParcel and readFromParcel must keep the same order (int, String, int, int),
 * or the values are read into the wrong fields.
 */
package com.dordador.joey.aidlset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 事例：FPGA接收卡信息
 */
public class FpgaInfomation implements Parcelable {

    public int index;        // 接收卡序号
    public String version;   // FPGA版本
    public int width;        // 带载宽度
    public int height;       // 带载高度

    public FpgaInfomation(){

    }

    private FpgaInfomation(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.version);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Public so that an existing instance can be refilled in place, not only built through
     * CREATOR.
     */
    public void readFromParcel(Parcel in){
        this.index = in.readInt();
        this.version = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<FpgaInfomation> CREATOR = new Creator<FpgaInfomation>() {
        @Override
        public FpgaInfomation createFromParcel(Parcel source) {
            return new FpgaInfomation(source);
        }

        @Override
        public FpgaInfomation[] newArray(int size) {
            return new FpgaInfomation[size];
        }
    };
}
