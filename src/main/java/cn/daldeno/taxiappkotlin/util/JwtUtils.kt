/*
 * Decodes the second dot-separated segment of a token as URL-safe Base64 JSON and returns its
 * account_id. A missing or non-string value gives an empty string, and a token without a dot makes
 * array[1] throw.
 */
package cn.daldeno.taxiappkotlin.util

import android.util.Base64
import cn.daldeno.kurotool.util.LogUtil
import com.alibaba.fastjson.JSON

fun checkAppToken(token: String): String {
    var accountId = ""
    val array = token.split(".")

    val decodeByte = Base64.decode(array[1], Base64.URL_SAFE)
    val payloadBean = JSON.parseObject(String(decodeByte))
    val any = payloadBean["account_id"]
    if (any is String) {
        accountId = any
        LogUtil.e("accountId: $accountId")
    }
    return accountId
}
