/*
 * Shows a sale countdown as text, driven by one Handler message type that reposts itself once a
 * minute. setMillisInFuture counts down to an end time, while setMillisToStart first counts down
 * to a start time and then switches to the time left until the end. Both setters drop any pending
 * tick, and when a countdown applies they post one at once, so the latest call owns the display.
 * The mDownTimerStart flag picks which remaining-time field each tick lowers. Leaving the window
 * removes a pending tick and coming back reposts it, and formatDuring turns each remaining amount
 * into day, hour and minute text.
 */
package com.quaberia.cn.crowdfund.CustomViews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quaberia.cn.common.DataUtils;
import com.quaberia.cn.common.LogUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CountDownTimerText extends TextView {
    /**
     * Used both as the tick interval and as the amount each tick subtracts, so the display moves
     * in whole-minute steps.
     */
    public static final long SIXTY_SECONDS = TimeUnit.SECONDS.toMillis(60L);  // 默认60秒倒计时
    public static final long SECONDS = TimeUnit.SECONDS.toMillis(1L);  // 1秒
    protected long mMillisInFuture;  // 结束时间
    /**
     * Milliseconds left until the end; once the start phase is over, each tick lowers it by a
     * minute, and the loop stops when a tick finds it at zero or below.
     */
    private long mCountDownTimerMillis; //开售倒计时剩余时间
    private long mStartTimerMillis;  //开售前剩余时间

    private static final int TIMER_MSG = 1;
    private boolean mDownTimerOver = false;
    private boolean mDownTimerStart = false;
    /**
     * Set when the view is detached while a tick was pending, so onAttachedToWindow knows to
     * restart the loop.
     */
    private boolean mTimerPaused = false;  //离开窗口时停下的倒计时

    public CountDownTimerText(Context context) {
        super(context);
    }

    public CountDownTimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only state 3 starts a countdown. Any other state, or an end time already passed, shows the
     * finished text at once. A countdown set before (a rebound list row) is dropped first.
     */
    public void setMillisInFuture(String time, int state) {
        mHandler.removeMessages(TIMER_MSG);
        mTimerPaused = false;
        if (state == 3) {
            this.mMillisInFuture = DataUtils.covertNetDataToLong(time);
            Date currentTime = new Date();
            long currentMillis = currentTime.getTime();
            if (mMillisInFuture < currentMillis) {
                countDownTimerFinish();
            } else {
                mCountDownTimerMillis = mMillisInFuture - currentMillis;
                mDownTimerOver = true;
                mDownTimerStart = false;
                mHandler.sendMessage(mHandler.obtainMessage(TIMER_MSG));
            }
        } else {
            countDownTimerFinish();
        }
    }

    /**
     * Compares the device clock with the parsed start time: a start one hour ahead gives true, and
     * a start already passed gives false.
     */
    public boolean noTimeToStart(String star_time) {
        long net_time = DataUtils.covertNetDataToLong(star_time);
        Date currentTime = new Date();
        long currentMillis = currentTime.getTime();
        return currentMillis < net_time;
    }

    public void setMillisToStart(String start_time, String end_time, int state) {
        mHandler.removeMessages(TIMER_MSG);
        mTimerPaused = false;
        if (state == 3) {
            this.mMillisInFuture = DataUtils.covertNetDataToLong(end_time);
            Date currentTime = new Date();
            long currentMillis = currentTime.getTime();
            // Positive means the start is still ahead; zero or less means the sale has begun, so
            // the branch below counts to the end from now.
            mStartTimerMillis = DataUtils.covertNetDataToLong(start_time) - currentMillis;
            // Before the start this is the whole sale window (end minus start), shown once the
            // start is reached; a start already passed counts from now instead.
            mCountDownTimerMillis = mMillisInFuture - DataUtils.covertNetDataToLong(start_time);
            LogUtils.d("mStartTimerMillis = " + mStartTimerMillis);
            if (mStartTimerMillis > 0) {
                mDownTimerStart = true;
                mDownTimerOver = false;
                mHandler.sendMessage(mHandler.obtainMessage(TIMER_MSG));
            } else {
                mCountDownTimerMillis = mMillisInFuture - currentMillis;
                mDownTimerOver = true;
                mDownTimerStart = false;
                mHandler.sendMessage(mHandler.obtainMessage(TIMER_MSG));
            }
        } else {
            countDownTimerFinish();
        }
    }

    /**
     * Built with the looper of the thread that creates the view; each TIMER_MSG runs one tick and,
     * unless the countdown is over, posts the next one a minute later.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mDownTimerStart) {
                if (mStartTimerMillis <= 0) {

                } else {
                    // The minute is subtracted before anything is shown, so a start 125 minutes
                    // away first shows 124 minutes, that is 00天2时04分.
                    mStartTimerMillis -= SIXTY_SECONDS;
                    if (mStartTimerMillis > 0) {
                        onTickToStart(mStartTimerMillis);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMER_MSG), SIXTY_SECONDS);
                    } else {
                        // 已开售，切换到剩余时间倒计时
                        mDownTimerStart = false;
                        mDownTimerOver = true;
                        // The first end-time tick shows the stored value unchanged, and later
                        // ticks subtract a minute before showing.
                        onTick(mCountDownTimerMillis);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMER_MSG), SIXTY_SECONDS);
                    }
                }
            } else {
                // At zero or below the finished text is shown and nothing more is posted, which
                // ends the loop.
                if (mCountDownTimerMillis <= 0) {
                    countDownTimerFinish();
                } else {
                    mCountDownTimerMillis -= SIXTY_SECONDS;
                    onTick(mCountDownTimerMillis);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMER_MSG), SIXTY_SECONDS);
                }
            }
            return true;
        }
    });


    /**
     * A countdown stopped when the view left its window goes on from where it stopped.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTimerPaused) {
            mTimerPaused = false;
            // Resumes after a full minute from the stored remaining values; time spent detached is
            // not subtracted.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(TIMER_MSG), SIXTY_SECONDS);
        }
    }

    /**
     * The pending tick is removed, so a closed screen is not kept alive by the countdown.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Checked before the removal below, since afterwards hasMessages would always be false; a
        // countdown that had already finished stays stopped.
        mTimerPaused = mHandler.hasMessages(TIMER_MSG);
        mHandler.removeMessages(TIMER_MSG);
        super.onDetachedFromWindow();
    }

    public void countDownTimerFinish() {
        setText("剩余时间：已结束");
    }

    public void onTickToStart(long millis) {
        setText("开始倒计时：" + formatDuring(millis));
    }

    public void onTick(long millis) {
        setText("剩余时间：" + formatDuring(millis));
    }

    /**
     * Splits milliseconds into days, hours and minutes, and no seconds appear in the result:
     * 90061000 ms (1 day, 1 hour, 1 minute, 1 second) gives 1天1时01分, and 300000 ms gives
     * 00天00时05分.
     */
    public static String formatDuring(long mss) {
        String time = "";
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        // A zero minute part is left out, so exactly two hours gives 00天2时; minutes under ten get
        // a leading zero.
        if(minutes!=0) {
            if (minutes < 10) {
                time = "0" + minutes + "分";
            } else {
                time = minutes + "分";
            }
        }
        // Only a zero hour or day part is padded, so 5 hours shows as 5时, not 05时.
        if(hours != 0){
            time = hours + "时" + time;
        }else{
            time = "00时" + time;
        }
        if(days != 0){
            time = days + "天" + time;
        }else{
            time = "00天" + time;
        }
        return time;
    }

}
