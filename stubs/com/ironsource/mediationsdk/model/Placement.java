// Stand-in for IronSource's Placement (the SDK is not served here): the app only passes it on.
package com.ironsource.mediationsdk.model;

public class Placement {}
