/*
 * Draws one TextInfo's text on a custom-measured view, with an optional stroke outline, per-font
 * offsets for multi-line layout and horizontal scrolling driven by a Handler. Paint setup waits
 * for the first onDraw, when the view has its size: init copies TextInfo into the paint, measures
 * the text bounds and starts scrolling through checkIsScroll. Each handler tick moves coordinateX
 * by step, invalidates, and reschedules itself after speed milliseconds while playing is true.
 * pause and stop clear that flag, restart sets it and posts a tick, and every onDraw sets it back
 * to true.
 */
package cn.daldeno.taxiappkotlin.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ScaleXSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.daldeno.taxiappkotlin.logic.model.TextInfo;

import java.lang.reflect.Field;

/**
 * 支持描边、行距和滚动的文本控件
 */


public class JTextView extends AppCompatTextView {
    private static final String TAG = JTextView.class.getSimpleName();
    /**
     * Source of text, colours, font and sizes; it stays null with the one-argument constructor,
     * and onDraw then draws nothing.
     */
    private TextInfo textInfo;
    private Context context;


    /**
     * Pixel bounds of the text from getTextBounds, used for wrap-content measuring and centring;
     * it is empty until init runs.
     */
    private volatile Rect bound;
    /**
     * Left x of single-line text, moved by each scroll tick; coordinateY is its baseline.
     */
    private float coordinateX;
    private float coordinateY;

    private StaticLayout staticLayout;

    private volatile float textWidth;
    private volatile float textHeight;
    private volatile TextPaint textPaint;
    private volatile float layoutWidth;
    private volatile float layoutHeight;


    /**
     * Delay in milliseconds between scroll ticks; 0 means checkIsScroll derives it, and -1 after
     * detach stops any rescheduling.
     */
    private volatile float speed;
    private volatile float step;
    private volatile Scroll scroll;
    private volatile int scrollTime;
    private volatile boolean playing;

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public enum Scroll {
        LEFT, RIGHT, NONE;
        /**
         * Maps a handler message code back to a direction; any value that is not an ordinal gives
         * NONE.
         */
        public static Scroll getScrollByInt(int ordinal) {
            Scroll[] values = Scroll.values();
            for (Scroll scroll : values) {
                if (scroll.ordinal() == ordinal) {
                    return scroll;
                }
            }
            return NONE;
        }
    }


    public JTextView(Context context) {
        super(context);
        this.context = context;
        this.bound = new Rect();
        this.speed = 0;
        this.step = 0;



    }

    public JTextView(Context context, TextInfo textInfo) {
        super(context);
        this.context = context;
        this.bound = new Rect();
        this.textInfo = textInfo;
        this.speed = 0;
        this.step = 0;

    }

    /**
     * Only records the settings; a tick is first posted when init runs on the first draw, and
     * calling this later changes values used by ticks already running.
     */
    public void scrollText(Scroll scroll, int stepLen, int time) {
        this.scroll = scroll;
        this.step = stepLen;
        this.speed = time;
    }

