package cn.daldeno.taxiappkotlin.logic.network;

import android.os.StatFs;

import cn.daldeno.taxiappkotlin.TaxiApp;

import java.util.Locale;

/**
 * Free space where the app keeps its files.
 */
public class DiskUtil {

    /**
     * Bytes free for the app in its files folder.
     */
    public static long getDataFree() {
        return new StatFs(TaxiApp.Companion.instance().getFilesDir().getPath()).getAvailableBytes();
    }

    /**
     * A readable size, e.g. 1536 -> "1.50 KB".
     */
    public static String dataCapacityConversion(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Stops at TB, so larger sizes stay in TB, e.g. 1 PB (2^50 bytes) gives "1024.00 TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes show no decimals (512 -> "512 B"). Locale.US keeps "." as the decimal mark.
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.2f %s", value, units[unit]);
    }
}
