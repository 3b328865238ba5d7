/*
 * Failure variant of Result, carrying the exception that caused it.
 */
package cn.daldeno.taxiappkotlin

class Failure(val error: Exception) : Result()
