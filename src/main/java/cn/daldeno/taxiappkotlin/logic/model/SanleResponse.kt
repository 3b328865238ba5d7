package cn.daldeno.taxiappkotlin.logic.model

/**
 * The answer sent back on the socket for a SANLE or HAOSHENG command.
 */
class SanleResponse {
    /**
     * All three stay null until set.
     */
    var task_id: String? = null
    var id: String? = null
    var type: String? = null
}
