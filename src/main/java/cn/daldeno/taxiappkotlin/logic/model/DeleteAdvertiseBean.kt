package cn.daldeno.taxiappkotlin.logic.model

/**
 * Id used to delete a normal ad entry.
 */
data class DeleteAdvertiseBean(val ad_id: String)
