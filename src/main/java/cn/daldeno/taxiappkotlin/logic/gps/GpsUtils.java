/*
 * Process-wide singleton that starts Android location tracking and turns each fix into callbacks
 * on one GpsInformationListener. setGpsInformationListener stores the listener, resets lastSpeed
 * to -1 and runs getGpsFromAndroid. That method checks that location is on and permitted, forwards
 * the last known fix, adds a satellite-status logger and asks for updates about once a second.
 * Every fix, the cached one and each live one, passes through handlerGps, which compares its speed
 * with lastSpeed and the 3.0 edge to pick the callbacks to fire, then stores it as the new
 * lastSpeed. Exceptions along the way are caught and logged instead of reaching the caller.
 */
package cn.daldeno.taxiappkotlin.logic.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.daldeno.kurotool.util.LogUtil;
import cn.daldeno.taxiappkotlin.TaxiApp;

import java.util.Iterator;
import java.util.List;

public class GpsUtils {

    /**
     * Receiver of every callback from handlerGps; while it is null, fixes are only logged.
     */
    private GpsInformationListener listener;
    private static GpsUtils instance;
    /**
     * Fetched in getGpsFromAndroid and then read by getProvider and the status listener, so those
     * only work after that setup has run.
     */
    private LocationManager mLocationManager;
    /**
     * Speed threshold in metres per second, the unit of Location.getSpeed, that separates moving
     * from stopped for onSpeedStop.
     */
    private static final float edge = 3.0f;
    /**
     * Speed of the previous handled fix. It is volatile because setGpsInformationListener resets
     * it and location callbacks update it.
     */
    private volatile float lastSpeed;

    private GpsUtils() {

    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot
     * create two.
     */
    public synchronized static GpsUtils getInstance() {
        if (null == instance) {
            instance = new GpsUtils();
        }
        return instance;
    }

    /**
     * Returns true only once updates were requested. It returns false when the manager is missing,
     * location is off, neither location permission is granted, or any step throws.
     */
    private boolean getGpsFromAndroid() {
        try {

            Context context = TaxiApp.Companion.instance();
            LogUtil.INSTANCE.e("Get gps info from android", "location");
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (null == mLocationManager) {
                LogUtil.INSTANCE.e("mLocationManager is null", "location");
                return false;
            }

            //judge location service if enable
            boolean isEnable = isEnabled(context, mLocationManager);

            if (isEnable) {
                // Bails out only when both fine and coarse are denied; either one is enough to
                // continue.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.INSTANCE.e("Taxi app has not got gps permission !", "location");
                    return false;
                }
                // Picks, among enabled providers only, the best match for the fine-accuracy,
                // low-power, no-cost criteria; this may differ from the provider used for updates
                // below.
                String provider = mLocationManager.getBestProvider(getLocationCriteria(), true);

                Location location = mLocationManager.getLastKnownLocation(provider);

                // Pushing the cached fix through handlerGps gives the listener a position before
                // the first live update arrives.
                if (null != location) {
                    LogUtil.INSTANCE.e("初始化Location不为空", "location");
                    handlerGps(location);
                } else {
                    LogUtil.INSTANCE.e("初始化Location为空", "location");
                }

                //添加监听和请求位置更新
                // The GPS status needs the fine permission; coarse alone still gets the updates.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mLocationManager.addGpsStatusListener(initGpsStatusListener(mLocationManager));
                }
                // Uses getProvider rather than the criteria pick. A 1000 ms minimum interval and 0
                // m minimum distance give updates roughly once a second even when standing still.
                // Callbacks go to the calling thread's Looper, so this must run on a thread that
                // has one; otherwise the exception is caught below and false returned.
                mLocationManager.requestLocationUpdates(getProvider(), 1000, 0, initLocationListener());

                return true;
            } else {
                LogUtil.INSTANCE.e("Gps has not enabled !", "location");
                return false;
            }

        } catch (Exception e) {
            LogUtil.INSTANCE.e("Failed when get gps from android ==>" + e.getMessage(), "location");
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null
                    || bestLocation.getAccuracy() > location.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    /**
     * Prefers GPS, whose fixes carry the speed, over network; with neither enabled it still
     * returns network, so the later request may fail and be caught.
     */
    private String getProvider() {
        String provider;
        List<String> providers = mLocationManager.getProviders(true); //获取所有可用的位置提供器

        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
            LogUtil.INSTANCE.e("GPS_PROVIDER", "location");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
            LogUtil.INSTANCE.e("NETWORK_PROVIDER", "location");
        } else {
            provider = LocationManager.NETWORK_PROVIDER;
            LogUtil.INSTANCE.e("获取不到位置提供器", "location");
        }

        return provider;
    }

