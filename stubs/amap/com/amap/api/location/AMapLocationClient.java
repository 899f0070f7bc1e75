// Stand-in for the AMap location SDK (com.amap.api.location): a small working replacement, not the real SDK.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Maps the device's last known location (gps, network, then passive) to the nearest city centre
 * of a small table and reports it once, on the main thread.
 */
public class AMapLocationClient {
    /** province, city, district, latitude, longitude */
    private static final String[][] CENTRES = {
            {"北京市", "北京市", "东城区", "39.928", "116.416"},
            {"天津市", "天津市", "和平区", "39.117", "117.195"},
            {"上海市", "上海市", "黄浦区", "31.231", "121.484"},
            {"重庆市", "重庆市", "渝中区", "29.556", "106.568"},
            {"浙江省", "杭州市", "西湖区", "30.259", "120.130"},
            {"浙江省", "温州市", "鹿城区", "28.015", "120.655"},
            {"广东省", "广州市", "天河区", "23.125", "113.361"},
            {"广东省", "深圳市", "福田区", "22.541", "114.055"},
            {"四川省", "成都市", "武侯区", "30.642", "104.043"},
            {"江苏省", "南京市", "玄武区", "32.048", "118.797"},
            {"湖北省", "武汉市", "江岸区", "30.600", "114.309"},
            {"陕西省", "西安市", "新城区", "34.266", "108.961"},
    };

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /**
     * The option is ignored here, unlike the AMap SDK, which applies it; this stub reports once
     * per startLocation whatever the option says.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        listener = null;
    }

    public void startLocation() {
        Location last = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (int i = 0; lm != null && last == null && i < providers.length; i++) {
            try {
                last = lm.getLastKnownLocation(providers[i]);
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider: try the next one
            }
        }
        final AMapLocation result = last == null ? new AMapLocation("", "", "", "") : nearest(last.getLatitude(), last.getLongitude());
        final AMapLocationListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onLocationChanged(result));
    }

    private static AMapLocation nearest(double lat, double lng) {
        String[] best = null;
        double bestD = Double.MAX_VALUE;
        for (String[] c : CENTRES) {
            double dLat = lat - Double.parseDouble(c[3]), dLng = lng - Double.parseDouble(c[4]);
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return new AMapLocation("中国", best[0], best[1], best[2]);
    }
}
