/*
 * Enumerates the four media forms a material can take.
 */
package cn.daldeno.taxiappkotlin.ui.advertise

enum class MaterialType {
    IMAGE,
    Gif,
    Video,
    Text,
}
