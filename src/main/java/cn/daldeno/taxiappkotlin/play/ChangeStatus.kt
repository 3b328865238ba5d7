/*
 * Pairs an advertisement type with a player status; equality compares both.
 */
package cn.daldeno.taxiappkotlin.play

import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType

data class ChangeStatus(val level:AdvertiseType, val status:PlayerStatus)
