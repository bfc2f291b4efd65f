/*
 * Callback contract exposing one no-argument onclick hook that implementers define.
 */
package com.cyravan.redsix.Interface;

public interface SocialMediaInterface {

    public void onclick();
}
