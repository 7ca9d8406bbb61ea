// Stand-in for the billing library's listener.
package com.framework.pay;

import java.util.ArrayList;

public interface OnPayListener {
    void onPaySuccess(String orderID);

    void onPayFailed(String msg);

    void onPayCancel();

    void onRequestProducts(ArrayList productInfoList);

    void onSeverConfigDataFailed(String code, String error);

    void onSeverConfigDataSuccess(String dataStr);

    void onOrderUploaded();

    void onOrderUploadedFailed();
}
