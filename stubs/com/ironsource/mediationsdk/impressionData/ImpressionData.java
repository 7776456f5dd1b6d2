// Stand-in for IronSource's ImpressionData (the SDK is not served here): one ad impression and
// the revenue it paid.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adNetwork;
    private final String adUnit;
    private final String instanceName;
    private final Double revenue;

    public ImpressionData(String adNetwork, String adUnit, String instanceName, Double revenue) {
        this.adNetwork = adNetwork;
        this.adUnit = adUnit;
        this.instanceName = instanceName;
        this.revenue = revenue;
    }

    public String getAdNetwork() { return adNetwork; }
    public String getAdUnit() { return adUnit; }
    public String getInstanceName() { return instanceName; }
    public Double getRevenue() { return revenue; }
}
