// Stand-in for IronSource's AdInfo (the SDK is not served here): the app only passes it on.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {}
