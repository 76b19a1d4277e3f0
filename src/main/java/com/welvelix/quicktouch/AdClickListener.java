/*
 * Each call to a() passes "ads", "ads_click", the constructor's label and 0L to n.b().a().
 */
package com.welvelix.quicktouch;

import com.google.a.a.a.n;
import com.google.ads.c_2;

public final class AdClickListener implements c_2 {
    
	private final String label;
	
	public AdClickListener(String label){
		this.label = label;
	}

	@Override
	public final void a(){
		n.b().a("ads", "ads_click", label, 0L);
	}
		

}
