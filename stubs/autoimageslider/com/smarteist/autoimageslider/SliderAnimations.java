package com.smarteist.autoimageslider;

/**
 * Stand-in for the image slider library's page animations; SliderView changes pages without one.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
