/*
 * Shows Bluetooth devices in a ListView, one row per device with only its name. getView inflates a
 * row when none is recycled and stores a ViewHolder in the tag; on reuse it reads the holder back
 * instead of looking up the view again. The list is held by reference, so rows follow whatever the
 * caller puts into it once the adapter is notified.
 */
package com.ralsanix.ut343.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.ut343.R;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    private List<BluetoothDevice> datas;
    private LayoutInflater mInflater;
    private Context context;

    public DeviceAdapter(Context context, List<BluetoothDevice> datas) {
        this.context = context;
        this.datas = datas;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when devices are added or removed.
        return position;
    }

    class ViewHolder {

        @BindView(R.id.tv_name_device_list)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        BluetoothDevice device = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_device, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getName can return null when the device's name is not known, which leaves the row blank.
        viewHolder.tvName.setText(device.getName());

        return convertView;
    }
}
