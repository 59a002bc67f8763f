/*
 * Routes a click either to the info screen's handler or to the subscribe screen's purchase flow,
 * chosen by the id given at construction. On the subscribe path it takes the first loaded product
 * and wraps it with its offer token into BillingFlowParams. It checks that the list is non-empty,
 * free of nulls and consistent in type and package, then creates the activity's BillingClientImpl
 * or reuses it. After checking the client's capability flags, it packs the request into a Bundle
 * and runs it through the client. On a zero response code it opens ProxyBillingActivity with the
 * returned BUY_INTENT, while every failure ends in one client.g call and success returns without
 * one.
 */
package app.download;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightInfoActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;

import base.BaseActivity;
import billing.BillingClientImpl;
import billing.BillingFlowParams;
import billing.BillingResponseCode;
import billing.BillingResult;
import billing.ProductDetails;
import billing.PurchaseIntentCallable;
import billing.PurchaseIntentFallbackCallable;
import billingutil.BillingLogger;
import billingutil.ImmutableProductList;
import billingutil.ProductListIterator;
import checks.Preconditions;
import collect.ImmutableList;
import permissions.PermissionHelper;
import purchases.DefaultPurchaseTarget;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One listener shared by two screens. id 0 handles the info screen; any other id treats that as
 * the subscribe screen.
 */
public final class InfoAndSubscribeClickListener implements View.OnClickListener {
   /**
    * Chosen at construction and never changed, so each listener instance always takes the same
    * branch of onClick.
    */
   public final int id;
   /**
    * Held as the common BaseActivity type and narrowed in onClick to the screen that id picks.
    */
   public final BaseActivity that;

