package com.appnext.core;

/** Stand-in for the Appnext error type (ad services are not rebuilt). */
public class AppnextError {
}
