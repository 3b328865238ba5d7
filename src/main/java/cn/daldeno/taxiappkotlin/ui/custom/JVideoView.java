/*
 * Video view that records the last path passed to setVideoPath for getVideoPath. When both measure
 * specs are EXACTLY it takes exactly the parent's size, skipping VideoView's own measuring. Any
 * other mode, such as wrap-content, is measured by VideoView as usual.
 */
package cn.daldeno.taxiappkotlin.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class JVideoView extends VideoView {

    private String videoPath ;

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void setVideoPath(String path) {
        videoPath = path;
        super.setVideoPath(path);
    }

    public JVideoView(Context context) {
        super(context);
    }

    public JVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int parentwidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        if(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
            setMeasuredDimension(parentwidth, parentHeight);
        }else{
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }


}
