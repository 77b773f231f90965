/*
 * Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core), which no registry here serves: the
 * scan frame over the camera picture. The stand-in draws no frame; it keeps the tip text.
 */
package cn.bingoogolapple.qrcode.core;

public class ScanBoxView {
    private String tipText;

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
