package com.cyravan.redsix.Others;

public class GPSTracker {
}
