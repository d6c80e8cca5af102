/*
 * Static helpers for an Android app. They cover string and number parsing, date formatting and
 * relative-time labels, device state (battery, network, local IP, device id), view sizing and
 * expand/collapse animations, Gson-based JSON loading, and fetching a remote URL into shared
 * preferences. Most methods stand alone, with a few chains: getUrl runs a Retrofit call and hands
 * the response to saveUrl, then reads back the preference that saveUrl may have written;
 * loadAssetAs passes the asset text to fromJson; getDeviceId and joinWithSpaces build on
 * joinNonEmpty; getDatesBetween parses two dates and expands them with getDateRange. The only
 * state kept between calls is the "settings" preferences file and the two date parsers cached in
 * ObjectCache.
 */
package app.account;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.google.gson.GsonBuilder;

import serialization.ElementName;

import app.resids.ColorIds;
import app.resids.ResourceIdsPrimary;

import com.ixsavio.base.webservices.CommonService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUtils {

    private static final String TAG = "g";

    public static String trimIfNotEmpty(String value) {
        // Null and "" come back unchanged, so a null input never reaches trim().
        return !TextUtils.isEmpty(value) ? value.trim() : value;
    }

    public static Integer parseIntOrDefault(String str, Integer defaultValue) {
        try {
            // Any exception yields defaultValue. That includes null, " 12" (parseInt does not
            // trim) and out-of-range text such as "2147483648".
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Luhn checksum over exactly 11 characters. Trace for "79927398713", right to left: 3, 1→2, 7,
     * 8→16→7, 9, 3→6, 7, 2→4, 9, 9→18→9, 7; the sum is 70, and 70 % 10 == 0, so it is valid.
     */
    public static boolean isLuhnValid(String value) {

        // null not valid
        if (TextUtils.isEmpty(value))
            return false;

        // must have 11 length and not be string of "0000..."
        if (value.length() != 11 || "00000000000".equals(value))
            return false;

        // odd alternates 0,1,0,… starting from the rightmost character, so the check digit is
        // never doubled and every second digit to its left is.
        int odd = 0;
        int sum = 0;
        int temp = 0;
        for (int i = value.length() - 1; i >= 0; i--) {
            // Characters are not checked to be digits; each one contributes its offset from '0' to
            // the sum.
            temp = value.charAt(i) - '0';
            if (odd != 0)
                temp *= 2;
            // Adding tens and units gives the digit sum of a doubled value, e.g. 16 gives 1+6 = 7.
            // For an undoubled digit it is just the digit.
            sum += (temp / 10) + (temp % 10);
            odd = odd == 1 ? 0 : 1;
        }
        return sum % 10 == 0;
    }

    public static <T> T newInstanceOf(Class<T> tClass) throws InstantiationException, IllegalAccessException {
        // Needs an accessible no-argument constructor; otherwise one of the declared reflective
        // exceptions is thrown to the caller.
        return tClass.newInstance();
    }

    public static void sleepMillis(int amount) {
        try {
            // An interrupt ends the sleep early and is swallowed, so the caller cannot tell
            // whether the full time passed.
            Thread.sleep(amount);
        } catch (InterruptedException e) {
        }
    }

    public static boolean isCharging(Context context) {

        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to further updates.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        boolean charging = false;
        if (intent != null) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery is reported as charging too; a missing status extra (-1) counts as
            // not charging.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
        }
        return charging;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting already counts as connected.
            isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return isConnected;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWiFi = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the type of the active network is checked, so any other active network reports
            // false.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWiFi = true;
            }
        }
        return isWiFi;
    }

    /**
     * Positions 0–11 each map to a pair of string resources, and isSummarized picks the second of
     * the pair. For example, position 2 gives BALANCE, or INITIAL_BALANCE when summarized. Any
     * other position returns "".
     */
    public static String getLocalizedLabel(Context context, int position, boolean isSummarized) {
        switch (position) {
            case 0:
                return !isSummarized ? context.getString(ResourceIdsPrimary.TOTAL) : context.getString(ResourceIdsPrimary.AVERAGE);
            case 1:
                return !isSummarized ? context.getString(ResourceIdsPrimary.NUMBER) : context.getString(ResourceIdsPrimary.SUM);
            case 2:
                return !isSummarized ? context.getString(ResourceIdsPrimary.BALANCE) : context.getString(ResourceIdsPrimary.INITIAL_BALANCE);
            case 3:
                return !isSummarized ? context.getString(ResourceIdsPrimary.RECEIPTS) : context.getString(ResourceIdsPrimary.SETTLEMENTS);
            case 4:
                return !isSummarized ? context.getString(ResourceIdsPrimary.PAYMENTS) : context.getString(ResourceIdsPrimary.REFUNDS);
            case 5:
                return !isSummarized ? context.getString(ResourceIdsPrimary.IN_SYSTEM) : context.getString(ResourceIdsPrimary.OFFLINE);
            case 6:
                return !isSummarized ? context.getString(ResourceIdsPrimary.SUCCESSFUL) : context.getString(ResourceIdsPrimary.FAILED);
            case 7:
                return !isSummarized ? context.getString(ResourceIdsPrimary.CASH) : context.getString(ResourceIdsPrimary.VIRTUAL_CASH);
            case 8:
                return !isSummarized ? context.getString(ResourceIdsPrimary.TRANSACTIONS_AGE) : context.getString(ResourceIdsPrimary.AGE);
            case 9:
                return !isSummarized ? context.getString(ResourceIdsPrimary.CONDUCTION_FEE) : context.getString(ResourceIdsPrimary.PAYMENT_FEE);
            case 10:
                return !isSummarized ? context.getString(ResourceIdsPrimary.NET_INCOME) : context.getString(ResourceIdsPrimary.FEE_NET);
            case 11:
                return !isSummarized ? context.getString(ResourceIdsPrimary.BEST_SELLING) : context.getString(ResourceIdsPrimary.WORST_SELLING);
            default:
                return "";
        }
    }

    public static String formatDate(Date dateTime, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        // The Calendar round trip keeps the same instant, so the output depends only on sdf's
        // pattern and time zone.
        return sdf.format(calendar.getTime());
    }

    public static String formatMillis(long millis, String format) {
        // A new formatter is built on every call, using the default locale and time zone.
        return formatMillisWith(millis, new SimpleDateFormat(format));
    }

    public static String defaultIfNull(String input, String defaultValue) {
        return input == null ? defaultValue : input;
    }

    public static String formatMillisWith(long millis, SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return sdf.format(calendar.getTime());
    }

    public static long todayStartMillis() {
        Date dateTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        // Clears the time fields in the default time zone: a call at 15:42:10.500 local yields the
        // millis for 00:00:00.000 of the same local day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    // Fetches the url from the service and stores it under the given key; returns the stored url or the default one
    public static String getUrl(Context context, String preferenceKey, String urlName, String defaultUrl) {
        // The "settings" file is shared: saveUrl writes into it, and the read below takes the
        // result back out of it.
        SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
        // urlName is appended to the same base URL that Retrofit is given, so the request address
        // is absolute.
        String requestUrl = "https://services3.example/es3/es/geturl/appcloud.mobile/" + urlName;
        try {
            CommonService service = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://services3.example/es3/es/geturl/appcloud.mobile/").build()
                    .create(CommonService.class);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // no network on the main thread: run in background and wait up to 3 seconds
                final boolean[] done = {false};
                // The background task and the calling thread synchronize on the context object.
                // done is a one-element array because the anonymous Runnable can only capture
                // effectively final locals; the flag lets the waiter skip waiting if the task
                // already finished.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (context) {
                            try {
                                saveUrl(service.getUrl(requestUrl).execute(), preferences, preferenceKey);
                            } catch (Exception e) {
                                Logger.e("getUrl", "Failed to retrieve url (" + urlName + ") from service3", e);
                            }
                            // done is set and notifyAll is called even after a failure, so the
                            // waiting thread wakes at once instead of sitting out the full
                            // timeout.
                            done[0] = true;
                            context.notifyAll();
                        }
                    }
                });
                synchronized (context) {
                    // Checking done under the lock before waiting means a notify sent before this
                    // point is not missed. wait releases the lock so the task can enter its block.
                    if (!done[0]) {
                        // After 3000 ms the thread continues with whatever is stored; the task may
                        // still finish later and update the preference for the next call.
                        context.wait(3000L);
                    }
                }
            } else {
                // Off the main thread the call runs synchronously, so the read below sees its
                // result.
                saveUrl(service.getUrl(requestUrl).execute(), preferences, preferenceKey);
            }
        } catch (Exception e) {
            // Any failure, including an interrupt while waiting, is only logged; the method then
            // falls back to the stored or default URL.
            Logger.e("getUrl", "Failed to retrieve url (" + urlName + ") from service3", e);
        }
        // apply() updates the in-memory preferences at once, so a value written by saveUrl is
        // already visible here.
        String savedUrl = context.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS).getString(preferenceKey, null);
        // If nothing was ever stored, defaultUrl is written and returned, and a later failed call
        // returns it from storage. Otherwise the stored value wins, whether it came from this
        // fetch or an earlier one.
        if (TextUtils.isEmpty(savedUrl)) {
            preferences.edit().putString(preferenceKey, defaultUrl).apply();
        } else {
            defaultUrl = savedUrl;
        }
        return defaultUrl;
    }

    private static void saveUrl(Response<CommonService.AppUrlsResponse> response, SharedPreferences preferences, String preferenceKey) {
        // Every link in the chain is checked, so a failed response, missing body, empty array or
        // empty url1 leaves the preference untouched. Only the first entry's url1 is used.
        if (response != null && response.isSuccessful() && response.body() != null && response.body().urls != null
                && response.body().urls.length > 0 && response.body().urls[0] != null
                && !TextUtils.isEmpty(response.body().urls[0].url1)) {
            preferences.edit().putString(preferenceKey, response.body().urls[0].url1).apply();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label comes from a string resource; the clipboard holds the text as plain text.
        ClipData clip = ClipData.newPlainText(context.getString(ResourceIdsPrimary.LABEL), text);
        clipboard.setPrimaryClip(clip);
    }

    public static String normalizeNumeric(String numeric) {
        // Spaces, dots and commas are stripped with no regard to their role, so "1.234,56" becomes
        // "123456". Any sign or letter, as in "-5" or "12a", makes the result null. Input that is
        // empty, or holds only those separators, gives "" rather than null.
        String normalized = numeric.replace(" ", "").replace(".", "").replace(",", "").trim();
        if (!TextUtils.isDigitsOnly(normalized))
            return null;
        return normalized;
    }

    public static <T> T loadAssetAs(Context context, String fileName, String encoding, Class<T> type) throws IOException {
        StringBuilder buf = new StringBuilder();
        // The reader chain built on this stream is closed by try-with-resources, which also closes
        // the asset stream.
        InputStream i = context.getAssets().open(fileName);
        String str;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(i, encoding))) {
            // Lines are joined without line breaks. For JSON this leaves the tokens unchanged,
            // because whitespace between them is optional.
            while ((str = in.readLine()) != null)
                buf.append(str);
        }
        return fromJson(buf.toString(), type);
    }

    public static float getBatteryLevel(Context context) {

        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Returns a fraction rather than a percentage: level 45 on scale 100 gives 0.45.
            return ((float) level / (float) scale);
        }
        // With no battery intent available, the battery is reported as full (1.0).
        return 1f;
    }

    public static String stripAccents(String input) {
        // NFD splits a letter such as "é" into "e" plus a combining acute accent. That accent has
        // type NON_SPACING_MARK and is dropped, so "Café" becomes "Cafe". Letters with no
        // decomposition, such as "ø", are kept.
        String nfdNormalizedString = Normalizer.normalize(input, Normalizer.Form.NFD);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nfdNormalizedString.length(); ++i) {
            Character c = nfdNormalizedString.charAt(i);
            if (Character.getType(c) != Character.NON_SPACING_MARK) {
                sb.append(nfdNormalizedString.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Each value is lowercased (default locale), stripped of accents and followed by '*'. Null or
     * empty values still add their '*', so field positions stay aligned: ("Élan", null, "B") gives
     * "elan**b*".
     */
    public static String buildSearchKey(String... values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (!TextUtils.isEmpty(value))
                builder.append(AppUtils.stripAccents(value.toLowerCase()));
            builder.append("*");
        }
        return builder.toString();
    }

    /**
     * Only the left and top margins, width and height are set; the right and bottom margins stay
     * as they are. The view's layout params must be MarginLayoutParams or the cast fails.
     */
    public static void setMargins(View view, int left, int top, int width, int height, boolean requestLayout) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Nothing is written and no layout is requested when all four values already match. When
        // requestLayout is false, the caller must trigger layout itself.
        if (p.topMargin != top || p.leftMargin != left || p.width != width || p.height != height) {
            p.topMargin = top;
            p.leftMargin = left;
            p.width = width;
            p.height = height;
            if (requestLayout)
                view.requestLayout();
        }
    }

    /**
     * Returns the first non-loopback address of the wanted family, in interface enumeration order.
     * A missing ':' marks IPv4. Finding no address, or any exception, gives "".
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // IPv6 addresses lose the zone after '%' and are uppercased:
                                // "fe80::1%wlan0" becomes "FE80::1".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(TAG, "getIPAddress failed", ex);
        }
        return "";
    }

    public static double parseEuroAmount(String value) {
        // The French number format uses a comma as the decimal separator, so "12,50" parses to
        // 12.5.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.FRANCE);
        nf.setMinimumFractionDigits(2);
        nf.setCurrency(Currency.getInstance(Locale.FRANCE));
        double amountTotal = 0;
        try {
            // parse reads from the start and stops at the first character it cannot use. Text with
            // no leading number throws ParseException, which leaves the result at 0.
            amountTotal = nf.parse(value).doubleValue();
        } catch (ParseException e) {
            Logger.d(TAG, "Error in converting amount Currency. Reason:" + e.getMessage());
        }
        return amountTotal;
    }

    public static String formatRelativeTime(Context context, long dateTimeInMillis) {

        // values below 10^12 are taken as seconds
        if (dateTimeInMillis < 1000000000000L) {
            // A value such as 1700000000 is treated as seconds and becomes 1700000000000 ms.
            dateTimeInMillis *= 1000;
        }

        long currentMillis = System.currentTimeMillis();
        // Future instants and non-positive values give an empty label.
        if (dateTimeInMillis > currentMillis || dateTimeInMillis <= 0) {
            return "";
        }

        long ellapsed = currentMillis - dateTimeInMillis;
        // The TODAY cutoff uses whole hours since midnight. At 14:35, anything up to 14 h old is
        // TODAY, anything up to 38 h old is YESTERDAY, and an event 3 days old gives DAYS_AGO with
        // 3.
        int hoursFromMidnight = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (ellapsed < hoursFromMidnight * 60 * 60 * 1000) {
            return context.getString(ResourceIdsPrimary.TODAY);
        } else if (ellapsed < (hoursFromMidnight + 24L) * 60 * 60 * 1000) {
            return context.getString(ResourceIdsPrimary.YESTERDAY);
        } else if (ellapsed < 30L * 24 * 60 * 60 * 1000) {
            // Whole days, rounded down. The format string must take one long argument.
            long days = ellapsed / (24 * 60 * 60 * 1000);
            return String.format(context.getString(ResourceIdsPrimary.DAYS_AGO), days);
        } else {
            // A month is counted as 30 days, rounded down: 75 days gives 2.
            long months = ellapsed / (30L * 24 * 60 * 60 * 1000);
            return String.format(context.getString(ResourceIdsPrimary.MONTHS_AGO), months);
        }
    }

    public static void expandView(final View v, int duration) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // targetHeight is the content height measured before the view is collapsed. The animation
        // grows toward it.
        final int targetHeight = v.getMeasuredHeight();

        // The view starts 1 px tall and is made visible before the animation begins.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                int oldHeight = v.getLayoutParams().height;
                // On the final frame the height becomes WRAP_CONTENT rather than the measured
                // pixels, so the view can follow later content changes. Before that, the height is
                // the measured height times the progress.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);

                // Layout is requested only when the pixel height changed, so frames that round to
                // the same value cost no layout pass.
                if (oldHeight != v.getLayoutParams().height) {
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that this animation changes the view's bounds each
                // frame.
                return true;
            }
        };

        // 1.5dp/ms when no duration is given
        a.setDuration(duration == -1 ? (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density / 1.5) : duration);
        a.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(a);
    }

    public static void collapseView(View v, int duration) {
        // Starts from the last measured height, so the view should have been laid out before this
        // call.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The final frame hides the view without restoring its height. expandView
                    // resets the height to 1 before showing it again.
                    v.setVisibility(View.GONE);
                } else {
                    int oldHeight = v.getLayoutParams().height;
                    // The height shrinks linearly in progress: halfway through, 200 px becomes 100
                    // px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);

                    if (oldHeight != v.getLayoutParams().height) {
                        v.requestLayout();
                    }
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1.5dp/ms when no duration is given
        a.setDuration(duration == -1 ? (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density / 1.5) : duration);
        a.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(a);
    }

    public static String getDeviceId(Context context) {
        String deviceId = Build.SERIAL;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Serial and ANDROID_ID are joined with "-". If one is empty, the other is returned alone;
        // if both are empty, the result is null.
        return joinNonEmpty("-", deviceId, androidId);
    }

    public static boolean hasMinLength(String value) {
        // Strictly more than four characters: "abcde" passes and "abcd" fails. A null value
        // throws.
        return value.length() > 4;
    }

    public static boolean isEmail(String value) {
        // The only test is the presence of '@', so "a@" counts as an email.
        return value.contains("@");
    }

    /**
     * Ratings 15–23 each map to a color resource. Any other value returns 0, which as an ARGB
     * color is fully transparent.
     */
    public static int getColorResource(Context context, int stars) {
        int color = 0;
        switch (stars) {
            case 15:
                color = context.getResources().getColor(ColorIds.color15);
                break;
            case 16:
                color = context.getResources().getColor(ColorIds.color16);
                break;
            case 17:
                color = context.getResources().getColor(ColorIds.color17);
                break;
            case 18:
                color = context.getResources().getColor(ColorIds.color18);
                break;
            case 19:
                color = context.getResources().getColor(ColorIds.color19);
                break;
            case 20:
                color = context.getResources().getColor(ColorIds.color20);
                break;
            case 21:
                color = context.getResources().getColor(ColorIds.color21);
                break;
            case 22:
                color = context.getResources().getColor(ColorIds.color22);
                break;
            case 23:
                color = context.getResources().getColor(ColorIds.color23);
                break;
        }
        return color;
    }

    public static List<Boolean> toBooleanList(boolean[] values) {
        List<Boolean> list = new ArrayList<>();
        for (boolean value : values) {
            // Each primitive is autoboxed in array order, so the list has the same size and order
            // as the array.
            list.add(value);
        }
        return list;
    }

    public static Integer[] buildRange(Integer from, Integer to) {
        // The array holds to - from + 1 values, so it requires to >= from.
        Integer[] range = new Integer[(to - from) + 1];
        range[0] = from;
        for (int i = 1; i <= to - from; i++) {
            range[i] = from + i;
        }

        // Sorting with reverseOrder returns the range in descending order: (3, 6) gives [6, 5, 4,
        // 3].
        Arrays.sort(range, Collections.reverseOrder());
        return range;
    }

    public static Date parseIsoDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp))
            return null;

        ObjectCache cache = ObjectCache.getInstance();

        // Both parsers are created once and reused through ObjectCache under fixed keys. Neither
        // pattern reads a zone offset, so times are taken in the default time zone.
        SimpleDateFormat parser1 = (SimpleDateFormat) cache.getOrCompute("SimpleDateFormatWithTimezone",
                new Callable<SimpleDateFormat>() {
                    @Override
                    public SimpleDateFormat call() throws Exception {
                        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
                    }
                });

        SimpleDateFormat parser2 = (SimpleDateFormat) cache.getOrCompute("SimpleDateFormatWithoutTimezone",
                new Callable<SimpleDateFormat>() {
                    @Override
                    public SimpleDateFormat call() throws Exception {
                        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    }
                });
        Date date = null;
        try {
            // parse ignores trailing text, so a timestamp with milliseconds and a trailing zone
            // marker still matches this pattern. A timestamp that ends at seconds fails here and
            // falls through to parser2.
            date = parser1.parse(timestamp);
        } catch (ParseException e) {
            Logger.log("getSimpleDate SimpleDateFormatWithTimezone", e.getMessage());
            try {
                date = parser2.parse(timestamp);
            } catch (ParseException e2) {
                Logger.i("getSimpleDate SimpleDateFormatWithoutTimezone", e2.getMessage());
            }
        }
        // Null when both patterns fail.
        return date;
    }

    public static String joinWithSpaces(String... source) {
        return joinNonEmpty(" ", source);
    }

    /**
     * Separators go only between kept items, and each item is trimmed: ("-", "A", null, " B ")
     * gives "A-B". A whitespace-only item is not empty, so it is kept as "", and ("-", "A", " ",
     * "B") gives "A--B".
     */
    public static String joinNonEmpty(String separator, String... source) {
        StringBuilder builder = new StringBuilder();
        int processed = 0;
        for (String item : source) {            //iterate through all source strings
            if (!TextUtils.isEmpty(item)) {     //if it has a value (not null or empty)
                if (processed > 0)      //unless it is the first item with a value
                    builder.append(separator);      //add our separator
                processed++;                    //bump the counter
                builder.append(item.trim());                //append it to our destination string
            }
        }
        return builder.length() > 0 ? builder.toString() : null;  //in case the source items were all empty, will return null
    }

    public static String toStringOrDefault(Integer value, String fallback) {
        return value != null ? value.toString() : fallback;
    }

    public static <T> T fromJson(String json, Class<T> tClass) throws IOException {
        // A new Gson is built per call, with Java field names mapped to JSON names by
        // ElementName.NAMING.
        return (T) new GsonBuilder().setFieldNamingStrategy(ElementName.NAMING).create().fromJson(json, tClass);
    }

    public static int spToPx(Context context, float sp) {
        // Uses the display's scaled density, so the user's font scale applies. The result is
        // truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        // Truncates toward zero: 1.5 dp at density 1.5 is 2.25 px, which becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static int adjustForAbi(int versionCode) {
        int extension = 0;
        // Only the device's primary ABI is checked.
        switch (Build.SUPPORTED_ABIS[0]) {
            case "armeabi-v7a":
                extension = 2;
                break;
            case "armeabi":
                extension = 1;
                break;
            case "arm64-v8a":
                extension = 3;
                break;
            case "x86":
                extension = 4;
                break;
            case "x86_64":
                extension = 5;
                break;
        }

        // Appends the ABI as the last two digits: versionCode 42 on arm64-v8a gives 4203. An
        // unknown ABI leaves the code unchanged.
        return extension > 0 ? (versionCode * 100) + extension : versionCode;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String sDate, String pattern) {
        // The pattern is applied with the default locale and time zone. A ParseException is logged
        // and yields null.
        DateFormat formatter = new SimpleDateFormat(pattern);

        //Parsing the given String to Date object
        Date date = null;
        try {
            date = formatter.parse(sDate);
        } catch (ParseException e) {
            Logger.log(TAG, "Unable to parse date. Might be wrong format, or null.");
        }
        return date;
    }

    public static long daysBetween(Date startDate, Date endDate) {
        if (startDate == null || endDate == null)
            return 0;

        long diffInMillis = endDate.getTime() - startDate.getTime();
        // Converting truncates toward zero: 47 hours gives 1 day. An end before the start gives a
        // negative count.
        return TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS);
    }

    public static List<Date> getDatesBetween(String start, String end) {
        // Both strings must be in day/month/year form. A parse failure leaves the empty list.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        List<Date> dates = new ArrayList<>();
        try {
            Date startDate = format.parse(start);
            Date endDate = format.parse(end);
            dates = getDateRange(startDate, endDate);
        } catch (ParseException e) {
        }
        return dates;
    }

    private static List<Date> getDateRange(Date startDate, Date endDate) {
        List<Date> dates = new ArrayList<>();
        // Rounding to the nearest day absorbs a one-hour daylight-saving shift: a 23-hour span
        // counts as one day.
        long days = Math.round((endDate.getTime() - startDate.getTime()) / (double) TimeUnit.DAYS.toMillis(1));//The interval between the two dates

        // The start date is always included. An end equal to or before the start gives just
        // [start].
        dates.add(startDate);

        if (days > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            for (int i = 1; i <= days; i++) {
                // Calendar.add on DATE keeps the local time of day, so every entry has the same
                // clock time as startDate.
                calendar.add(Calendar.DATE, 1);
                dates.add(calendar.getTime());
            }
        }

        return dates;
    }
}
