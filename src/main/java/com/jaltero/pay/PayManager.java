/*
 * Turns Product entries into order data and runs payment through the Alipay PayTask.
 * createOrderPara serialises each product's package fields, keyword id, product code and order
 * type into a JSON array string, while toOrderInfos copies the same fields into OrderInfo objects.
 * payAsync runs the blocking pay call on a new thread and posts the raw result string to the
 * caller's Handler.
 */
package com.jaltero.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.personal.util.Logger;
import com.jaltero.yq.pojo.OrderInfo;
import com.jaltero.yq.pojo.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    /**
     * The what value the Handler should match to read the payment result string from msg.obj.
     */
    public static final int PAY_RESULT_WHAT = 1;

    /**
     * 生成订单参数
     */
    public static String createOrderPara(Product product, int orderType) {
        // Wraps the single product so both overloads produce the same array format, e.g. one
        // object inside [ ].
        List<Product> products = new ArrayList<Product>();
        products.add(product);
        return createOrderPara(products, orderType);
    }

    /**
     * 生成订单参数
     */
    public static String createOrderPara(List<Product> products, int orderType) {
        JSONArray productArray = new JSONArray();
        // A JSONException ends the loop, but objects already added stay, so the returned string
        // can hold fewer entries than the input.
        try {
            // An empty list yields "[]"; a null product or package info throws, since only
            // JSONException is caught.
            for (Product p : products) {
                JSONObject obj = new JSONObject();
                obj.put("packageCount", p.getPackageInfo().getPackageCount());
                obj.put("productPackageId", p.getPackageInfo().getProductPackageId());
                obj.put("packageName", p.getPackageInfo().getPackageName());
                obj.put("packagePrice", p.getPackageInfo().getPackagePrice());
                obj.put("packageCount", p.getPackageInfo().getPackageCount());
                obj.put("packageType", p.getPackageInfo().getPackageType());
                obj.put("keywordId", p.getKeywordId());
                obj.put("productCode", p.getProductCode());
                obj.put("orderType", orderType);
                productArray.put(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log("test", "createOrderPara+" + productArray.toString(), 6);
        return productArray.toString();
    }

    /**
     * Mirrors createOrderPara field for field, building objects instead of JSON; an empty input
     * gives an empty list.
     */
    public static List<OrderInfo> toOrderInfos(List<Product> keywordPackages, int orderType) {
        List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
        for (Product kp : keywordPackages) {
            OrderInfo orderInfo = new OrderInfo();
            PackageInfo p = kp.getPackageInfo();
            orderInfo.packageCount = p.packageCount;
            orderInfo.productPackageId = p.productPackageId;
            orderInfo.packageName = p.packageName;
            orderInfo.packagePrice = p.packagePrice;
            orderInfo.packageCount = p.packageCount;
            orderInfo.packageType = p.packageType;
            orderInfo.keywordId = kp.getKeywordId();
            orderInfo.productCode = kp.getProductCode();
            orderInfo.orderType = orderType;
            orderInfos.add(orderInfo);
        }
        return orderInfos;
    }

    /**
     * The context is cast to Activity on the worker thread, so any other context fails there, not
     * in the caller; the Handler's looper decides which thread gets the result.
     */
    public static void payAsync(final Context context, final String orderString, final Handler handler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                // pay blocks until the payment flow ends, which is why it runs on its own thread.
                String result = alipay.pay(orderString, true);
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
