package cn.daldeno.taxiappkotlin.play;

/**
 * Lifecycle states a player reports; APPOINTED_START begins directly on a chosen item instead of
 * the normal order.
 */
public enum PlayerStatus {
    START,//开始播放
    APPOINTED_START,//开始直接播指定节目
    PAUSE,//暂停
    STOP,//停止
    COMPLETED//刷完
}
