package com.cyravan.redsix.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.cyravan.redsix.Model.ReceptsModel;

import java.util.ArrayList;

public class GetMyreceptAdapter extends BaseAdapter {
    public GetMyreceptAdapter(FragmentActivity activity, ArrayList<ReceptsModel> list) {
    }

    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public View getView(int i, View v, ViewGroup g) { return v; }
}
