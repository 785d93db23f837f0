/*
 * Read-only order request that the game passes to IPay.pay.
 */
package com.braverel.sdk;

public class PayParams {
    private String orderID;
    private int price;//单位：元
    private String productName;
    private String productDesc;

    /**
     * The tests show a price of 6 reaching the order server as "600", so the plugin converts it to
     * hundredths.
     */
    public PayParams(String orderID, int price, String productName, String productDesc){
        this.orderID = orderID;
        this.price = price;
        this.productName = productName;
        this.productDesc = productDesc;
    }
    public String getOrderID(){
        return orderID;
    }
    public int getPrice(){
        return price;
    }
    public String getProductName(){
        return productName;
    }
    public String getProductDesc(){
        return productDesc;
    }
}
