/*
 * Plain holder for an activity's package name, class name and display label, all public and
 * mutable.
 */
package com.welvelix.quicktouch;

public final class LaunchTarget {

	
    public LaunchTarget(){}
    public LaunchTarget(String packageName,String className,String label){
	this.label = label;
	this.packageName = packageName;
	this.className = className;
    }
    public String label;
    public String packageName;
    public String className;
}
