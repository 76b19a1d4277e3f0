// Stand-in for the ad banner's listener: told when the banner is clicked.
package com.google.ads;

public interface c_2 {
    void a();
}
