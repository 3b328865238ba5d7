/*
 * Success variant of Result, carrying a message string.
 */
package cn.daldeno.taxiappkotlin

class Success(val msg: String) : Result()
