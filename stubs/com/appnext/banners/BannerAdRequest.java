package com.appnext.banners;

/** Stand-in for the Appnext banner request (ad services are not rebuilt). */
public class BannerAdRequest {
}
