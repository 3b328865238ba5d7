/*
 * Combines FileDownloader's callback set with the low-space callback from OnSpaceListener and
 * gives every callback an empty body, so subclasses override only what they need.
 * JoeyDownloadManager subclasses it anonymously and calls onSpaceLack itself.
 */
package cn.daldeno.taxiappkotlin.logic.network;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Download listener that also receives low disk space notifications
 */

public class JoeyDownloadListener extends FileDownloadListener implements OnSpaceListener{
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }

    @Override
    public void onSpaceLack() {

    }

}
