/*
 * Sealed success-or-failure result; getResultMsg returns the success text or the exception's
 * message, which may be null.
 */
package cn.daldeno.taxiappkotlin

sealed class Result

fun getResultMsg(result: Result) = when (result) {
    is Success -> result.msg
    is Failure -> result.error.message
}
