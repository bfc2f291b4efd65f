package com.cyravan.redsix.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Main2Activity extends AppCompatActivity {
}
