// Stand-in for an ad request: carries nothing, the banner stand-in loads no ads (no network).
package com.google.ads;

public class AdRequest {
}
