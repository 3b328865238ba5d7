/*
 * Immutable data holder pairing an id with a region_ad_id string.
 */
package cn.daldeno.taxiappkotlin.logic.model

data class DeletePositionAdvertiseBean(val id: String, val region_ad_id: String)
