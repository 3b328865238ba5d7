/*
 * Callback raised when free disk space is below the download threshold.
 */
package cn.daldeno.taxiappkotlin.logic.network;

public interface OnSpaceListener {

    void onSpaceLack();
}
