package cn.daldeno.taxiappkotlin.logic.model

/**
 * Ids used to take a SANLE ad offline.
 */
data class DeleteSanleAdvertiseBean(val task_id: String, val id: String)
