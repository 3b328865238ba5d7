package cn.daldeno.taxiappkotlin

sealed class Result
