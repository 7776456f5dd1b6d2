/*
 * Relays BillingProcessor events to the web page as WebBridge events. setBillingProcessor must be
 * called before any purchase completes, because onProductPurchased consumes the purchase through
 * the processor.
 */
package com.dalmemex.caseroyale.billing;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dalmemex.caseroyale.browser.WebBridge;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;

public class AnjlabBillingWebBridgeCallbacks extends WebBridgeCallbacks implements BillingProcessor.IBillingHandler {

    private BillingProcessor billingProcessor;

    public AnjlabBillingWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
    }

    public void setBillingProcessor(BillingProcessor value) {
        billingProcessor = value;
    }

    @Override
    public void onProductPurchased(String id, TransactionDetails details) {
        // Consuming the purchase right away lets the same product be bought again.
        billingProcessor.consumePurchase(id);
        // The signature and the raw response data are joined by the literal "|splitter|", as in
        // "SIG|splitter|DATA", so the page can split them apart.
        String data = details.purchaseInfo.signature + "|splitter|" + details.purchaseInfo.responseData;
        webBridge.emitEvent("onProductPurchased", data);
    }

    @Override
    public void onBillingInitialized() {
        webBridge.emitEvent("onBillingInitialized");
    }

    @Override
    public void onBillingError(int errorCode, Throwable throwable) {
        // Only the numeric error code is sent; the throwable is dropped.
        webBridge.emitEvent("onBillingError", String.valueOf(errorCode));
    }

    @Override
    public void onPurchaseHistoryRestored() {
        webBridge.emitEvent("onPurchaseHistoryRestored");
    }
}
