/*
 * Empty class with no fields or methods; instances carry no data.
 */
package cn.daldeno.taxiappkotlin.logic.model;

public class CrashResponse {
}
