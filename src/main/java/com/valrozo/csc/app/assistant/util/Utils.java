/*
 * Holds stateless static helpers: stream and asset reading, input checks with regular expressions,
 * conversions between Date, String and epoch milliseconds, the clickable agreement text,
 * dp-to-pixel conversion, an MD5 hex of the app's signing certificate, and opening the dialer. The
 * methods share no state. The only chains are the convertStreamToString overloads, which fill in
 * UTF-8 and a "\n" separator, and getSignMd5Str, which feeds certificate bytes into encryptionMD5.
 */
package com.valrozo.csc.app.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.StaticsConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {


    public static String convertStreamToString(InputStream is)
            throws IOException {
        return convertStreamToString(is, "UTF-8");
    }

    public static String convertStreamToString(InputStream is, String encoding)
            throws IOException {
        return convertStreamToString(is, encoding, "\n");
    }

    /**
     * Reads line by line and appends the separator after every line, so "a\r\nb" with newline "\n"
     * becomes "a\nb\n". A null stream yields "", and otherwise the stream is closed once reading
     * ends.
     */
    public static String convertStreamToString(InputStream is, String encoding,
                                               String newline) throws IOException {
        String result = "";
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            InputStreamReader isr = null;
            try {
                // An unknown encoding name falls back to UTF-8 instead of failing.
                isr = new InputStreamReader(is, encoding);
            } catch (UnsupportedEncodingException e) {
                isr = new InputStreamReader(is, "UTF-8");
            }
            BufferedReader r = null;
            try {
                r = new BufferedReader(isr);
                for (String line = r.readLine(); line != null; line = r
                        .readLine()) {
                    sb.append(line);
                    sb.append(newline);
                }
            } finally {
                is.close();
                isr.close();
                if (r != null) {
                    r.close();
                }
            }

            result = sb.toString();
        }
        return result;
    }



     //手机号验证
    public static boolean isPhoneNumber(String mobiles){
        // Accepts exactly 11 digits starting with 1 followed by 3, 5, 7 or 8. matches() requires
        // the whole string to fit, so spaces or a country prefix fail.
        Pattern p = Pattern
                .compile("[1][3578]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


       //密码验证 8到32位（字母、数字的结合）

        public static boolean isPwd(String pwd){
            // The two lookaheads reject strings made only of digits or only of letters, so
            // "abc12345" passes while "12345678" and "abcdefgh" fail. Any other character, or a
            // length outside 8 to 32, also fails.
            Pattern p = Pattern
                    .compile("^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{8,32}$");
            Matcher m = p.matcher(pwd);
            return m.matches();
        }








      //格式话时间 yyyy-MM-dd
    public static String formatDateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static Date formatStringToDate(String sdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.parse(sdate);
    }

    /**
     * 格式化时间,时间需要精确到分
     */
    public static long formatStringToLong(String dateStr) throws ParseException {
        // The input must carry hours and minutes; a date-only value throws ParseException. The
        // result is epoch milliseconds read in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = sdf.parse(dateStr);
        return date.getTime();
    }

    public static long formatDateToLong(Date dt) {
        return  dt.getTime();
    }

    public static String formatDateLongToString(long time) {
        Date date = new Date(time);
        // Gives the same yyyy-MM-dd shape as formatDateToString, but starts from epoch
        // milliseconds and uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getCityJson(Context context, String fileName) {
        StringBuilder s = new StringBuilder();
        AssetManager am = context.getAssets();
        // Lines are joined without separators, so line breaks in the asset are dropped, and the
        // reader uses the platform default charset. On IOException the text read so far, possibly
        // "", is returned.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                s.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s.toString();
    }

    public static boolean isUserLogin() {
        // Counts the user as logged in only when both values stored under "refreshToken" and
        // "xtoken" are non-empty.
        return !TextUtils.isEmpty(PreferenceUtils.getPrefString("refreshToken", ""))
                && !TextUtils.isEmpty(PreferenceUtils.getPrefString("xtoken", ""));
    }


    /**
     * 注册协议点击弹出协议内容
     */
    public static void setAgreementStyle(Activity activity, TextView textView){
        if (activity == null) {
            return;
        }
        String tips = activity.getString(R.string.login_tipk);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(tips);
        // Assumes the login_tipk text contains a first "用" and a last "隐", each starting a
        // four-character agreement title. If either is missing, the index is -1 and setSpan
        // throws.
        int userAgreementStart = tips.indexOf("用");
        int privacyAgreementStart = tips.lastIndexOf("隐");
        ssb.setSpan(new AgreementClickText(activity, StaticsConstant.AGREEMENT_USER_TYPE), userAgreementStart, userAgreementStart + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AgreementClickText(activity, StaticsConstant.AGREEMENT_PRIVATE_TYPE), privacyAgreementStart, privacyAgreementStart + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the colour otherwise shown while a span is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }


    //dp 转 px
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dp * scale + 0.5f);
    }

    //拍照或选择照片保存图片到SD卡路径
    public static String getTakePhotoPath() {
        // Only builds a path named after the current millisecond in the external storage root. No
        // file is created here, and two calls in the same millisecond return the same path.
        String file = System.currentTimeMillis() + ".jpg";
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + file;
        Log.d("CSCHINA", "path:" + path);
        return path;
    }


    /**
     * 签名字符串MD5
     */
    public static String encryptionMD5(byte[] sourceByte){
        StringBuffer buffer = new StringBuffer();
        try {
            //获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdTemp =MessageDigest.getInstance("MD5");
            //使用指定的字节更新摘要
            mdTemp.reset();
            mdTemp.update(sourceByte);
            //获得摘要
            byte[] md = mdTemp.digest();

            // Each byte is masked to 0..255 and written as two lowercase hex digits, padding
            // single digits with 0 (0x0A gives "0a"), so the digest becomes 32 characters. If MD5
            // is unavailable, the result is "".
            for (int i = 0; i < md.length; i++) {
                if (Integer.toHexString(md[i] & 0xFF).length() == 1) {
                    buffer.append("0");
                    buffer.append(Integer.toHexString(md[i] & 0xFF));
                } else {
                    buffer.append(Integer.toHexString(md[i] & 0xFF));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
    /**
     * 获取Sign签名(MD5)
     * @param mContext 上下文
     */
    public static String getSignMd5Str(Context mContext) {
        try {
            // Hashes only the first signature of this app's own package, and returns "" if the
            // package is not found.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            String sign_md5 = encryptionMD5(cert);
            return sign_md5;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

    }

    //拨打客服电话
    public static void goToCall(Context mContext) {
        if(mContext == null)return;
        Intent i = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user. A null context makes the method return without acting.
        i.setAction(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:4000000000"));
        mContext.startActivity(i);
    }



}
