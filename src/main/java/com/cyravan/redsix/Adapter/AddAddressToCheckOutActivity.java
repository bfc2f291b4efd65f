package com.cyravan.redsix.Adapter;

import androidx.appcompat.app.AppCompatActivity;

public class AddAddressToCheckOutActivity extends AppCompatActivity {
}
