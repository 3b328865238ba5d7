package cn.daldeno.taxiappkotlin.logic.model;

/**
 * Empty response body type of updateTaxiInfo.
 */
public class SendTaxiInfoResponse {
}
