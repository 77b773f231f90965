/*
 * Shows the device's current locality in a fragment hosted by a base activity that supplies the
 * title and creates the fragment. The fragment inflates its layout, binds its views and creates a
 * location helper, passing itself in as the listener. When the view is created it fills the grid
 * and reads a location once; later updates arrive through onLocationChanged. Both paths go through
 * showArea, which turns the location into addresses and writes the locality into the text. Tapping
 * the location text opens the system location settings, tapping the re-locate text reads the
 * location again after a short delay, and the helper is destroyed together with the fragment.
 */
package com.valrozo.csc.app.view.activity.other;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.util.ToastUtils;
import com.valrozo.csc.app.task.LocationHelper;
import com.valrozo.csc.app.view.activity.BaseActivity;
import com.valrozo.csc.app.view.adapter.LocationAdapter;

import java.util.List;

public class LocationActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.location_title);
    }

    @Override
    protected Fragment createFragment() {
        return new LocationFragment();
    }

    public static class LocationFragment extends Fragment implements LocationListener {

        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_re_locate)
        TextView tvReLocate;
        @BindView(R.id.gridview)
        GridView gridview;

        private LocationHelper locationHelper;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.activity_location, container, false);
            ButterKnife.bind(this, rootView);
            // The helper is created here rather than in onViewCreated so that reLocate can use it
            // there; the fragment is passed as the listener for location updates.
            locationHelper = new LocationHelper(getContext(), this);
            return rootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            LocationAdapter adapter = new LocationAdapter(getContext());
            gridview.setAdapter(adapter);

            // Reads once right away so the text can show a place without waiting for the first
            // update.
            reLocate();

            gridview.setOnItemClickListener(((parent, view1, position, id) -> {
                // The first grid cell does nothing; every other cell shows a tip toast.
                if (position == 0) {
                    return;
                }
                ToastUtils.showShortToast(getContext(), R.string.location_tip);
            }));
        }

        @OnClick({R.id.tv_location, R.id.tv_re_locate})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_location:
                    // Opens the system screen where the user can change location sources.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    break;
                case R.id.tv_re_locate:
                    tvLocation.setText(R.string.locating);
                    // The 200 ms delay lets the locating text appear before the new read replaces
                    // it, and posting on the text view runs reLocate on the UI thread.
                    tvLocation.postDelayed(this::reLocate, 200);
                    break;
            }
        }

        private void showArea(Location location) {
            //解析位置
            List<Address> list = locationHelper.getAddress(location);
            // A null or empty address list leaves the text unchanged, for example still showing
            // the locating message.
            if (list != null && list.size() > 0) {
                String info = null;
                for (int i = 0; i < list.size(); i++) {
                    Address address = list.get(0);
                    info = address.toString();
                    Log.d("CSCHINA", info);
                    // Only the address's locality is shown; the full address is just logged.
                    tvLocation.setText(address.getLocality());
                }
            }
        }

        private void reLocate() {
            Location location = locationHelper.getLocation();
            showArea(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            showArea(location);
        }


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Tears down the helper together with the fragment, pairing with its creation in
            // onCreateView.
            locationHelper.destroy();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

}