   /**
    * Everything here, including the blocking wait on the purchase request, runs on the thread that
    * delivers the click, which for a View listener is the main thread.
    */
   @Override
   public final void onClick(View view) {
      // If the id does not match the activity type, the cast below throws ClassCastException.
      switch (id) {
      case 0:
         // All info-screen behaviour lives in the activity's static handleClick; this listener
         // only forwards to it.
         SunlightInfoActivity.handleClick((SunlightInfoActivity) this.that);
         return;
      default: {
         SunlightSubscribeActivity activity = (SunlightSubscribeActivity) this.that;
         // Kotlin's runtime check throws NullPointerException if the stored activity is null, so a
         // null screen fails here before any permission or billing work.
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
         // The purchase is attempted only when this check passes; otherwise the click does nothing
         // here.
         if (PermissionHelper.check(activity, new SunlightSubscribeActivity.RetryCallback(activity), R.style.AlertDialogTheme)) {
            // If no product details are loaded yet, billing setup restarts instead of a purchase.
            if (activity.productDetailsList.size() > 0) {
               // Only the first loaded product is bought, so this array always holds exactly one
               // entry.
               BillingFlowParams.ProductDetailsParams[] paramsArray = new BillingFlowParams.ProductDetailsParams[1];
               // Collects the product and its offer token; the ProductDetailsParams constructor
               // below reads both fields from this builder.
               BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
               // Index 0 exists because the size check above passed.
               ProductDetails productDetails = activity.productDetailsList.get(0);
               paramsBuilder.a = productDetails;
               // The offer token is copied only when productDetails.a() is present; otherwise
               // paramsBuilder.b stays unset for the required-field checks below.
               if (productDetails.a() != null) {
                  Objects.requireNonNull(productDetails.a());
                  paramsBuilder.b = productDetails.a().b;
               }
               Preconditions.v(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
               Preconditions.v(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
               // Fills the single slot of paramsArray, so the list built next has exactly one
               // element.
               paramsArray[0] = new BillingFlowParams.ProductDetailsParams(paramsBuilder);
               ImmutableList products = ImmutableList.h(paramsArray);
               // Copied into an ArrayList so the checks below can index and iterate it;
               // flowParams.e later gets its own copy through ImmutableProductList.copyOf.
               ArrayList list = new ArrayList<>(products);
               // The list is built from one element, so it is never empty here.
               boolean hasProducts = !list.isEmpty();
               if (!hasProducts) {
                  throw new IllegalArgumentException("Details of the products must be provided.");
               }
               // The first product is the reference for the type and package-name checks that
               // follow.
               BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) list.get(0);
               // Starts at index 0 so the null check also covers the first element; the type
               // comparison skips it because it would compare with itself.
               for (int index = 0; index < list.size(); index++) {
                  BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) list.get(index);
                  if (params == null) {
                     throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                  }
                  // Every product after the first must have the first one's type, unless it is
                  // "play_pass_subs".
                  if (index != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                     throw new IllegalArgumentException("All products should have same ProductType.");
                  }
               }
               // Read once from the first product and compared with every entry, including the
               // first, which always matches.
               String packageName = firstParams.a.b();
               for (BillingFlowParams.ProductDetailsParams params : (ArrayList<BillingFlowParams.ProductDetailsParams>) list) {
                  // Package names must match unless either product is "play_pass_subs".
                  if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                        && !packageName.equals(params.a.b())) {
                     throw new IllegalArgumentException("All products must have the same package name.");
                  }
               }
               // Filled field by field below; the capability checks and the Bundle are later built
               // from these values.
               BillingFlowParams flowParams = new BillingFlowParams();
               // True only when the first product has a non-empty package name; later this alone
               // counts as an extra buy-intent parameter.
               flowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) list.get(0)).a.b().isEmpty();
               flowParams.b = null;
               flowParams.c = null;
               // Both inputs are null, so hasOldSku is 0 and the "not both" check below cannot
               // fire.
               int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
               // TextUtils.isEmpty treats null as empty, so this is always false.
               boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
               if (hasOldSku != 0 && hasExternalTransactionId) {
                  throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
               }
               // No subscription replacement: no old token and mode 0, so no "prorationMode" key
               // is added later.
               BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
               updateParams.a = null;
               updateParams.b = 0;
               // The zero mode in d.b also counts as no extra parameter in the client.j test
               // further down.
               flowParams.d = updateParams;
               flowParams.f = new ArrayList<>();
               // g false keeps isOfferPersonalizedByDeveloper out of the Bundle and out of the
               // extra-parameter test.
               flowParams.g = false;
               // e is read back below as productParamsList, the source of productId, productType
               // and the offer token list.
               flowParams.e = ImmutableProductList.copyOf(list);
               // The client is created on the first purchase attempt and kept on the activity for
               // later clicks.
               if (activity.billingClient == null) {
                  DefaultPurchaseTarget purchaseTarget = DefaultPurchaseTarget.instance;
                  activity.billingClient = new BillingClientImpl(true, activity, purchaseTarget);
               }
               BillingClientImpl client = activity.billingClient;
               // Throws if billingClient is null; after the creation step above it always holds a
               // client.
               kotlin.jvm.internal.Intrinsics.checkNotNull(client);
               Activity context = activity.context;
               // A null context means the activity's context property was never assigned, and the
               // Kotlin helper throws UninitializedPropertyAccessException naming it.
               if (context == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                  throw null;
               }
               // Assigned on every break out of the failed block, and once more just after the
               // disconnected block for the fall-through and generic-exception paths.
               BillingResult result;
               // Breaking out of "failed" reports the chosen result. Breaking out of
               // "disconnected" reports BillingResponseCode.j. Both go through client.g.
               failed: {
                  disconnected: {
                     // If client.e() is false, control drops to the BillingResponseCode.j result
                     // below.
                     if (client.e()) {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(flowParams.f);
                        ImmutableProductList productParamsList = flowParams.e;
                        Iterator skuIterator = skuDetailsList.iterator();
                        // flowParams.f is always empty here, so skuDetails is null and only the
                        // ProductDetails path runs.
                        SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        // firstProduct is never null here, because productParamsList was copied
                        // from a one-element list.
                        ProductListIterator productIterator = (ProductListIterator) productParamsList.listIterator(0);
                        BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : null);
                        if (skuDetails != null) {
                           throw null;
                        }
                        ProductDetails details = firstProduct.a;
                        // productId and productType both go into the callable; productType is also
                        // compared with "subs" just below.
                        String productId = details.c;
                        String productType = details.d;
                        // Each capability check below stops with its own result code before any
                        // request is sent.
                        if (productType.equals("subs") && !client.h) {
                           BillingLogger.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                           result = BillingResponseCode.l;
                           break failed;
                        }
                        // Any extra parameter needs client.j. In this flow flowParams.a alone can
                        // set it off.
                        if ((flowParams.b == null && flowParams.c == null && flowParams.d.b == 0 && !flowParams.a && !flowParams.g ? 0 : 1)
                              != 0 && !client.j) {
                           BillingLogger.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                           result = BillingResponseCode.f;
                           break failed;
                        }
                        // skuDetailsList is empty in this flow, so this check never fails.
                        if (skuDetailsList.size() > 1 && !client.n) {
                           BillingLogger.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                           result = BillingResponseCode.m;
                           break failed;
                        }
                        // productParamsList always has one entry here, so this refuses the
                        // purchase whenever client.o is false.
                        if (!productParamsList.isEmpty() && !client.o) {
                           BillingLogger.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                           result = BillingResponseCode.o;
                           break failed;
                        }
                        Callable callable;
                        // With client.j the request carries a Bundle of extras; without it the
                        // fallback callable sends only the id and type.
                        if (client.j) {
                           // Pending purchases are enabled in the request only when both of these
                           // flags are true.
                           boolean pendingPurchasesSupported = client.k;
                           boolean pendingPurchasesEnabled = client.p;
                           boolean alternativeBillingEnabled = client.q;
                           String libraryVersion = client.b;
                           int processorCount = BillingLogger.processorCount;
                           Bundle bundle = new Bundle();
                           // The library version is the one key always put in the Bundle.
                           bundle.putString("playBillingLibraryVersion", libraryVersion);
                           // Zero means no proration, so the key is left out.
                           int prorationMode = flowParams.d.b;
                           if (prorationMode != 0) {
                              bundle.putInt("prorationMode", prorationMode);
                           }
                           // flowParams.b and flowParams.c were set to null above, so neither key
                           // is written in this flow.
                           if (!TextUtils.isEmpty(flowParams.b)) {
                              bundle.putString("accountId", flowParams.b);
                           }
                           if (!TextUtils.isEmpty(flowParams.c)) {
                              bundle.putString("obfuscatedProfileId", flowParams.c);
                           }
                           if (flowParams.g) {
                              bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                           }
                           if (!TextUtils.isEmpty(null)) {
                              bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                           }
                           // updateParams.a was set to null, so no old purchase token is sent.
                           if (!TextUtils.isEmpty(flowParams.d.a)) {
                              bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                           }
                           if (!TextUtils.isEmpty(null)) {
                              bundle.putString("oldSkuPurchaseId", null);
                           }
                           if (!TextUtils.isEmpty(null)) {
                              bundle.putString("originalExternalTransactionId", null);
                           }
                           if (!TextUtils.isEmpty(null)) {
                              bundle.putString("paymentsPurchaseParams", null);
                           }
                           if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                              bundle.putBoolean("enablePendingPurchases", true);
                           }
                           if (alternativeBillingEnabled) {
                              bundle.putBoolean("enableAlternativeBilling", true);
                           }
                           if (!skuDetailsList.isEmpty()) {
                              ArrayList<String> skuTokens = new ArrayList<>();
                              new ArrayList<>();
                              new ArrayList<>();
                              new ArrayList<>();
                              new ArrayList<>();
                              Iterator skuTokenIterator = skuDetailsList.iterator();
                              if (skuTokenIterator.hasNext()) {
                                 Objects.requireNonNull((SkuDetails) skuTokenIterator.next());
                                 throw null;
                              }
                              if (!skuTokens.isEmpty()) {
                                 bundle.putStringArrayList("skuDetailsTokens", skuTokens);
                              }
                              if (skuDetailsList.size() > 1) {
                                 ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                 ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                 if (1 < skuDetailsList.size()) {
                                    Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                    throw null;
                                 }
                                 bundle.putStringArrayList("additionalSkus", additionalSkus);
                                 bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                              }
                           } else {
                              // The first product is the main item and only the rest count as
                              // additional, hence size minus one. With one product these lists
                              // stay empty.
                              ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                              ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                              // skuTokens and serializedDocIds gather only the non-empty f and g
                              // values of each product, while offerTokens keeps one entry per
                              // product.
                              ArrayList<String> skuTokens = new ArrayList<>();
                              ArrayList<String> offerTokens = new ArrayList<>();
                              ArrayList<String> serializedDocIds = new ArrayList<>();
                              // Worked case with one product: offerTokens becomes a one-entry
                              // list, skuTokens and serializedDocIds get at most one entry each,
                              // and index 0 adds nothing to the additional lists.
                              for (int index = 0; index < productParamsList.size(); index++) {
                                 BillingFlowParams.ProductDetailsParams productParams = (BillingFlowParams.ProductDetailsParams) productParamsList.get(index);
                                 ProductDetails itemDetails = productParams.a;
                                 if (!itemDetails.f.isEmpty()) {
                                    skuTokens.add(itemDetails.f);
                                 }
                                 // An offer token is added for every product, even when null, so
                                 // positions line up with the product list.
                                 offerTokens.add(productParams.b);
                                 // TextUtils.isEmpty skips both null and empty g values.
                                 if (!TextUtils.isEmpty(itemDetails.g)) {
                                    serializedDocIds.add(itemDetails.g);
                                 }
                                 if (index > 0) {
                                    additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(index)).a.c);
                                    additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(index)).a.d);
                                 }
                              }
                              // Always written in this branch, so the client.l check after the
                              // branch applies to every ProductDetails purchase.
                              bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                              if (!skuTokens.isEmpty()) {
                                 bundle.putStringArrayList("skuDetailsTokens", skuTokens);
                              }
                              if (!serializedDocIds.isEmpty()) {
                                 bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                              }
                              // The two additional lists are written together so their positions
                              // stay paired.
                              if (!additionalSkus.isEmpty()) {
                                 bundle.putStringArrayList("additionalSkus", additionalSkus);
                                 bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                              }
                           }
                           // An offer token list needs client.l. Without it the request is refused
                           // before it is sent.
                           if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                              result = BillingResponseCode.n;
                              break failed;
                           }
                           if (skuDetails != null) {
                              throw null;
                           }
                           int hasPackageName;
                           // hasPackageName feeds the API-version choice below, so an empty
                           // package name rules out 15.
                           if (!TextUtils.isEmpty(firstProduct.a.b())) {
                              bundle.putString("skuPackageName", firstProduct.a.b());
                              hasPackageName = 1;
                           } else {
                              hasPackageName = 0;
                           }
                           if (!TextUtils.isEmpty(null)) {
                              bundle.putString("accountName", null);
                           }
                           // A "PROXY_PACKAGE" extra on the launching intent is passed on, with
                           // that package's version name or "package not found".
                           Intent intent = context.getIntent();
                           // A missing intent is only logged; the purchase request still goes
                           // ahead without proxy keys.
                           if (intent == null) {
                              BillingLogger.logWarning("BillingClient", "Activity's intent is null.");
                           } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                              String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                              bundle.putString("proxyPackage", proxyPackage);
                              // The version is looked up through the PackageManager of client.e,
                              // with flag 0 asking for no extra package data.
                              try {
                                 bundle.putString("proxyPackageVersion",
                                       client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                              } catch (PackageManager.NameNotFoundException e) {
                                 bundle.putString("proxyPackageVersion", "package not found");
                              }
                           }
                           // Takes the highest API level the client allows: 17 with
                           // ProductDetails, 15 with a package name, then 9, else 6. Example:
                           // client.o true and one product gives 17.
                           int apiVersion = client.o && !productParamsList.isEmpty() ? 17
                                 : client.m && hasPackageName != 0 ? 15 : client.k ? 9 : 6;
                           // The Bundle, API version, ids and params all go into this callable,
                           // which is handed to client.i below.
                           callable = new PurchaseIntentCallable(client, apiVersion, productId, productType, flowParams, bundle);
                        } else {
                           // Without client.j no Bundle is built, so none of the extras above
                           // reach the request.
                           callable = new PurchaseIntentFallbackCallable(client, productId, productType);
                        }
                        // The request is given 5000 ms, and the wait for its result uses the same
                        // 5000 ms limit.
                        Future future = client.i(callable, 5000L, null, client.c);
                        try {
                           // Blocks the click thread until the Bundle arrives; a timeout or
                           // cancellation here leads to BillingResponseCode.k.
                           Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                           // A response code of 0 is the only case that goes on to open the
                           // purchase screen.
                           int responseCode = BillingLogger.getResponseCode(response, "BillingClient");
                           String debugMessage = BillingLogger.getDebugMessage(response, "BillingClient");
                           // A non-zero code goes to client.g with its debug message, and no
                           // purchase screen opens.
                           if (responseCode != 0) {
                              BillingLogger.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                              BillingResult errorResult = new BillingResult();
                              errorResult.a = responseCode;
                              errorResult.b = debugMessage;
                              client.g(errorResult);
                              return;
                           }
                           // The purchase UI opens through ProxyBillingActivity, which gets the
                           // response's BUY_INTENT.
                           Intent buyIntent = new Intent(context, ProxyBillingActivity.class);
                           buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                           // Started from the screen's own activity context.
                           context.startActivity(buyIntent);
                        } catch (TimeoutException | CancellationException e) {
                           BillingLogger.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                           result = BillingResponseCode.k;
                           break failed;
                        } catch (Exception e) {
                           BillingLogger.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                           break disconnected;
                        }
                        // On success the method returns without calling client.g.
                        BillingResult launched = BillingResponseCode.i;
                        return;
                     }
                  }
                  // Reached when client.e() is false or when a generic exception broke out of
                  // disconnected.
                  result = BillingResponseCode.j;
               }
               // Every refusal, timeout and connection failure ends here with exactly one result
               // passed to client.g.
               client.g(result);
            } else {
               // Reloads product details and asks the user to tap again.
               activity.setupBilling();
               ContextExtensions.toast(activity, "Retrying...");
            }
         }
         return;
      }
      }
   }

   /**
    * Binds the listener to one screen and one branch; neither can change afterwards.
    */
   public InfoAndSubscribeClickListener(BaseActivity that, int id) {
      this.id = id;
      this.that = that;
   }
}
