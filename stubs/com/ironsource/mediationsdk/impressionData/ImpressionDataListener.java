// Stand-in for IronSource's ImpressionDataListener (the SDK is not served here).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
