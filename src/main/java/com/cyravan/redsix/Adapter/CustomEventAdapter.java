package com.cyravan.redsix.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.cyravan.redsix.Model.Eventmodel;

import java.util.List;

public class CustomEventAdapter extends BaseAdapter {
    public CustomEventAdapter(FragmentActivity activity, List<Eventmodel> list) {
    }

    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public View getView(int i, View v, ViewGroup g) { return v; }
}
