/*
 * Checks the Play Billing flow from bridge calls to page events, revenue analytics and the billing
 * code's own log. The tests reach the app's GoogleBilling and its callbacks object by reflection,
 * and then feed store answers straight into the callbacks. Afterwards they read the page URLs and
 * the log: tag FirebaseAnalytics for revenue and tag __ for billing messages. A purchase or
 * consume needs product details, which give each product its type and price. loadProducts supplies
 * them and then discards the events they caused.
 */
package com.dalmemex.caseroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalmemex.caseroyale.billing.GoogleBilling;
import com.dalmemex.caseroyale.billing.GoogleBillingWebBridgeCallbacks;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The billing client is the real one; with no store app it answers every call with an error. The
 * store's answers are handed to the listener that the app registered with the client.
 */
public class BillingTest extends RunningApp {
    /**
     * Built once and shared by all tests as the store's success answer.
     */
    private static final BillingResult OK = result(BillingResponseCode.OK);
    /**
     * A one-time product's purchase JSON, not yet acknowledged; other purchases are made from it
     * by string replacement.
     */
    private static final String COINS = "{\"orderId\":\"GPA.1\",\"productId\":\"coins_100\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":false}";

    private GoogleBilling billing() {
        return ReflectionHelpers.getField(bridge, "billing");
    }

    private GoogleBillingWebBridgeCallbacks store() {
        return ReflectionHelpers.getField(billing(), "googleBillingWebBridgeCallbacks");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * price_amount_micros is the price times one million, so $0.99 is 990000.
     */
    private static SkuDetails details(String id, String type, String price, long micros) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"price\":\"" + price
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\"}");
    }

    /**
     * Returns the messages logged under the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<SkuDetails> products() throws Exception {
        return Arrays.asList(details("coins_100", "inapp", "$0.99", 990000), details("vip", "subs", "$4.99", 4990000));
    }

    /**
     * Clears the page events caused by the details, so each test's later reads start empty.
     */
    private void loadProducts() throws Exception {
        store().onSkuDetailsResponse(OK, products());
        loadedUrls();
    }

    @Test
    public void storeProductsReachThePage() throws Exception {
        bridge.getStoreProducts("[\"coins_100\",\"vip\"]");
        // An empty product list must send no event at all.
        store().onSkuDetailsResponse(OK, Collections.emptyList());
        assertEquals(Collections.emptyList(), loadedUrls());

        store().onSkuDetailsResponse(OK, products());
        // Each product becomes a productId with priceText, its display price, in the store's
        // order.
        assertEquals(event("onGetStoreGoodsProducts", "[{\"productId\":\"coins_100\",\"priceText\":\"$0.99\"},{\"productId\":\"vip\",\"priceText\":\"$4.99\"}]"), loadedUrls().get(0));
    }

    @Test
    public void purchaseReachesThePageAndItsRevenueAnalytics() throws Exception {
        loadProducts();
        bridge.purchaseStoreProduct("coins_100");
        // With no store app the client is disconnected, so the purchase attempt must report
        // SERVICE_DISCONNECTED to the page.
        assertEquals(event("onBillingError", String.valueOf(BillingResponseCode.SERVICE_DISCONNECTED)), loadedUrls().get(0));

        store().onPurchasesUpdated(OK, Collections.singletonList(new Purchase(COINS, "sig-1")));
        // Signature and purchase JSON go to the page joined by |splitter|, and the purchase event
        // carries the loaded product's price in micros.
        assertEquals(event("onProductPurchased", "sig-1|splitter|" + COINS), loadedUrls().get(0));
        String logged = logs("FirebaseAnalytics").get(0);
        assertTrue(logged, logged.startsWith("purchase "));
        for (String param : Arrays.asList("productId=coins_100", "productPrice=990000", "productCurrency=USD", "purchaseInfoData=" + COINS)) {
            assertTrue(logged, logged.contains(param));
        }

        // A canceled purchase comes with no list and must still give an error event carrying the
        // response code.
        store().onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        assertEquals(event("onBillingError", String.valueOf(BillingResponseCode.USER_CANCELED)), loadedUrls().get(0));
    }

    @Test
    public void consumeConsumesOneTimeProductsAndAcknowledgesSubscriptions() throws Exception {
        loadProducts();
        String vip = "{\"orderId\":\"GPA.2\",\"productId\":\"vip\",\"purchaseToken\":\"token-2\",\"purchaseState\":1,\"acknowledged\":false}";
        // The store reports both as owned; by the loaded types coins_100 is a one-time product and
        // vip a subscription.
        store().onQueryPurchasesResponse(OK, Arrays.asList(new Purchase(COINS, "sig-1"), new Purchase(vip, "sig-2")));

        bridge.consumeStoreProduct("coins_100");
        bridge.consumeStoreProduct("vip");
        // Replacing false with true marks vip as acknowledged in its JSON before it is asked for
        // again.
        store().onQueryPurchasesResponse(OK, Collections.singletonList(new Purchase(vip.replace("false", "true"), "sig-2")));
        bridge.consumeStoreProduct("vip");

        List<String> messages = logs("__");
        // Only the messages from the first consume attempt on are checked, so earlier log lines
        // don't matter.
        List<String> asked = messages.subList(messages.indexOf("try to consume coins_100"), messages.size());
        // The message right after the coins_100 attempt must report it as not consumed.
        assertTrue(asked.toString(), asked.get(1).startsWith("not consumed"));
        assertTrue(asked.toString(), asked.get(2).equals("try to acknowledge vip") && asked.get(3).startsWith("not acknowledge"));
        // Once the store reports vip acknowledged, the last message is ready acknowledge, after
        // the failed attempt above.
        assertEquals("ready acknowledge vip", asked.get(asked.size() - 1));
    }

    @Test
    public void consumeOfAnUnloadedProductWaitsForItsDetails() throws Exception {
        String gems = COINS.replace("coins_100", "gems");
        store().onQueryPurchasesResponse(OK, Collections.singletonList(new Purchase(gems, "sig-3")));

        // The details of gems were never loaded, so consuming it only records its id as pending
        // and tries nothing yet.
        bridge.consumeStoreProduct("gems");
        assertEquals("gems", billing().lastNotConsumedProductId);
        assertTrue(logs("__").indexOf("try to consume gems") < 0);

        // The arrival of the details replays the pending consume and resets the pending id to the
        // empty string.
        store().onSkuDetailsResponse(OK, Collections.singletonList(details("gems", "inapp", "$1.99", 1990000)));
        assertTrue(logs("__").contains("try to consume gems"));
        assertEquals("", billing().lastNotConsumedProductId);
    }

    @Test
    public void restoreSendsOwnedPurchasesAgainWithoutRevenue() throws Exception {
        loadProducts();
        bridge.restoreStoreLastProduct();
        // With no owned purchases answered yet, the zero count must be logged exactly twice.
        assertEquals(2, Collections.frequency(logs("__"), "unconsumed purchases count: 0"));

        store().onQueryPurchasesResponse(OK, Collections.singletonList(new Purchase(COINS, "sig-1")));
        // The owned purchase reaches the page as a purchase would, but no revenue event is logged.
        assertEquals(event("onProductPurchased", "sig-1|splitter|" + COINS), loadedUrls().get(0));
        assertEquals(Collections.emptyList(), logs("FirebaseAnalytics"));
    }
}
