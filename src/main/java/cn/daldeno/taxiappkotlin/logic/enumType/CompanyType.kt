/*
 * Lists the three company ad types; declaration order fixes each ordinal.
 */
package cn.daldeno.taxiappkotlin.logic.enumType

/**
 * 公司广告的类型
 */
enum class CompanyType {
    DORDADOR,SANLE,HAOSHENG
}
