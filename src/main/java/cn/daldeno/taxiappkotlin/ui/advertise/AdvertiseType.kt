package cn.daldeno.taxiappkotlin.ui.advertise

/**
 * Levels of advertising the player can switch between.
 */
enum class AdvertiseType {
    IDLE, //空闲时的广告
    NORMAL,
    SANLE,
    AREA,//根据当前区域加载的广告
    NOT_NET,//无网络的广告
    FUNNY,//趣味广告
    ESPECIAL,//当车辆处于特殊情况下的广告
}
