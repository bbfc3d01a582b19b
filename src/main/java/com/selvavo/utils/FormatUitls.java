/*
 * Formats money amounts, millisecond timestamps and countdown durations into display strings, and
 * strips strings down to digits for numeric parsing. The methods are static and independent of
 * each other; the date methods build a new SimpleDateFormat on each call, so they use the device's
 * default time zone. compareTime reads a saved day number from LePreferences and compares it with
 * today's.
 */
package com.selvavo.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.Character.UnicodeBlock;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUitls {
	/**
	 * Keeps two decimals: more than two fraction digits are cut, not rounded ("12.345" gives
	 * "12.34", "1.999" gives "1.99"), while fewer are padded by String.format ("12.3" gives
	 * "12.30", "12" gives "12.00"). A null or non-numeric string throws from the BigDecimal
	 * constructor, and toPlainString avoids exponent forms such as "1E+3".
	 */
	public static String priceKeepTwo(String money) {
		BigDecimal bd = new BigDecimal(money);
		String s;
		if (TextUtils.isEmpty(bd.toPlainString())) {
			s = "0.00";
		} else {
			if (bd.toPlainString().contains(".")) {
				String[] moneys = bd.toPlainString().split("\\.");
				if (moneys.length == 2) {
					if (moneys[1].length() >= 3) {
						return moneys[0] + "." + moneys[1].substring(0, 2);
					} 
				} else if (moneys.length > 2) {
					return bd.toPlainString();
				}
				
			}

			// %.2f formats with the default locale, so the decimal separator follows the device's
			// settings.
			s = String.format("%.2f", bd);
		}
		return s;
	}

	/**
	 * 格式化日期: yyyyMMdd
	 * @param date
	 * @return
	 */
	public static String formatDateYMD(long date) {
		String formatedDate = null;
		Date currentdate = new Date(date);
		// Eight digits with no separators for four-digit years, in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		formatedDate = sdf.format(currentdate);
		return formatedDate;
	}
	   /**
     * 格式化日期: yyyyMMdd HH:mm:ss
     * @param date
     * @return
     */
    public static String formatDateYMDHMS(long date) {
        String formatedDate = null;
        Date currentdate = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        formatedDate = sdf.format(currentdate);
        return formatedDate;
    }


    /**
     * 格式化日期: yyyyMMdd HH:mm:ss.SSS
     * @param date
     * @return
     */
    public static String formatDateYMDHMSs(long date) {
        String formatedDate = null;
        Date currentdate = new Date(date);
        // SimpleDateFormat's "SSS" after the dot is the zero-padded milliseconds field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");
        formatedDate = sdf.format(currentdate);
        return formatedDate;
    }
    
    /**
     * 是否是中文
     * 
     * @param ch
     * @return
     */
    public static boolean isChinese(char ch) {
        // Classifies a char by its Unicode block. The halfwidth and fullwidth forms block is
        // included, so fullwidth Latin letters, digits and punctuation also return true; a single
        // char cannot hold ideographs outside the Basic Multilingual Plane.
        UnicodeBlock ub = UnicodeBlock.of(ch);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        } else {
            return false;
        }
	}
	
	/**
	 * 格式化时间: yyyy-MM-dd HH:mm:ss
	 * @param date
	 * @return
	 */
	 public static String formatDateY_M_DHMS(long date) {
	        String formatedDate = null;
	        Date currentdate = new Date(date);
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        formatedDate = sdf.format(currentdate);
	        // Each call also logs the result through LogCat.e.
	        LogCat.e("格式化时间 ： " + formatedDate);
	        return formatedDate;
	    }
	 /**
	  * 格式化时间: yyyy-MM-dd
	  * @param date
	  * @return
	  */
	 public static String formatDateY_M_D(long date) {
		 String formatedDate = null;
		 Date currentdate = new Date(date);
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 formatedDate = sdf.format(currentdate);
		 LogCat.e("格式化时间 ： " + formatedDate);
		 return formatedDate;
	 }
	    
	    /**
     * 将剩余时间转换成“天，小时，分钟，秒”
     * 
     * @param millisecond
     *            （毫秒）
     * @return
     */
    public static String getCountdownTime(long millisecond) {
        // Integer division drops the remainder at each step: 90061000 ms is 90061 s, giving 1 day,
        // 1 hour, 1 minute and 1 second, printed as "01天01时01分01秒"; %02d pads but never cuts, so
        // 100 days prints as 100.
        long second = millisecond / 1000;
        long days = second / 60 / 60 / 24;
        long hours = (second / 60 / 60) % 24;
        long minutes = (second / 60) % 60;
        long seconds = second % 60;
        return String.format("%1$02d天%2$02d时%3$02d分%4$02d秒", days, hours, minutes, seconds);
    }
	    /**
     * 将剩余时间转换成“天，小时，分钟，秒”，各取两位数字拼接
     * 
     * @param millisecond
     *            （毫秒）
     * @return
     */
    public static String getTimerText(long millisecond) {
        StringBuilder sb = new StringBuilder();
        long second = millisecond / 1000;
        long days = second / 60 / 60 / 24;
        long hours = (second / 60 / 60) % 24;
        long minutes = (second / 60) % 60;
        long seconds = second % 60;
        // Same split as getCountdownTime, but keepTwo keeps only the last two digits of each part:
        // 90061000 ms gives "01010101", and 100 days would show as "00".
        sb.append("" +  keepTwo(days)  + "" + keepTwo(hours) + keepTwo(minutes) + keepTwo(seconds));
        return sb.toString();
    }
    
    // 补零或截取为两位
    private static String keepTwo (long time) {
        // Pads a single digit with a leading zero (7 gives "07") and cuts longer values to their
        // last two characters (123 gives "23"); -5 is already two characters and comes back as
        // "-5".
        String date = String.valueOf(time);
        if (date.length() < 2) {
            date = "0" + date;
        } else if (date.length() > 2) {
            date = date.substring(date.length() - 2, date.length());
        }
        
        return date;
    }
	 /**
     * 只保留数字 将时间 转换成  long 类型的数字（去掉最后一个小数点及其后内容）
     * @param time
     * @return
     */
    public static long onlyKeepNum(String time) {
        
        if (TextUtils.isEmpty(time)) return 0;
        // Only the text after the last dot is dropped, so "12:34:56.789" becomes "12:34:56" and
        // then "123456"; with several dots the earlier ones are removed afterwards as non-digits.
        if (time.contains(".")) {
        	
        	time = time.substring(0, time.lastIndexOf("."));
        }
        
        String temp = time.replaceAll("[^\\d]", "");
        
        LogCat.e("时间字符串 转 long型 ＝ "+ time + " --- > " + temp);
        
        return Parser.parseLong(temp);
    }
    
    /**
     * 只保留数字 将时间 转换成  long 类型的数字
     * @param time
     * @return
     */
    public static long onlyKeepNumber(String time) {
        
        if (TextUtils.isEmpty(time)) return 0;
        
        
        // Unlike onlyKeepNum, fraction digits are kept, so "12:34:56.789" gives "123456789".
        String temp = time.replaceAll("[^\\d]", "");
        
        LogCat.e("时间字符串 转 long型 ＝ "+ time + " --- > " + temp);
        
        return Parser.parseLong(temp);
    }
	    
	    /**
	     * 只保留数字和小数点
	     * @param number
	     * @return
	     */
	    public static String keepNum_Point (String number) {

	        String temp = "0";
	        if (TextUtils.isEmpty(number)) return temp;

	        // The class keeps digits and dots. Input that empties out gives "0.00",
	        // while empty input gives "0".
	        temp = number.replaceAll("[^\\d.]", "");

	        if (TextUtils.isEmpty(temp)) temp = "0.00";

	        // Every dot is kept, so "a1.2b.3" gives "1.2.3".
	        return temp;
	    }
	    
	    /**
	     * 比较当前日期与保存的时间
	     * @param context
	     * @return	是否需要提醒用户
	     */
	    public static boolean compareTime(Context context){
	    	// Calendar.getInstance() uses the default time zone, so "today" follows the device's
	    	// setting.
	    	Calendar calendar = Calendar.getInstance();
	    	int year = calendar.get(Calendar.YEAR);
	    	int month = calendar.get(Calendar.MONTH);
	    	int day = calendar.get(Calendar.DAY_OF_MONTH);
	    	// Month is zero-based; the number is built as the home screen stores "show_time"
	    	// (yyyy, then month and day in two digits each), so later days give larger numbers.
	    	long time = year * 10000L + month * 100 + day;
	    	
	    	LePreferences leP = LePreferences.getInstance(context);
	    	long saveTime = leP.getLongValue("show_time");
	    	// True only when today's number is strictly larger than the saved one, so a stored
	    	// value for today or a later day suppresses the reminder; the 5th of the third month,
	    	// for example, is year * 10000 + 205.
	    	if (time > saveTime) {
	    		return true;
			} else {
				return false;
			}
	    	
	    }
	    
	}
