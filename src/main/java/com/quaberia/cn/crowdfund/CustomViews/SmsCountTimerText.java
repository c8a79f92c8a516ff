/*
 * Counts whole seconds down for resending an SMS code, showing the count and refusing clicks until
 * zero, then showing a clickable prompt. setCountTimerValue posts one message at once, and each
 * handled message lowers the count by one and posts the next a second later.
 */
package com.quaberia.cn.crowdfund.CustomViews;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class SmsCountTimerText extends TextView {

    public static final long SECONDS = TimeUnit.SECONDS.toMillis(1L);  // 默认1秒倒计时
    private static final int SMS_TIMER_MSG = 1;

    private int mFinishTime;

    public SmsCountTimerText(Context context) {
        super(context);
    }

    public SmsCountTimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountTimerValue(int second) {
        this.mFinishTime = second;
        mHandler.sendMessage(mHandler.obtainMessage(SMS_TIMER_MSG));
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // With 60 passed in, the first message shows 59秒 at once, 0秒 about 59 seconds later
            // and the prompt a second after that; passing 0 shows the prompt at once.
            if (mFinishTime == 0) {
                onFinish();
            } else {
                mFinishTime--;
                onTick(mFinishTime);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(SMS_TIMER_MSG), SECONDS);
            }
            return true;
        }
    });

    private void onFinish() {
        // 倒计时完成
        setText("点击发送");
        setTextColor(Color.parseColor("#3b97fe"));
        setClickable(true);
    }

    public void onTick(int time) {
        // 每秒回调一次
        setClickable(false);
        setText(time + "秒");
    }

}
