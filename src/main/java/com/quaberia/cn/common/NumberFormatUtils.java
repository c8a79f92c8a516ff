/*
 * Static helpers that turn numbers into text with DecimalFormat patterns and check whether a
 * string has the shape of an 11-digit mobile number.
 */
package com.quaberia.cn.common;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {


    /**
     * 传入一个数字，输出数字的格式。	例如传入：100000  		返回  100,000
     * @param amout 数字
     * @return 字符串
     */
    public static String NumberChina(double amout) {
        // Groups thousands with commas and keeps at most two decimals, so 1234567.891 becomes
        // 1,234,567.89.
        NumberFormat format = new DecimalFormat("#,###.##");
        return format.format(amout);
    }

    /**
     * 格式化double数据，最多保留两位小数
     */
    public static String fotmatDouble(Double number){
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    /**
     功能：
     判断输入的号码是否是手机号码（1开头，第二位为3、5、7、8，共11位）
     **/
    public static boolean isPhoneNumber(String phone_numbers) {

        // Requires a 1, then 3, 5, 7 or 8, then nine digits; matches() needs the whole string to
        // fit.
        String telRegex = "[1][3578]\\d{9}";
        if (TextUtils.isEmpty(phone_numbers)){
            return false;
        } else {
            return phone_numbers.matches(telRegex);
        }

    }
}
