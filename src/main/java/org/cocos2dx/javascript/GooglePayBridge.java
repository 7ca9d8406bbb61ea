/*
 * Connects the script layer to the GooglePay purchase library. Script calls start product loading,
 * purchases, server-config requests and owned-product queries. The listener installed by
 * setPayLisenter sends results back as script calls posted to the GL thread. initPaySdk must run
 * first, and setPayLisenter must run before any results are expected. Static fields carry the last
 * payment result and the last product list from the listener to the script-facing getters.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.Product;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayBridge {
    public static Activity context;
    /**
     * Last payment result, spliced unquoted into the purchaseCallback call. It holds either the
     * order id from the library or the failure object {"failed" : 1}.
     */
    public static String resultData = "";
    public static int payListenerFuncId = -1;
    public static String dataStr = "";
    public static String localDataStr = "";

    /**
     * Product list text wrapped in double quotes, so [a, b] is stored as "[a, b]" with the quotes.
     * It is set by onRequestProducts and returned by getMoneyLocalData, and stays empty until
     * products load.
     */
    public static String localMoneyStr = "";

    public static void initPaySdk(final Activity _context){
        context = _context;
        GooglePay.initPaySDK(_context);
        Log.e("pay300", "initPaySDK",null);
    }

    public static void purchaseProductWithIndentifier(String key, String stringFromJS) throws JSONException {
        Log.e("zhangyakun", key, null);
        JSONObject obj = new JSONObject(key);
        String scene = (String)obj.get("scene");
        if (scene != null){
            String code = (String)obj.get("code");
            float sellPrice = Float.parseFloat((String)obj.get("price"));
            float localSellPrice = Float.parseFloat((String)obj.get("price_usd"));
        }
    }

    /**
     * Reads shopItemId and scene from the JSON and starts the purchase. A missing key throws
     * JSONException and a non-string value throws ClassCastException to the caller. The outcome
     * arrives later through the pay listener.
     */
    public static void purchaseByShopItemId(String jsonString) throws JSONException {
        Log.e("pay300",jsonString,null);
        JSONObject obj = new JSONObject(jsonString);
        GooglePay.payForProductWithId((String)obj.get("shopItemId"),(String)obj.get("scene"));
    }

    public static void setPayLisenter(){
        // A single listener object handles all outcomes. Each callback that reports to script
        // posts its evalString to the GL thread through runOnGLThread.
        GooglePay.setPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String orderID) {
                Log.i("pay300", "onPaySuccess:=====================" +orderID);
                resultData = orderID;

                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order id is inserted without quotes, so script receives whatever
                        // literal that text forms.
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.purchaseCallback(%s)", resultData));
                    }
                });
            }

            @Override
            public void onPayFailed(String msg) {
                // The failure payload is fixed, so script sees failed set to 1. The library's
                // message is only logged.
                resultData = "{\"failed\" : 1}";
                Log.e("pay300", "onPayFailed: " + msg,null);

                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.purchaseCallback(%s)", resultData));
                    }
                });
            }

            @Override
            public void onPayCancel() {}

            @Override
            public void onRequestProducts(final ArrayList productInfoList) {
                Log.e("pay300", ": onRequestProducts 777 = " + productInfoList,null);
                // The quoted form is kept for getMoneyLocalData, while the callback below receives
                // the unquoted toString of the list.
                localMoneyStr = "\"" + productInfoList.toString() + "\"";
                try {
                    String resultValue = productInfoList.toString();
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.loadProductsCallback(%s)", resultValue));
                        }
                    });
                }catch (Exception exception){

                }
            }

            @Override
            public void onSeverConfigDataFailed(String code, String error) {
                Log.e("pay300", "onSeverConfigDataFailed" + code,null);
                Log.e("pay300", "onSeverConfigDataFailed error = " + error,null);
            }

            @Override
            public void onSeverConfigDataSuccess(String dataStr) {
                Log.e("pay300", "onSeverConfigDataSuccess data = "+ dataStr,null);
                 // Unlike the purchase callbacks, the config text is quoted, so script receives it
                 // as a string to parse.
                 String resultValue = JSONObject.quote(dataStr);
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("pay300", "onSeverConfigDataSuccess resultValue = "+ resultValue,null);
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.onSeverShopConfigCallback(%s)", resultValue));
                    }
                });
            }

            @Override
            public void onOrderUploaded() {}

            @Override
            public void onOrderUploadedFailed() {}
        });
    }
    /**
     * 加载商品列表数据
     */

    public static void getShopMoneyLocal(String key,String orderId)throws JSONException {
        // Each element must give name, shopItemId, productId and consumable as strings, and
        // price_usd as a fractional JSON number held as Double. A whole number such as 2 parses as
        // Integer and the cast throws ClassCastException. The whole list and orderId then go to
        // requestGoogleProducts.
        ArrayList products = new ArrayList<Product>();
        JSONArray arr= new JSONArray(key);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            String product_name = (String)obj.get("name");
            String shop_item_id = (String)obj.get("shopItemId");
            String product_id = (String)obj.get("productId");
            String product_type = (String)obj.get("consumable");
            double product_price = (double)obj.get("price_usd");

            Product product = new Product(product_name, shop_item_id,product_id,product_type,product_price);
            products.add(product);
        }
        Log.e("pay300", "groupIndex 6666 groupIndex = " + products.size(),null );
        GooglePay.requestGoogleProducts(products,orderId);
    }

    public static String getMoneyLocalData() {
        return localMoneyStr;
    }


    /*
    获取是否可以可订阅
     */
    public static boolean supportSubs(){
        return GooglePay.supportSubs();
    }
    public static void setPayProcessComplete(String token,boolean isComplete){
        GooglePay.consumePurchase(token);
    }

    /**
     * Starts a thread whose only work is scheduling a Timer task 3000 ms later. That task queries
     * owned products on the Timer's thread and posts the script callback to the GL thread. Each
     * call creates a new Thread and Timer.
     */
    public static void getOwnedProducts(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        final ArrayList list = GooglePay.getOwnedProducts();
                        Log.i("未消耗定单数量", "run: "+list.toString() );
                        AppActivity.app.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!list.isEmpty()){
                                    // ArrayList.toString yields bracketed text such as [a, b],
                                    // inserted unquoted.
                                    Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.getOwnedProductsCallBack(%s)", list.toString()));
                                } else {
                                    // With no owned products the format fills in an empty string,
                                    // so script runs getOwnedProductsCallBack() with no argument.
                                    Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.payManager.getOwnedProductsCallBack(%s)", ""));
                                }
                            }
                        });
                    }
                }, 3000);
            }
        }).start();
    }

    public static void getSeverShopConfig(){
        Log.e("pay300", ": getSeverShopConfig = ",null);
        GooglePay.requestServerData();
    }

    public static void useCnServer(){
        GooglePay.useCnServer();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
