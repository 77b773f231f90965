/*
 * Keeps one process-wide location client and forwards its results to at most one listener.
 * getInstance creates the helper lazily, and startLocation builds the client on first use, applies
 * options and restarts it. The inner callback caches each successful fix for getLocation and
 * passes successes and errors to the current listener. destroy releases only the client; the
 * cached fix and listener stay for a later startLocation.
 */
package com.valrozo.csc.app.task.amap;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valrozo.csc.app.CscApplication;

public class AMapLocationHelper {

    public interface OnLocationListener {

        void onSuccess(AMapLocation location);
        void onError(int code, String msg);
    }

    private static AMapLocationHelper mHelper;
    private AMapLocation mapLocation;
    private AMapLocationClient mLocationClient = null;
    private OnLocationListener mListener;
    /**
     * Runs for every result the client delivers; error results leave the cached location
     * unchanged, so getLocation keeps returning the last good fix.
     */
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location) {

                if (location.getErrorCode() == AMapConstant.OK) {

                    mapLocation = location;
                    if (mListener != null)
                        mListener.onSuccess(location);

                    Log.d("sgg", "LOCATION---" + location.toString());
                } else {
                    Log.d("sgg", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    if (mListener != null)
                        mListener.onError(location.getErrorCode(),location.getErrorInfo());
                }
            } else {
                // A null location is reported with UNKNOWN_ERROR and an empty message.
                if (mListener != null)
                    mListener.onError(AMapConstant.UNKNOWN_ERROR, "");
            }
        }
    };

    public static AMapLocationHelper getInstance() {

        if (mHelper == null)
           mHelper = new AMapLocationHelper();

        return mHelper;
    }

    public void startLocation() {

        if (null == mLocationClient) {
            // Built with the application context, so the long-lived client does not keep an
            // Activity alive.
            mLocationClient = new AMapLocationClient(CscApplication.getApplication());
            //设置定位监听
            mLocationClient.setLocationListener(listener);
        }

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位参数后先停止再重新启动定位
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    public void setListener(OnLocationListener listener) {
        this.mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    /**
     * Returns null until the first successful fix.
     */
    public AMapLocation getLocation() {
        return mapLocation;
    }

    public void destroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Clearing the field lets a later startLocation build a fresh client.
            mLocationClient = null;
            Log.d("sgg", "销毁mLocationClient");
        }
    }

}
