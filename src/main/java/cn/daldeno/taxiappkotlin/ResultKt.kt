@file:JvmName("ResultKt")

package cn.daldeno.taxiappkotlin

fun getResultMsg(result: Result) = when (result) {
    is Success -> result.msg
    is Failure -> result.error.message
}
