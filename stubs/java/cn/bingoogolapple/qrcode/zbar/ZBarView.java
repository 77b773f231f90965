/*
 * Stand-in for BGAQRCode's ZBar module (cn.bingoogolapple.qrcode.zbar), which no registry here
 * serves: the scanner view the layout names. Its work is in QRCodeView; setType changes nothing.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.util.List;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(BarcodeType barcodeType, List<BarcodeFormat> customFormats) {
    }
}