    /**
     * Before KitKat only the GPS provider counts. From KitKat any location mode other than off
     * passes, so a network-only mode still returns true.
     */
    private boolean isEnabled(Context context, LocationManager mLocationManager) {
        boolean isEnable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            isEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            isEnable = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        }
        return isEnable;
    }

    /**
     * Speed, bearing and altitude are not required, so a provider lacking them can still be chosen
     * by getBestProvider.
     */
    private Criteria getLocationCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        return criteria;
    }

    /**
     * GPS状态监听
     */
    @SuppressLint("MissingPermission")
    private GpsStatus.Listener initGpsStatusListener(LocationManager mLocationManager) {

        // Only logs; the GpsInformationListener gets nothing from satellite events.
        return (event) -> {

            switch (event) {
                // 第一次定位
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    LogUtil.INSTANCE.e("第一次定位", "location");
                    break;
                // 卫星状态改变
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // 获取当前状态
                    GpsStatus gpsStatus = mLocationManager
                            .getGpsStatus(null);
                    // 获取卫星颗数的默认最大值
                    int maxSatellites = gpsStatus
                            .getMaxSatellites();
                    // 创建一个迭代器保存所有卫星
                    Iterator<GpsSatellite> iters = gpsStatus
                            .getSatellites().iterator();
                    // 只统计参与定位的卫星
                    int count = 0;
                    // Counts only satellites used in the current fix, scanning until the list ends
                    // or the count passes getMaxSatellites; a count of 0 is logged as a weak
                    // signal.
                    while (iters.hasNext() && count <= maxSatellites) {
                        if (iters.next().usedInFix()) {
                            count++;
                        }
                    }
                    LogUtil.INSTANCE.v("onLocationChanged： 卫星数量： " + count, "location");
                    if (count == 0) {
                        LogUtil.INSTANCE.v("onLocationChanged： 信号弱", "location");
                    }
                    break;
                // 定位启动
                case GpsStatus.GPS_EVENT_STARTED:
                    LogUtil.INSTANCE.e("定位启动", "location");
                    break;
                // 定位结束
                case GpsStatus.GPS_EVENT_STOPPED:
                    LogUtil.INSTANCE.e("定位结束", "location");
                    break;
            }
        };
    }

    /**
     * 定位监听
     */
    @SuppressLint("MissingPermission")
    private LocationListener initLocationListener() {

        // Only onLocationChanged does work; the provider and status callbacks just log or do
        // nothing.
        return new LocationListener() {


            @Override
            public void onLocationChanged(final Location location) {
                // 定位发生改变
                if (null != location) {
                    // Live fixes share handlerGps with the cached startup fix, so both follow the
                    // same speed rules.
                    handlerGps(location);
                } else {
                    LogUtil.INSTANCE.e("initLocationListener Coordinate: location is null", "location");
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                // provider 被disable时触发此函数
                LogUtil.INSTANCE.e("onProviderDisabled", "location");
            }

            @Override
            public void onProviderEnabled(String provider) {
                LogUtil.INSTANCE.e("onProviderEnabled", "location");
                // provider 被enable时触发此函数，比如GPS被打开
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // provider 的在可用、暂时不可用和无服务三种状态直接切换时触发此函数
            }
        };
    }


    /**
     * @Title: handlerGps(Location)
     * Description: 处理位置信息
     * @param location
     */
    private synchronized void handlerGps(Location location) {

        // Synchronized because it runs both from setup and from location callbacks, keeping each
        // read and write of lastSpeed together.
        if (null != listener) {

            //上一次速度小于定义的值，当前速度大于定义的值，回调速度停止位置刷新
            if (lastSpeed < edge && location.getSpeed() > edge) {
                // Upward crossing: a previous speed below 3.0 and a new one above it, e.g. 2.0
                // then 4.0, reports onSpeedStop(false). After a reset, a first fix at 5.0 also
                // fires it, since -1 is below the edge.
                listener.onSpeedStop(false);
            }

            //上一次速度大于定义的值，当前速度小于定义的值，回调速度停止位置刷新
            if (lastSpeed > edge && location.getSpeed() < edge) {
                // Downward crossing, e.g. 5.0 then 1.0, reports onSpeedStop(true). Comparisons are
                // strict, so a speed of exactly 3.0 fires neither, and once stored it blocks the
                // next crossing too (3.0 then 4.0 fires nothing). The first fix after a reset
                // never fires this, because -1 is not above 3.0.
                listener.onSpeedStop(true);
            }

            //速度变化通知
            if(lastSpeed != location.getSpeed()){
                // Fires on any change, however small; the -1 reset makes the first fix always
                // report its speed, even 0.
                listener.onSpeedChanged(location.getSpeed());
            }

            // Sent for every fix while a listener exists, after the speed callbacks, with
            // longitude passed before latitude.
            listener.onLocationChanged(location.getLongitude(), location.getLatitude(), location.getBearing(), location.getSpeed());
            // Stored only after the callbacks so that they compare against the previous fix, not
            // this one.
            lastSpeed = location.getSpeed();
        } else {
            LogUtil.INSTANCE.e("initLocationListener listener is null!", "location");
        }
    }

    /**
     * @Title: setGpsInformationListener(GpsInformationListener)
     * Description: 初始化GPS
     * @param listener
     */
    public void setGpsInformationListener(GpsInformationListener listener) {

        // Set before setup so that the cached fix forwarded during getGpsFromAndroid reaches this
        // listener; each call runs the whole setup again.
        this.listener = listener;
        try {
            // -1 is below any real speed, so the first fix always counts as a speed change and, if
            // above 3.0, as starting to move.
            lastSpeed = -1.0f;
            if (!getGpsFromAndroid()) {
                LogUtil.INSTANCE.e("Initialized GPS Failed ==> 无法调用设备GPS", "location");
            }

        } catch (Exception e) {
            LogUtil.INSTANCE.e("Initialized GPS Failed ==> " + e.getMessage(), "location");
        }
    }
}
