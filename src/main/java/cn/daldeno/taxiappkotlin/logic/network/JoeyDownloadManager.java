/*
 * Starts single-file downloads through FileDownloader, appending each url to the base download url
 * from Settings. init has to run first to set up the library with the given connection timeouts.
 * The singleton keeps a free-space threshold that both download methods check: below it, a task is
 * not started and its listener's onSpaceLack runs instead. Two lazily built static listeners
 * handle results. One refreshes the player on completion; the other calls the callback set through
 * setCallBack, so that callback must be set before such a download completes.
 */
package cn.daldeno.taxiappkotlin.logic.network;

import android.app.Application;

import cn.daldeno.kurotool.util.LogUtil;
import cn.daldeno.taxiappkotlin.logic.Settings;
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil;
import cn.daldeno.taxiappkotlin.logic.model.Advertise;
import cn.daldeno.taxiappkotlin.play.RefreshPlayer;
import cn.daldeno.taxiappkotlin.ui.broadcaskReceiver.BusCallback;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * This class serve for:
 * <p>
 * 1. Single file download
 */

public class JoeyDownloadManager {

    /**
     * Created eagerly, so getInstance never returns null; holdSpace lives on this one instance and
     * is shared by both download methods.
     */
    private static final JoeyDownloadManager instance = new JoeyDownloadManager();
    /**
     * Passed to setAutoRetryTimes, so the library retries a failing task up to 10 times before
     * error is called.
     */
    private static final int RETRY_TIMES = 10;
    private static JoeyDownloadListener downloadListener;
    private static JoeyDownloadListener haoshengDownloadListener;
    /**
     * This is static, so a later setCallBack call replaces the earlier callback for every caller.
     */
    private static BusCallback busCallback;

    /**
     * The default of 0 turns the space check off, since both download methods require holdSpace >
     * 0.
     */
    private int holdSpace;

    private JoeyDownloadManager() {
    }

    /**
     * Configures the library's URL connections with the given connect and read timeouts; commit
     * applies the setup before any task is created.
     */
    public static synchronized void init(Application application, int connectTimeout, int readTimeout) {
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new FileDownloadUrlConnection.
                        Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(connectTimeout)
                        .readTimeout(readTimeout))).commit();
    }

    public static JoeyDownloadManager getInstance() {
        return instance;
    }

    /**
     * Downloads are skipped while free space is below 'holdSpace';
     */
    public JoeyDownloadManager setHoldSpace(int holdSpace) {
        // Returns this so that setup can be chained, as in getInstance().setHoldSpace(n).
        this.holdSpace = holdSpace;
        return this;
    }

    public void setCallBack(BusCallback callBack){
        JoeyDownloadManager.busCallback=callBack;
    }

    /**
     * Synchronized on the singleton, so this method and downloadHaoSheng never create tasks
     * concurrently. setPath with false treats pathName as the target file rather than a directory.
     */
    public synchronized void downloadSingle(String url, String pathName) {
        LogUtil.INSTANCE.e("downloadSingle" + " url: " + url + ", pathName: " + pathName,"zbyPlay");
        BaseDownloadTask task = FileDownloader.getImpl().create(Settings.INSTANCE.getDownloadUrl() + url)
                .setPath(pathName, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(300)
                .setAutoRetryTimes(RETRY_TIMES);

        // The getter always builds a listener, so this check always passes and the listener is
        // attached even when the task is then skipped.
        if (getDownloadListener() != null) {
            task.setListener(getDownloadListener());
        }
        // With holdSpace 500 and 300 free, onSpaceLack runs and nothing downloads; with 800 free,
        // or with holdSpace 0, the task starts.
        if (holdSpace > 0 && DiskUtil.getDataFree() < holdSpace) {
            if (getDownloadListener() != null) {
                getDownloadListener().onSpaceLack();
            }
        } else {
            task.start();
        }
    }

    /**
     * Same flow as downloadSingle, but it uses the second listener, whose completion notifies
     * busCallback instead of refreshing the player.
     */
    public synchronized void downloadHaoSheng(String url, String pathName) {
        LogUtil.INSTANCE.e("downloadSingle" + " url: " + url + ", pathName: " + pathName,"zbyPlay");
        BaseDownloadTask task = FileDownloader.getImpl().create(Settings.INSTANCE.getDownloadUrl() + url)
                .setPath(pathName, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(300)
                .setAutoRetryTimes(RETRY_TIMES);

        if (getHaoshengDownloadListener() != null) {
            task.setListener(getHaoshengDownloadListener());
        }
        if (holdSpace > 0 && DiskUtil.getDataFree() < holdSpace) {
            if (getHaoshengDownloadListener() != null) {
                getHaoshengDownloadListener().onSpaceLack();
            }
        } else {
            task.start();
        }
    }


    /**
     * Lazy creation under a lock on JoeyDownloadListener.class, which both getters share, so each
     * listener is built once even with concurrent callers.
     */
    private static JoeyDownloadListener getDownloadListener() {
        synchronized (JoeyDownloadListener.class) {
            if (null == downloadListener) {
                downloadListener = new JoeyDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {

                        // getSpeed is scaled by 1000 before going through the same size conversion
                        // used for the byte total.
                        LogUtil.INSTANCE.e("Download " + task.getUrl() +
                        " successful, [Size/Speed ==> " + DiskUtil.dataCapacityConversion(task.getSmallFileTotalBytes()) +
                        "/" + DiskUtil.dataCapacityConversion(task.getSpeed() * 1000) + "] !","zbyPlay");

                        try {
                            // refresh can throw InterruptedException; catching it here lets the
                            // completion callback return normally.
                            RefreshPlayer.refresh();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        LogUtil.INSTANCE.e("下载" + task.getUrl() + "失败： " + e.getMessage(),"zbyPlay");
                    }

                    @Override
                    public void onSpaceLack() {
                        // Runs from downloadSingle in place of starting the task when free space
                        // is under holdSpace.
                        Logger.w("onSpaceLack, clean invalid advertise ... ");
                        List<Advertise> advertises = DaoUtil.INSTANCE.getAdvertises();
                        for (Advertise advertise: advertises){
                        }
                    }
                };
            }

            return downloadListener;
        }
    }



    private static JoeyDownloadListener getHaoshengDownloadListener() {
        synchronized (JoeyDownloadListener.class) {
            if (null == haoshengDownloadListener) {
                haoshengDownloadListener = new JoeyDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {

                        LogUtil.INSTANCE.e("Download " + task.getUrl() +
                                " successful, [Size/Speed ==> " + DiskUtil.dataCapacityConversion(task.getSmallFileTotalBytes()) +
                                "/" + DiskUtil.dataCapacityConversion(task.getSpeed() * 1000) + "] !","zbyPlay");
                        // busCallback must have been set through setCallBack first; if it is null,
                        // this throws NullPointerException inside the completion callback.
                        busCallback.normalBus();

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        LogUtil.INSTANCE.e("下载" + task.getUrl() + "失败： " + e.getMessage(),"zbyPlay");
                    }

                    @Override
                    public void onSpaceLack() {
                        Logger.w("onSpaceLack, clean invalid advertise ... ");
                        List<Advertise> advertises = DaoUtil.INSTANCE.getAdvertises();
                        for (Advertise advertise: advertises){
                        }
                    }
                };
            }

            return haoshengDownloadListener;
        }
    }

}
