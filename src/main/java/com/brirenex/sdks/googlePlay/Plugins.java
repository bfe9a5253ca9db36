/*
 * Connects a host plugin framework to Google Sign-In, Google Play Billing and the in-app review
 * flow, driven by string commands passed to invoke. init must run first: it stores the context,
 * builds the sign-in client and the BillingClient (with its purchase listener and connection), and
 * requests review info ahead of time. A login starts with doLogin saving its params and launching
 * the sign-in intent; the result comes back through onActivityResult, which fills those same
 * params with account fields and reports them with code 0, or with code 1001 on failure. A payment
 * starts with doPay: the product is looked up, through either ProductDetails or the older
 * SkuDetails path, and the billing flow is launched; completed purchases reach the update
 * listener, which acknowledges them and reports the token on the saved pay params. Later,
 * onPayResult consumes purchased items and queryUnUsed reports them instead, so each command's
 * saved JSON object must exist before its asynchronous callback fires.
 */
package com.brirenex.sdks.googlePlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Plugins extends com.brirenex.sdks.base.Plugins {
    private static final String TAG = "googlePlay";
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult, so
     * only the sign-in activity's result is parsed as a Google account.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static so the static openGooglePlay can use it; it is assigned only in init, so init must
     * run before openGooglePlay.
     */
    private static Context sContext;
    /**
     * Client used to sign in with Google APIs
     */
    public GoogleSignInClient mGoogleSignInClient; // Google Play Game Sign In client
    /**
     * Compared by reference in onConnected; only a different account object triggers
     * onAccountChanged and the login callback.
     */
    public GoogleSignInAccount mSignedInAccount = null; // Google SignIn Info

    /**
     * The caller's doLogin JSON, kept so the asynchronous sign-in result can be written into the
     * same object, alongside whatever keys the caller supplied, before it is returned through
     * _handlerCallback.
     */
    private JSONObject googlePlayLoginParams = null; // 玩家登陆返回
    /**
     * Saved by doPay and reused for every later purchase update; buyInfoCallback overwrites its
     * receipt and purchase keys each time, and reports nothing while this is still null.
     */
    private JSONObject googlePlayPayParams = null; // 玩家支付返回
    /**
     * Saved by queryUnUsed; unUsedCallback reports only when this is non-null.
     */
    private JSONObject googlePlayUnUserdParams = null; // 玩家未消耗商品返回

    private BillingClient mBillingclient; // google内购基础类
    /**
     * Set true when billing setup returns OK and false on disconnect; read nowhere else in this
     * class.
     */
    private boolean isGoogleInAppPayConnect = false; // google内购基础类 是否初始化完成
    /**
     * Count of disconnects since the last successful setup, used by onBillingServiceDisconnected
     * to cap reconnection attempts.
     */
    private int googleInAppPatConnectNum = 0; // 内购连接是否重连次数
    /**
     * Replaced by each successful product-details query; getProductDetail searches it when the
     * purchase flow is launched.
     */
    private List<ProductDetails> mProductDetailsList; //查询google可用Products参数

    /**
     * Each purchased item reported by the purchase-update listener is appended here.
     */
    private List<Purchase> purchaseInfos = new ArrayList<Purchase>(); // 查询google对应购买信息列表
    private Handler handler = new Handler();
    private final int CONSUME_IMMEDIATELY = 0;
    private final int CONSUME_DELAY = 1;

    /**
     * Created in init and used again by ShowGoogleReview to launch the flow.
     */
    ReviewManager manager = null;
    /**
     * Filled asynchronously by the review request made in init; it stays null until that request
     * succeeds.
     */
    ReviewInfo reviewInfo = null;

    public Plugins() {
        super(TAG, 3);
    }


    @Override
    public void init(Context context) {
        // Base initialisation runs first; the helpers below read the inherited mActivity and
        // isDebug.
        super.init(context);

        sContext = context;
        Log.d(TAG, "call " + TAG + ".init ================== start ");
        // 初始化google 登陆client
        initGooglePlaySigninClient();
        // 初始化内购相关
        initGooglePlayPay();

        /**
         * 初始化google 评价功能
         */
        manager = ReviewManagerFactory.create(sContext);
        // The review request is made at startup so ShowGoogleReview can launch at once; if it
        // fails, reviewInfo stays null and ShowGoogleReview later does nothing.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d(TAG, " googleplayreview ================== load isSuccessful");
                reviewInfo = task.getResult();

            } else {
                // There was some problem, continue regardless of the result.
                getErrorCode();
            }
        });
    }

    @Override
    public String invoke(String functionName, JSONObject params) {
        // params.toString() runs for every command, so params must be non-null even for commands
        // that ignore it.
        Log.d(TAG, " call " + TAG + " invoide with params==================" + functionName + params.toString());
        // Only an unrecognised command name sets this false; the reply reports whether the command
        // was known, not whether the asynchronous work succeeded, e.g. "doPay" returns
        // {"success":true} before any billing result exists.
        boolean isValid = true;

        switch (functionName) {
            // 登陆
            case "doLogin":
                Log.d(TAG, " call " + TAG + ". 调用登陆 " + 1);

                // The same object is mutated and handed back in onAccountChanged or
                // onDisconnected.
                googlePlayLoginParams = params; // 保存用户登陆信息results参数。用于登陆成功后回调
                this.signIn();
                break;
            // 登出
            case "doLogout":
                Log.d(TAG, " call " + TAG + ". 调用登出 ");
                this.signOut();
                break;
            // 支付
            case "doPay":
                googlePlayPayParams = params; // 保存用户支付信息 results参数。用于支付成功后回调
                // optString yields an empty string when a key is missing, so a missing productId
                // is still sent to the product query.
                String productId = params.optString("productId");
                String orderId = params.optString("orderId");
                Log.d(TAG, " call " + TAG + ". 调用支付 33668" + params.toString());
                queryProductDetail(productId, orderId);
                break;
            // 上报请求支付
            case "onRequestPay":
                Log.d(TAG, " call " + TAG + ". 收到 PLUGINS_EVENT_REQUEST_PAY " + params.toString());
                break;
            // 上报支付结果
            case "onPayResult":
                Log.d(TAG, " call " + TAG + ". 收到 PLUGINS_EVENT_PAY_RESULT " + params.toString());
                // optInt yields 0 when the key is missing or not numeric, so only a positive value
                // triggers consumption; e.g. {"success":1} calls queryPurchases(true), while
                // {"success":0} does nothing.
                int nResult = params.optInt("success");
                if (nResult > 0) {
                    // true means every purchased item found is consumed rather than reported.
                    queryPurchases(true); // 查询并处理已购买的商品，但未消费的商品
                }
                break;
            // 上报事件
            case "onCollectionEvent":
                Log.d(TAG, " call " + TAG + ". 收到 PLUGINS_COLLECTION_EVENT " + params.toString());
                break;
            //查询未使用商品信息
            case "queryUnUsed":
                googlePlayUnUserdParams = params;
                Log.d(TAG, " call " + TAG + ". 收到 查询未使用商品信息 ");
                // false means purchased items are reported to the host through unUsedCallback
                // instead of being consumed.
                queryPurchases(false); // 查询并处理已购买的商品，但未消费的商品
                break;
            // 直接打开GooglePlay
            case "openGooglePlay":
                openGooglePlay();
                break;
            // loadVideo
            case "loadVideo":
                break;
            // showGoogleReview JSONObject params 暂时无用
            case "showGoogleReview":
                Log.d(TAG, " googleReview. 调用googlereview ");

                ShowGoogleReview(); //google play评分方法
                break;
            //showVideo
            case "showVideo":
                break;
            default:
                isValid = false;
                break;
        }

        JSONObject result = null;
        try {
            // Produces {"success":true} or {"success":false}; if building the object throws,
            // result stays null and the method returns an empty string.
            result = new JSONObject(String.format("{\"%s\":%s}",
                    "success", isValid ? "true" : "false"
            ));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result != null ? result.toString() : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        Log.d(TAG, " call " + TAG + " onActivityResult()...." + requestCode);

        if (requestCode == RC_SIGN_IN) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which routes
                // to onDisconnected and its 1001 callback instead of onConnected.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                onConnected(account);
            } catch (ApiException apiException) {
                Log.d(TAG, " call " + TAG + " onActivityResult()...ERROR...." + apiException.toString());

                onDisconnected();
            }

        }
    }

    /**
     * 初始化登陆sdk
     */
    private void initGooglePlaySigninClient() {
        String clientId = "";
        try {
            // Any exception while reading the manifest metadata, including a missing metadata
            // bundle, is caught and leaves clientId empty.
            ApplicationInfo applicationInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            // The metadata key is chosen by isDebug, so debug and release builds request ID tokens
            // for different client IDs.
            clientId = applicationInfo.metaData.getString(isDebug ? "GOOGLEPLAY_DEBUG_CLIENT_ID" : "GOOGLEPLAY_RELEASE_CLIENT_ID");
        } catch (Exception e) {
            e.printStackTrace();
            clientId = "";
        }
        Log.d(TAG, "call " + TAG + ".获取  clientId = " + clientId);

        GoogleSignInOptions.Builder builder =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        // The ID token returned later as "token" in onAccountChanged exists because it is
        // requested here with this client ID.
        builder.requestIdToken(clientId);
        GoogleSignInOptions gso = builder.build();
        mGoogleSignInClient = GoogleSignIn.getClient(sContext, gso);
        Log.d(TAG, "call " + TAG + ".init ================== end  clientId = " + clientId);

    }

    /**
     * 登陆
     */
    private void signIn() {
        Log.d(TAG, " call " + TAG + " signIn()");

        // The client may be null after a failed login, because onDisconnected clears it, so it is
        // rebuilt here before use.
        if (mGoogleSignInClient == null) {
            this.initGooglePlaySigninClient();
        }

        // The result arrives asynchronously in onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 登出
     */
    public void signOut() {
        Log.d(TAG, " call " + TAG + " signOut()");

        // Rebuilt for the same reason as in signIn, since onDisconnected clears the client.
        if (mGoogleSignInClient == null) {
            this.initGooglePlaySigninClient();
        }

        // Only a successful sign-out is logged; neither outcome is reported to the host.
        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, " call " + TAG + " signOut(): success");
                        }
                    }
                });
    }

    //成功登陆,并获取用户信息
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, " call " + TAG + " onConnected(): connected to Google APIs 登录成功");

        // Signing in again with the identical account object produces no second login callback.
        if (mSignedInAccount != googleSignInAccount) {
            mSignedInAccount = googleSignInAccount;
            onAccountChanged(googleSignInAccount);

        }
    }

    private void onDisconnected() {
        //登陆失败 会调用到这里
        mGoogleSignInClient = null;
        // Failure is reported on the saved login params with code 1001 and the event name that
        // follows.
        _handlerCallback(googlePlayLoginParams, 1001, "googlePlayLoginFailed");

    }

    //用户信息回调
    private void onAccountChanged(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, " call " + TAG + " Sign-in successful! Loading game state from cloud.");

        // 获取用户信息
        try {
            // Each put writes into the caller's saved object; a JSONException skips the callback
            // entirely, so the host gets neither success nor failure.
            googlePlayLoginParams.put("email", googleSignInAccount.getEmail());
            googlePlayLoginParams.put("token", googleSignInAccount.getIdToken());
            googlePlayLoginParams.put("userId", googleSignInAccount.getId());
            googlePlayLoginParams.put("nickName", googleSignInAccount.getDisplayName());
            googlePlayLoginParams.put("head", googleSignInAccount.getPhotoUrl());
            // Code 0 marks a successful login, as opposed to 1001 in onDisconnected.
            _handlerCallback(googlePlayLoginParams, 0, "googlePlayLoginSuccess");

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * start 内购相关============================================================================
     */

    /**
     * 初始化GooglePlayPay
     */

    private void initGooglePlayPay() {
        // Implements PurchasesUpdatedListener interface
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Only a non-empty purchase list is examined; a null or empty list, whatever the
                // response code, is just logged and nothing reaches the host.
                if (purchases != null && purchases.size() > 0) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            // Purchases in any other state, such as pending ones allowed by
                            // enablePendingPurchases, are skipped here and not reported.
                            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                Log.d(TAG, "call " + TAG + " onPurchasesUpdated.....success 支付成功回调" + responseCode);
                                Log.d(TAG, "call " + TAG + " onPurchasesUpdated.....success 支付成功回调 purchases" + purchases.toString());

                                // Acknowledgement runs asynchronously and independently; the host
                                // callback below does not wait for its result.
                                if (!purchase.isAcknowledged()) {
                                    acknowledgePurchase(purchase.getPurchaseToken());
                                }
                                purchaseInfos.add(purchase);
                                // Reports each purchased item separately, so a list with two
                                // purchases fires two callbacks on the same saved pay params.
                                buyInfoCallback(purchase);
                            }
                        }

                    }
                } else {
                    Log.d(TAG, "call " + TAG + " onPurchasesUpdated.....error" + billingResult.getResponseCode());
                    // Handle any other error codes.
                }
            }
        };

        //startConnection
        BillingClient.Builder builder = BillingClient.newBuilder(mActivity); // 内购基础类
        // The purchase listener must be attached before build, since it is how launchBillingFlow
        // results are delivered.
        builder.setListener(purchasesUpdatedListener);
        builder.enablePendingPurchases();
        mBillingclient = builder.build();
        // The client cannot serve queries or purchases until this connection completes in
        // onBillingSetupFinished.
        this.startConnection();

    }

    /**
     * 内购初始化
     * 开始连接内购服务器, 断开后重新连接
     */
    public void startConnection() {
        mBillingclient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i(TAG, "call " + TAG + " billingResult Code=" + billingResult.getResponseCode());
                // Only an OK setup resets the reconnect counter; a failed setup is logged without
                // retrying.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //Init:初始化成功
                    isGoogleInAppPayConnect = true;
                    googleInAppPatConnectNum = 0;
                    Log.i(TAG, "call " + TAG + " Init success,The BillingClient is ready");

                } else {
                    //Init:初始化失败
                    Log.i(TAG, "call " + TAG + " Init failed,The BillingClient is not ready,code=" +
                            billingResult.getResponseCode() + "\nMsg=" + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

                isGoogleInAppPayConnect = false;
                // The check precedes the increment, so with the counter at 0, 1, 2 and 3 a
                // reconnect is attempted; after four consecutive disconnects it reaches 4 and
                // retries stop until a successful setup resets it.
                if (googleInAppPatConnectNum <= 3) {
                    // Reconnect to Google Play billing
                    startConnection();
                }
                googleInAppPatConnectNum++;
                Log.i(TAG, "call " + TAG + " Init failed,Billing Service Disconnected,The BillingClient is not ready");
            }
        });
    }

    /**
     * 查询可用商品信息，商品信息在googlePlayserver上配置
     */
    private void queryProductDetail(String productId, String orderId) {
        Log.d(TAG, " call " + TAG + " queryProductDetail  productIds == " + productId);
        // The feature check on this string picks the path: an OK response uses ProductDetails, and
        // any other response falls back to the SkuDetails query below.
        if (mBillingclient.isFeatureSupported("fff").getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(productId);
            // "inapp" limits the query to one-time products, matching the one-time offer used in
            // onOpenGooglePlay.
            productBuilder.setProductType("inapp");
            QueryProductDetailsParams.Product product = productBuilder.build();
            productList.add(product);
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryProductDetailsParams = paramsBuilder.build();
            Log.d(TAG, " call " + TAG + " queryProductDetail  product == " + product.toString());
            Log.d(TAG, " call " + TAG + " queryProductDetail  queryProductDetailsParams == " + queryProductDetailsParams.toString());

            mBillingclient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                    // Process the result.
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // The whole stored list is replaced, so getProductDetail only sees the
                        // products from this latest query.
                        mProductDetailsList = productDetailsList;
                        JSONObject object = new JSONObject();
                        Log.d(TAG, " call " + TAG + " queryProductDetail  success..." +
                                "productDetailsList = " + productDetailsList.toString());
                        try {
                            for (ProductDetails productDetails : mProductDetailsList) {
                                // The id-to-formatted-price map built here is used only in the log
                                // line below.
                                object.put(productDetails.getProductId(), productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                            }
                            Log.d(TAG, " call " + TAG + " queryProductDetail  success  object 2" + object.toString());
                            // Launches the purchase only after the details are stored, because
                            // onOpenGooglePlay reads them back from mProductDetailsList.
                            onOpenGooglePlay(productId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } else {

            Log.d(TAG, " call " + TAG + " queryProductDetail  低版本GP使用另外一套支付逻辑 " + productId);
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList);
            builder.setType("inapp");

            mBillingclient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                    Log.d(TAG, " call " + TAG + " queryProductDetail  success. " +
                            "低版本.." +
                            "skuDetailsList  = " + skuDetailsList);
                    // A null list or non-OK response launches nothing and reports nothing to the
                    // host.
                    if (skuDetailsList != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (SkuDetails skuDetail : skuDetailsList) {
                            // Each returned SKU whose id equals the requested one launches a
                            // billing flow.
                            if (productId.equals(skuDetail.getSku())) {
                                Log.d(TAG, " call " + TAG + " queryProductDetail  低版本准备调取支付 " + productId);

                                lowOpenGooglePlay(productId, skuDetail, orderId);
                            }
                        }
                    }

                }
            });
        }


    }

    private PurchasesUpdatedListener purchasesUpdatedListener;

    private void onOpenGooglePlay(String productId) {
        // Returns null when the id was not among the last queried products, in which case only a
        // log line is written.
        ProductDetails productDetails = getProductDetail(productId);
        Log.d(TAG, "call " + TAG + " pay onOpenGooglePlay  productDetails..." + productDetails);
        if (productDetails != null) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder productDetailsParamBuilder =
                    BillingFlowParams.ProductDetailsParams.newBuilder();
            productDetailsParamBuilder.setProductDetails(productDetails);
            // The offer token comes from the one-time purchase offer, which the "inapp" query
            // above provides.
            productDetailsParamBuilder.setOfferToken(productDetails.getOneTimePurchaseOfferDetails().getOfferToken());
            productDetailsParamsList.add(productDetailsParamBuilder.build());

            BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
            paramsBuilder.setProductDetailsParamsList(productDetailsParamsList);
            paramsBuilder.setIsOfferPersonalized(true);
            BillingFlowParams purchaseParams = paramsBuilder.build();
            // The outcome arrives in purchasesUpdatedListener, not as a return value here.
            mBillingclient.launchBillingFlow(mActivity, purchaseParams);

        } else {
            Log.d(TAG, "call " + TAG + " pay   onOpenGooglePlay...productDetails 为空");

        }

    }

    /**
     * 消费购买的商品
     */
    private void handlePurchase(Purchase purchase) {


        Log.i(TAG, "call " + TAG + " onConsumeResponse 进行第6步 消费道具======" + purchase.toString());
        Log.i(TAG, "call " + TAG + " onConsumeResponse 进行第6步 消费道具====== getPurchaseToken = " + purchase.getPurchaseToken());

        ConsumeParams.Builder consumeParamsBuilder = ConsumeParams.newBuilder();
        // The token identifies the purchase to consume; once consumed the item no longer appears
        // in queryPurchases results.
        consumeParamsBuilder.setPurchaseToken(purchase.getPurchaseToken()); // 这里要用到获取商品信息返回的token
        ConsumeParams consumeParams = consumeParamsBuilder.build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.d(TAG, "call " + TAG + " onConsumeResponse 消耗道具返回======" + billingResult.getResponseCode());
                // The consume result is only logged; the host is not told whether consumption
                // succeeded.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "call " + TAG + " onConsumeResponse 商品购买成功,下发道具======" + purchaseToken);

                }
            }
        };

        mBillingclient.consumeAsync(consumeParams, listener);


    }

    /**
     * 查询并处理已购买的商品，但未消费的商品
     */
    public void queryPurchases(boolean serviceVerify) {
        // Not being ready is only logged; the query is still issued.
        if (!mBillingclient.isReady()) {
            Log.i(TAG, "call " + TAG + " queryPurchases: BillingClient is not ready");
        }
        Log.i(TAG, "call " + TAG + " queryPurchases: INAPP"
                + " 开始查询已购买未消耗商品");
        PurchasesResponseListener responseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    // A fresh local list of JSON summaries for this query, separate from the
                    // purchaseInfos field.
                    List<JSONObject> purchaseInfos = new ArrayList<>();
                    Log.d(TAG, "call " + TAG + " processPurchases: " + list.size() +
                            " purchasesResult(s)");
                    for (Purchase item : list) {
                        //判断当前支付是否成功
                        if (item != null && item.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // With serviceVerify true each purchased item is consumed; with false
                            // it is summarised for the host instead.
                            if (serviceVerify) {
                                Log.i(TAG, "call " + TAG + " queryPurchases: INAPP"
                                        + " 开始消耗已购买 未消费商品" + item.toString());
                                handlePurchase(item);
                            } else {

                                try {
                                    JSONObject purchase = new JSONObject();
                                    // Only the first product id of each purchase is recorded.
                                    purchase.put("productId", item.getProducts().get(0));
                                    purchase.put("token", item.getPurchaseToken());
                                    purchase.put("orderId", item.getOrderId());
                                    purchase.put("packageId", item.getPackageName());
                                    // Time on the device when the query result was handled, in
                                    // milliseconds.
                                    purchase.put("clientTime", System.currentTimeMillis());
                                    purchase.put("purchase", item.toString());
                                    purchase.put("amount", "0000");
                                    purchaseInfos.add(purchase);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Reporting happens once per query after the loop; the consuming mode sends no
                    // callback.
                    if (!serviceVerify) {
                        unUsedCallback(purchaseInfos);
                    }
                }

            }
        };
        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
        params.setProductType("inapp");
        mBillingclient.queryPurchasesAsync(params.build(), responseListener);

    }

    private void buyInfoCallback(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken(); // 商品token

        Log.d(TAG, "call " + TAG + " buyInfoCallback 商品购买成功,通知服务器======" + purchaseToken);
        try {
            // Without a prior doPay the token is dropped here unreported.
            if (googlePlayPayParams != null) {
                googlePlayPayParams.put("receipt", purchaseToken);
                googlePlayPayParams.put("purchase", purchase.toString());

                _handlerCallback(googlePlayPayParams, 0, "googlePlayBuySuccess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void unUsedCallback(List<JSONObject> purchaseInfos) {
        Log.d(TAG, "call " + TAG + " unUsedCallback 将未消耗商品token回传给服务器======" + purchaseInfos);
        try {
            // An empty list sends no callback, so the host hears nothing when no purchased items
            // were found.
            if (googlePlayUnUserdParams != null && purchaseInfos.size() > 0) {
                googlePlayUnUserdParams.put("purchaseInfos", purchaseInfos);
                _handlerCallback(googlePlayUnUserdParams, 0, "googlePlayQueryPurchaseSuccess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认购买
     */
    public void acknowledgePurchase(String purchaseToken) {
        Log.d(TAG, "call " + TAG + " acknowledgePurchase");
        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchaseToken);
        AcknowledgePurchaseParams params = builder.build();
        // The acknowledgement result is only logged; nothing is reported to the host.
        mBillingclient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d(TAG, "call " + TAG + " acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Linear search by product id; returns null when no query has succeeded yet or no entry
     * matches.
     */
    private ProductDetails getProductDetail(String productId) {

        if (mProductDetailsList != null) {
            for (ProductDetails productDetails : mProductDetailsList) {
                Log.d(TAG, "call " + TAG + " getProductDetail..." + productDetails.getProductId() + "   "
                        + productId);
                if (productDetails.getProductId().equals(productId)) {
                    return productDetails;
                }

            }
        }
        return null;
    }

    /**
     * 低版本GP使用SkuDetails拉起支付
     */
    private void lowOpenGooglePlay(String productId, SkuDetails skuDetails, String orderId) {
        Log.d(TAG, "call " + TAG + " pay   lowOpenGooglePlay... 开始拉起低版本支付");
        BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
        paramsBuilder.setSkuDetails(skuDetails);
        paramsBuilder.setObfuscatedAccountId(orderId);//订单号
        mBillingclient.launchBillingFlow(mActivity, paramsBuilder.build());
    }

    /**
     * 跳转到google play商店
     */
    public static void openGooglePlay() {
        Log.d(TAG, "call " + TAG + " openGooglePlay:   打开play商店" + sContext.getPackageName());
        try {
            if (sContext.getPackageName() != null) {
                Uri uri = Uri.parse("market://details?id=" + sContext.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending"); // (optional) Google Play app package name
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sContext.startActivity(intent);
            }
        } catch (Exception e) {
            // When starting the store activity throws, for example when no activity can handle the
            // market URI, the same listing is opened as a web URL instead.
            e.printStackTrace();
            // 要是google Play都找不到。那就使用浏览器吧
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + sContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);

        }

    }

    /**
     * 弹出评论框, 这里使用异步回调。
     */
    public void ShowGoogleReview() {

        // Does nothing when the review request in init has not succeeded, and the launch result is
        // only logged.
        if (reviewInfo != null)
            manager.launchReviewFlow(mActivity, reviewInfo).addOnCompleteListener(task -> {
                Log.d(TAG, " googleplayreview ================== show isSuccessful");
            });
    }


    /**
     * @return int error code
     */
    public int getErrorCode() {
        return -1;
    }

    private void initPlugin(String products) {
    }

}
