package com.ralsanix.ut343.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions and small helpers shared by the screens.
 */
public class MyUtils {

    /**
     * Two hex characters per byte, no separators, lowercase.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Inverse of bytesToHexString; either case is read.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static double um2mil(double um) {
        return um / 25.4;
    }

    public static double mil2um(double mil) {
        return mil * 25.4;
    }

    /**
     * Rounds for display in the given unit: two decimals for "mil", one for anything else (μm).
     * The text reads back with Double.valueOf.
     */
    public static String getDoubleN(double value, String unit) {
        return getDoubleN(value, "mil".equals(unit) ? 2 : 1);
    }

    /**
     * Rounds half up to n decimals, with '.' as the separator and no grouping.
     */
    public static String getDoubleN(double value, int n) {
        return String.format(Locale.US, "%." + n + "f", value);
    }

    public static String getDateToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /**
     * Decodes comma-separated character codes in the given radix, e.g. "6d,69,6c" in 16 gives
     * "mil".
     */
    public static String asciiToString(String codes, int radix) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split(",")) {
            sb.append((char) Integer.parseInt(code, radix));
        }
        return sb.toString();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Content URI of an image file from the media store, inserting the file there if it is not
     * listed yet.
     */
    public static Uri getImageContentUri(Context context, String filePath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath}, null);
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The most accurate last known fix of the enabled providers, or null when there is none.
     * The location permission is asked for before scanning.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Decimal degrees as degrees, minutes and seconds without the sign, e.g. 22.5425 and -22.5425
     * give 22°32'33.00"; the caller adds the hemisphere.
     */
    public static String itude2gps(double itude) {
        double abs = Math.abs(itude);
        int degree = (int) abs;
        double minutes = (abs - degree) * 60;
        int minute = (int) minutes;
        double second = (minutes - minute) * 60;
        return degree + "°" + minute + "'"
                + String.format(Locale.US, "%.2f", second) + "\"";
    }

    /**
     * Offers the file to other apps through the share chooser. A file:// URI is used; MyApplication
     * lifts the VM policy that would refuse it.
     */
    public static void share(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        intent.setType("application/pdf");
        context.startActivity(Intent.createChooser(intent, null));
    }
}
