/*
 * Static helpers for strings, numbers, dates and images on Android. isDigits and isEmail test text
 * through containsRegex, and isPhoneNumber strips whitespace with removeWhitespace before counting
 * characters. The number converters take a boxed value or a String and return 0 for null, empty or
 * unparsable text instead of throwing. Date helpers share formatDate: formatTimeAgo and
 * formatDateOrToday pick a relative label first, and reformatDate chains parseDate into
 * formatDate. Bitmaps turn into Base64 through JPEG bytes and back again.
 */
package com.personal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Only a dot after index 0 triggers trimming, so ".500" and "100" come back unchanged,
     * "12.500" becomes "12.5", and "12.000" becomes "12." and then "12"; null throws at indexOf.
     */
    public static String removeTrailingZeros(String number) {
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");// 去掉多余的0
            number = number.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return number;
    }

    /**
     * Only space, tab, carriage return and newline count as blank; null and "" are blank too.
     */
    public static boolean isBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            for (int counter = 0; counter < str.length(); counter++) {
                char ch = str.charAt(counter);
                if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isObjectArrayEmpty(Object[] objects) {
        return objects == null || objects.length <= 0;
    }

    public static boolean isIntArrayEmpty(int[] numbers) {
        return numbers == null || numbers.length <= 0;
    }

    public static String stripHtml(String html) {
        return html == null ? "" : Html.fromHtml(html).toString();
    }

    /**
     * containsRegex rejects empty input, so "" gives false even though the pattern allows zero
     * digits.
     */
    public static boolean isDigits(String str) {
        return containsRegex("^[0-9]*$",str);
    }

    public static boolean isEmail(String email) {
        return containsRegex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*",email);
    }

    /**
     * Only the length is checked, so after whitespace removal any 11 characters pass: "123 4567
     * 8901" is true.
     */
    public static boolean isPhoneNumber(String number) {
        boolean res = false;
        if(!TextUtils.isEmpty(number)) {
            String num = StringUtils.removeWhitespace(number);
            res = num.length() == 11;
        }
        return res;
    }

    /**
     * Null or empty regex or text gives false; otherwise find reports any matching substring, so a
     * whole-string match needs anchors in the pattern.
     */
    public static boolean containsRegex(String regex, String str) {
        if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(str))
            return false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Pass null, an Integer or a String: any other type fails the String cast, which the catch
     * does not cover. "12.5" is not an int and gives 0.
     */
    public static int toInt(Object str) {
        int i = 0;
        if (str != null) {
            try {
                if (str instanceof Integer) {
                    i = (Integer) str;
                } else if (!TextUtils.isEmpty((String) str)) {
                    i = Integer.parseInt((String) str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return i;
    }

    /**
     * A Double or Integer argument is not a Float and fails the String cast the same way.
     */
    public static float toFloat(Object str) {
        float i = 0;
        if (str != null) {
            try {
                if (str instanceof Float) {
                    i = (Float) str;
                } else if (!TextUtils.isEmpty((String) str)) {
                    i = Float.parseFloat((String) str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return i;
    }

    /**
     * A boxed Integer is not a Long, so it fails the String cast rather than widening.
     */
    public static long toLong(Object str) {
        long i = 0;
        if (str != null) {
            try {
                if (str instanceof Long) {
                    i = (Long) str;
                } else if (!TextUtils.isEmpty((String) str)) {
                    i = Long.parseLong((String) str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return i;
    }

    /**
     * Takes exactly the same steps as toLong.
     */
    public static long toLongSafe(Object str) {
        long i = 0;
        if (str != null) {
            try {
                if (str instanceof Long) {
                    i = (Long) str;
                } else if (!TextUtils.isEmpty((String) str)) {
                    i = Long.parseLong((String) str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return i;
    }

    public static double toDouble(Object str) {
        double i = 0;
        if (str != null) {
            try {
                if (str instanceof Double) {
                    i = (Double) str;
                } else if (!TextUtils.isEmpty((String) str)) {
                    i = Double.parseDouble((String) str);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return i;
    }

    /**
     * Char 12288 becomes a space (32), and each char strictly between 65280 and 65375 moves down
     * by 65248, so 65313 becomes 65 ("A"); other characters and null or empty input are returned
     * unchanged.
     */
    public static String toHalfWidth(String content){
        if(!TextUtils.isEmpty(content)){
            try {
                char c[] = content.toCharArray();
                if (c != null) {
                    for (int i = 0; i < c.length; i++) {
                        if (c[i] == 12288) {
                            c[i] = (char) 32;
                            continue;
                        }
                        if (c[i] > 65280 && c[i] < 65375){
                            c[i] = (char) (c[i] - 65248);
                        }
                    }
                    content = new String(c);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * A null date throws inside the try and yields 0.
     */
    public static long toMillis(Date date){
        long millis = 0;
        try{
            millis = date.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * The gap to now is split into whole days, leftover hours and leftover minutes. For 90 minutes
     * ago, diff is 5,400,000 ms, so day is 0, hour is 1 and min is 30, and the hours label with 1
     * comes back. Under one minute gives the within-a-minute label, as does any future date,
     * because all three values are then zero or negative. A day or more falls through to
     * formatDate.
     */
    public static String formatTimeAgo(Date date,String dateformat){
        try{
            long diff = (new Date()).getTime() - StringUtils.toMillis(date);
            long day = diff/(24*60*60*1000);
            long hour = (diff/(60*60*1000) - day*24);
            long min = ((diff/(60*1000)) - day*24*60 -hour*60);

            if(day<=0){
                if(hour <= 0){
                    if(min <= 0){
                        return "1分钟内";
                    }else{
                        return min+"分钟前";
                    }
                }else{
                    return hour+"小时前";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatDate(date,dateformat);
    }

    public static String formatDateOrToday(Date date,String today,String dateformat){
        if(isToday(date)){
            return "今天 " + formatDate(date,today);
        }else{
            return formatDate(date,dateformat);
        }
    }

    /**
     * A new SimpleDateFormat is built on each call with the default locale and time zone; a null
     * date or an invalid pattern throws.
     */
    public static String formatDate(Date date,String dateformat){
        return (new SimpleDateFormat(dateformat)).format(date);
    }

    /**
     * Tests whether the date lies strictly between midnight today and midnight tomorrow; a null
     * date fails in setTime and gives false.
     */
    public static Boolean isToday(Date date) {
        try {
            Calendar outTime = Calendar.getInstance();
            outTime.setTime(date);
            Calendar nowCal = Calendar.getInstance();

            Calendar todayBegin = Calendar.getInstance();
            todayBegin.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
            todayBegin.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
            todayBegin.set(Calendar.DAY_OF_MONTH,
                    nowCal.get(Calendar.DAY_OF_MONTH));
            todayBegin.set(Calendar.HOUR_OF_DAY, 0);
            todayBegin.set(Calendar.MINUTE, 0);
            todayBegin.set(Calendar.SECOND, 0);

            Calendar todayEnd = Calendar.getInstance();
            todayEnd.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
            todayEnd.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
            // Adding one day relies on the lenient Calendar rolling over, so the 31st becomes the
            // 1st of the next month.
            todayEnd.set(Calendar.DAY_OF_MONTH,
                    nowCal.get(Calendar.DAY_OF_MONTH)+1);
            todayEnd.set(Calendar.HOUR_OF_DAY, 0);
            todayEnd.set(Calendar.MINUTE, 0);
            todayEnd.set(Calendar.SECOND, 0);

            if (outTime.after(todayBegin) && outTime.before(todayEnd)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Text the pattern cannot parse comes back as the current time, formatted with that pattern.
     */
    public static String reformatDate(String date,String dateformat){
        return formatDate(StringUtils.parseDate(date,dateformat),dateformat);
    }

    public static Date parseDate(String date,String dateformat){
        // The default is now, so a ParseException returns the current time rather than null.
        Date format_date = new Date();

        try{
            format_date = (new SimpleDateFormat(dateformat)).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format_date;
    }

    /**
     * A null bitmap gives null. JPEG at quality 100 drops transparency, and Base64.DEFAULT wraps
     * the output with line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // The buffer of a ByteArrayOutputStream outlives close, so toByteArray still
                // returns the written bytes.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Instance method, so it needs a StringUtils object. A null bitmap throws at toString, and PNG
     * ignores the quality of 100.
     */
    public byte[] bitmapToPng(Bitmap bitmap){
        Bitmap tmp = bitmap;
        tmp.toString();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tmp.compress(format, 100, stream);
        byte[] bytes = stream.toByteArray();

        return bytes;
    }

    /**
     * decode throws IllegalArgumentException on malformed Base64, and decodeByteArray returns null
     * when the bytes are not an image.
     */
    public static Bitmap base64ToBitmap(String string) {

        byte[] bitmapArray;
        bitmapArray = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

    }

    /**
     * Null gives "". The \s* alternative matches each run of whitespace, so "123 4567 8901"
     * becomes "12345678901".
     */
    public static String removeWhitespace(String phoneStr) {

        String dest = "";
        if (phoneStr != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(phoneStr);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