    /**
     * With time 0, checkIsScroll ignores stepLen and derives the step from sTime.
     */
    public void scrollText(Scroll scroll, int stepLen, int time, int sTime) {
        this.scroll = scroll;
        this.step = stepLen;
        this.speed = time;
        this.scrollTime = sTime;
    }




    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks so none invalidates a detached view, and the negative speed keeps a
        // tick already running from posting another.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        speed = -1;
        super.onDetachedFromWindow();
    }
    private void setTextColorUseReflection(TextPaint textPaint,int color) {
        Field mCurTextColorField = null;
        try {
            mCurTextColorField = TextView.class.getDeclaredField("mCurTextColor");
            mCurTextColorField.setAccessible(true);
            mCurTextColorField.set(this,color);
            mCurTextColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }

    /**
     * measureType 0 measures width and 1 height; wrap-content gives text bounds plus padding, e.g.
     * 120 px bounds with 8 px padding each side gives 136.
     */
    public int onMeasureR(int measureType, int pMeasureSpec){
        int specWidth = View.MeasureSpec.getSize(pMeasureSpec);
        int specMode = View.MeasureSpec.getMode(pMeasureSpec);

        int result = 0;
        if(specMode == View.MeasureSpec.AT_MOST ||
                specMode == View.MeasureSpec.UNSPECIFIED){
            if(measureType == 0){
                result = bound.width() + getPaddingLeft() + getPaddingRight();
            }else if(measureType == 1){
                result = bound.height() + getPaddingTop() + getPaddingBottom();
            }
        }else if(specMode == View.MeasureSpec.EXACTLY){
            result = specWidth;
        }

        return result;
    }


    private void applySpacing(float spacing) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < textInfo.getText().length(); i++) {
            builder.append(textInfo.getText().charAt(i));
            /*
             * If this is not the last letter, add a blank space to preserve the
             * string
             */
            if (i + 1 < textInfo.getText().length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                /* Use ScaleXSpan to apply the blank space. */
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Example with speed 0: speed becomes 50 ms, and textWidth 300, layoutWidth 500, scrollTime
     * 4000 give 80 ticks of 800/80 = 10 px each.
     */
    private void checkIsScroll(float textWidth, float layoutWidth){
        // A null scroll is treated like NONE, here and in isScroll().
        if(scroll != null && Scroll.NONE != scroll){
            coordinateX = 4.0f;
            if(0 == speed){
                speed = 50;
                // A scrollTime of 0 makes the step infinite.
                step = (textWidth + layoutWidth) / (scrollTime / speed);
            }
            // Clears any pending tick so this start does not run alongside an earlier one.
            if(handler.hasMessages(0)){
                handler.removeMessages(0);
            }

            // The message code is the direction's ordinal, so the handler knows which way to move;
            // the first tick comes after 200 ms.
            handler.sendEmptyMessageDelayed(scroll.ordinal(),200);
        }else{
            // Centres the text horizontally, e.g. view width 500 and text width 300 give x = 100.
            coordinateX = getWidth() / 2 - bound.width()/2;
        }
    }




    private void init() {
        // A positive drawable id takes priority over the background colour string.
        if (textInfo.getDrawableId() > 0) {
            setBackgroundDrawable(context.getResources().getDrawable(textInfo.getDrawableId()));
        } else {
            setBackgroundColor(Color.parseColor(textInfo.getBackgroundColor()));
        }
        // Uses the view's own paint, so the text settings below change how this TextView draws.
        textPaint = getPaint();
        bound = new Rect();

        // Requires FontUtils.init to have run, since its lookup reads a map that is null until
        // then.
        if (textInfo.getFontName() != null) {
            textPaint.setTypeface(FontUtils.getTypeface(textInfo.getFontName()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(textInfo.getLetterSpacing());
        }



        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textInfo.getSize());
        textPaint.setColor(Color.parseColor(textInfo.getColor()));
         // Bounds are measured after typeface, spacing and size are set, so they match what is
         // drawn.
         textPaint.getTextBounds(textInfo.getText(),0, textInfo.getText().length(), bound);


         // Sizes read here are the laid-out ones, which is why init runs from onDraw;
         // checkIsScroll needs them.
         this.layoutWidth = getWidth();
         this.layoutHeight = getHeight();
         this.textWidth = bound.width();
         this.textHeight = bound.height();
         this.checkIsScroll(textWidth,layoutWidth);




         Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
         // Example: top -40, bottom 10 and height 100 give 50 + 30/2 = 65 in integer arithmetic.
         coordinateY = getHeight()/2 + Math.abs(Math.abs(fm.bottom) - Math.abs(fm.top))/2 ;


        // The multi-line layout wraps at the view width, centres each line and uses lineSpacing as
        // the spacing multiplier.
        staticLayout = new StaticLayout(textInfo.getText(), textPaint,
                (int) layoutWidth, Layout.Alignment.ALIGN_CENTER,
                textInfo.getLineSpacing(), 0, true);






    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = onMeasureR(0, widthMeasureSpec);
        int height = onMeasureR(1, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public float getTextWidth(){
        return textWidth;
    }

    private void translateCoordinate(Canvas canvas) {

        // Per-font vertical nudges for the multiline layout; no font name takes the default.
        switch (String.valueOf(textInfo.getFontName())) {
            case "1.otf":
                canvas.translate(0, -coordinateY / 2);
               break;
            case "2.ttf":
                canvas.translate(0, 1);
                break;
            case "3.ttf":
                canvas.translate(0, 2);
                break;
            case "4.ttf":
                canvas.translate(0, 4);
                break;
            case "7.ttf":
                canvas.translate(0, 4);
                break;
            default:
                canvas.translate(0, 0);
                break;
        }
    }
    /**
     * Multi-line text ignores coordinateX and so never scrolls; single-line text is drawn at the
     * scroll position.
     */
    private void drawText(Canvas canvas){
        if(textInfo.isBihuMultiline()){
            // save and restore keep the font offset from stacking between the stroke pass and the
            // fill pass.
            canvas.save();
            translateCoordinate(canvas);
            staticLayout.draw(canvas);
            canvas.restore();
        }else{
            canvas.drawText(textInfo.getText(), coordinateX, coordinateY, textPaint);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if(textInfo == null){
            return;
        }

        if (textPaint == null) {
            init();
        }

        if (textInfo.getText() == null || textInfo.getText().isEmpty()) {
        }else {
            // The stroke pass draws first so the fill pass lands on top, then the paint is reset
            // to plain fill in the text colour.
            if(textInfo.getStoke() > 0){
                textPaint.setStrokeWidth(textInfo.getStoke());
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setColor(Color.parseColor(textInfo.getStokeColor()));
                drawText(canvas);
                textPaint.setStrokeWidth(0);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.parseColor(textInfo.getColor()));
            }


            drawText(canvas);
        }
        // Set on every draw, so playing is true again after any redraw.
        this.playing = true;
    }



    public  boolean isScroll(){
        return scroll != null && Scroll.NONE != scroll;
    }

    public synchronized void restart(){
        this.playing = true;
        if(isScroll()){
            // A duplicate pending tick does no harm, because handleMessage first removes other
            // queued messages with the same code.
            handler.sendEmptyMessageDelayed(scroll.ordinal(),Math.round(this.speed));

        }
    }

    public synchronized void pause(){
        // Only clears the flag; a tick already queued still moves the text once and then does not
        // reschedule.
        this.playing = false;
    }

    public synchronized boolean isPlaying(){
        return this.playing;
    }

    public synchronized void stop(){
        this.playing = false;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.removeMessages(msg.what);
            switch (Scroll.getScrollByInt(msg.what)) {
                case LEFT:
                    // Stops once the text's right edge reaches the view's right edge: textWidth
                    // 800 and layoutWidth 500 give a limit of -300, while text narrower than the
                    // view clamps at once, e.g. 300 in 500 gives x = 200.
                    if (coordinateX < -(textWidth - layoutWidth)) {
                        coordinateX = -(textWidth - layoutWidth);
                        stop();
                    } else {
                        coordinateX = coordinateX - step;
                    }
                    invalidate();
                    if(speed > 0 && playing){
                        sendEmptyMessageDelayed(msg.what, Math.round(speed));
                    }
                    break;
                case RIGHT:
                    // Wraps around: after passing the right edge the text restarts fully off the
                    // left side, and this repeats for as long as playing stays true.
                    if (coordinateX > layoutWidth ) {
                        //重头再来
                        coordinateX = -textWidth;
                    } else {
                        coordinateX = coordinateX + step;
                    }
                    invalidate();
                    if(speed > 0 && playing){
                        sendEmptyMessageDelayed(msg.what, Math.round(speed));
                    }
                    break;
                case NONE:
                    break;
                default:
                    break;
            }
        }
    };
}
